/*
 * Shows the agreement page under AppConstant.XIEYI_URL in a JavaScript-enabled WebView. next opens
 * AddCircleActivity only when the agreement checkbox is ticked, and then finishes this screen, so
 * going back from the form skips the agreement.
 */
package com.renrania.app.activity.circle;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;

/**
 * 国景号协议
 */
public class CircleAgreementActivity extends BaseActivity {

    @BindView(R.id.circle_agreement_web_view)
    WebView mWebView;

    @BindView(R.id.circle_agreement_check)
    CheckBox checkBox;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("国景号协议");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(AppConstant.XIEYI_URL + "circlexieyi.html");
    }

    @OnClick(R.id.circle_agreement_next_btn)
    public void next() {
        if (!checkBox.isChecked()) {
            showToast("请先阅读并同意国景号协议");
            return;
        }
        openActivity(AddCircleActivity.class);
        finish();
    }
}
