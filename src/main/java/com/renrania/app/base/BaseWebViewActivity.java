/*
 * Shows one web page in a WebView, with the address and an optional title taken from the launching
 * intent. onCreate reads the extras and, when the "isShowShare" extra is true, adds a share button
 * that sends the intent's URL, title and share image to ShareUtil. It then calls init, which finds
 * the views, configures WebSettings, attaches the two clients and loads the URL. While the page
 * loads, the chrome client drives the progress bar and title bar, and a title from the intent
 * overrides the page's own title. mWebView and progressBar stay null until init runs, and the
 * callbacks and lifecycle methods read them.
 */
package com.renrania.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrania.app.R;
import com.renrania.app.utils.ShareUtil;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.NumberProgressBar;

public class BaseWebViewActivity extends BaseActivity {
	/**
	 * Intent extra key for the title; it is static and not final, so any code can change which key
	 * is read here.
	 */
	public static String TITLE = "";
	/**
	 * Title from the intent; when it is not blank, onReceivedTitle shows it instead of the page's
	 * title.
	 */
	String pageTitle = "";
	public static final String URL = "url";
	/**
	 * The share button uses the local shareImg read in onCreate, which shadows this field, so the
	 * field keeps its initial value here.
	 */
	public String shareImg = "";
	/**
	 * Read from the "isShowShare" extra, false when absent; decides whether the share button is
	 * added.
	 */
	boolean isShowShare = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isShowShare = getIntent().getBooleanExtra("isShowShare", false);
		// Declared final so the anonymous click listener can capture them; they are read once,
		// when the activity is created.
		final String loadUrl = getIntent().getStringExtra(URL);
		final String title = getIntent().getStringExtra(TITLE);
		final String shareImg = getIntent().getStringExtra("shareImg");

		if (isShowShare) {
			// The share action always uses the URL and title captured above, not the page the
			// WebView shows after the user navigates elsewhere.
			setRightImg(R.mipmap.fenxiang1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("URL = [" + loadUrl + "] + TITLE" + title);
					ShareUtil.sharePage(BaseWebViewActivity.this, loadUrl, title, shareImg);
				}
			});
		}
		init();
	}

	@Override
	protected int setLayoutResourceID() {
		// This layout must contain the base_webview_view and progressBar views that init looks up.
		return R.layout.activity_base_web_view;
	}

	WebView mWebView;
	NumberProgressBar progressBar;

	void init() {
		// Placeholder shown until onReceivedTitle replaces it.
		setTitleText("正在加载...");
		mWebView = findViewById(R.id.base_webview_view);
		progressBar = findViewById(R.id.progressBar);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSupportZoom(true);
		// Overview mode plus a wide viewport lays the page out at its viewport width and then
		// zooms out to fit the screen.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);    //将图片调整到适合webview的大小
		webSettings.setDefaultTextEncodingName("utf-8");//设置编码
		webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
		webSettings.setJavaScriptEnabled(true);//支持js
		saveData(webSettings);
		newWin(webSettings);
		// Both clients are attached before loadUrl so the first load already reports progress and
		// title to them.
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(webViewClient);
		// The URL is loaded only when it passes the base isNull check; otherwise the WebView stays
		// empty and the title stays at the placeholder.
		if (!isNull(getIntent().getStringExtra(URL)))
			mWebView.loadUrl(getIntent().getStringExtra(URL));
		if (!isNull(getIntent().getStringExtra(TITLE)))
			pageTitle = getIntent().getStringExtra(TITLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, not just this
		// one, so it must be paired with resumeTimers in onResume.
		mWebView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
		mWebView.resumeTimers();
	}

	private void newWin(WebSettings settings) {
		// Lets scripts call window.open without a user gesture while multiple-window support stays
		// off.
		settings.setSupportMultipleWindows(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	private void saveData(WebSettings settings) {
		// Enables DOM storage, the web database and the application cache, with the cache kept
		// under the app's cache directory.
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
	}

	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView, and returning true tells the WebView the
			// app has handled the navigation.
			view.loadUrl(url);
			return true;
		}

	};

	WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the bar is hidden; any lower value shows it again, so a new navigation brings
			// the bar back from 0.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				initRightButton();
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (StringUtils.isNotBlank(pageTitle)) {
				setTitleText(pageTitle);
			} else {
				setTitleText(title);
			}
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);

		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The dialog cannot be dismissed without a choice; OK grants location for the origin
			// and Cancel denies it, and the final false means the WebView does not remember the
			// decision.
			new AlertDialog.Builder(BaseWebViewActivity.this)
					.setTitle(origin)
					.setMessage("请求获取您的位置信息")
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
			// The transport is given this same view, so content for a requested new window loads
			// into the current WebView.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(view);
			resultMsg.sendToTarget();
			return true;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset to null at the end keep a second call from touching a
		// destroyed WebView. The view is detached from its parent, blanked, stopped and stripped
		// of its clients before destroy, so no callback reaches the finishing activity.
		if (mWebView != null) {
			mWebView.clearHistory();

			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.loadUrl("about:blank");
			mWebView.stopLoading();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.destroy();
			mWebView = null;
		}
	}

	private void initRightButton() {
	}


}
