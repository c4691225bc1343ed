/*
 * Entry screen offering login and registration. onCreate loads a background picture, title and
 * author from LoginService. It then shows a popup that cannot be dismissed when no policy value is
 * stored, and initialises the analytics SDK when one is. The login and register buttons open their
 * activities through openPopupWindow, and Back must be pressed twice within two seconds to exit.
 */
package com.renrania.app.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.ScreenUtil;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.CustomPopup;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class LoginIndexActivity extends BaseActivity {

    @BindView(R.id.login_index_bg)
    ImageView bg;

    @BindView(R.id.login_index_bg_title)
    TextView title;

    @BindView(R.id.login_index_bg_author)
    TextView author;

    /**
     * Time in milliseconds of the last Back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long exitTime = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        String policy = getStringSp("policy");
        // The popup cannot be closed by Back or an outside tap, so the user must act inside it.
        if(StringUtils.isEmpty(policy)){
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new CustomPopup(this))
                    .show();
        }else{
            UMConfigure.init(this,"YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE,"");
        }
    }

    public void initView(){
        LoginService.findLoginBg(this, new ServiceCallBack<Map<String, String>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode, Map<String, String> dataObject) {
                super.onSuccess(statusCode, dataObject);
                // A null payload leaves the background, title and author views as they are.
                if(dataObject != null){
                    String bgStr = dataObject.get("loginBgPath1");
                    String bgStr1 = dataObject.get("loginBgPath2");
                    // loginBgPath2 replaces loginBgPath1 when ScreenUtil.isFullScreen returns
                    // true.
                    if(ScreenUtil.isFullScreen()){
                        bgStr = bgStr1;
                    }
                    String titleStr = dataObject.get("bgTitle");
                    String authorStr = dataObject.get("bgAuthor");
                    title.setText(titleStr);
                    author.setText(authorStr);
                    BaseImage.getInstance().displayNoCropImage(LoginIndexActivity.this , bgStr , bg);
                }
            }
        });
    }

    @OnClick(R.id.login_index_login_btn)
    public void toLogin(){
        this.openPopupWindow(LoginActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a press at 10000 ms, another at 11500 ms comes 1500 ms later and exits the app.
            // One at 12500 ms comes 2500 ms later, so it shows the toast again and resets
            // exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp();
            }
            // Returning true consumes Back, so the default handling does not close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.login_index_register_btn)
    public void toRegister(){
        this.openPopupWindow(RegisterActivity.class);
    }
}
