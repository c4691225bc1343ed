/*
 * Login screen with phone-and-password login plus WeChat and Weibo sign-in through the UMeng share
 * SDK. doLogin checks the inputs and calls LoginService.doLogin. On the third-party path,
 * umAuthListener receives the platform data and findUser asks the server for a matching account.
 * It then logs in or opens ValidatePhoneActivity to register or bind a phone. Both paths end in
 * loginSuccess, which writes user values to shared preferences and opens MainActivity.
 * onActivityResult serves the area code picker and forwards every other result to UMeng.
 */
package com.renrania.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCode;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_area_code)
    TextView areaCode;

    @BindView(R.id.login_phone)
    EditText phone;

    @BindView(R.id.login_password)
    EditText password;

    @BindView(R.id.login_show_password)
    ImageView showPwdBtn;

    @BindView(R.id.login_wx_record_tip)
    TextView wxLoginTip;

    @BindView(R.id.login_weibo_record_tip)
    TextView weiboLoginTip;

    @BindView(R.id.wechat_img)
    ImageView wechatImg;

    @BindView(R.id.weibo_img)
    ImageView weiboImg;

    /**
     * Current password visibility, flipped by showPwd.
     */
    private boolean isShowPwd = false;

    /**
     * One listener serves both platforms; onComplete tells them apart by its platform argument.
     */
    private UMAuthListener umAuthListener;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上次登录的手机号
        String lastPhone = getStringSp("lastLoginPhoneNo");
        String lastArea = getStringSp("lastLoginPhoneArea");
        // Preferences hold the text "null" when a stored value was missing, so that text is
        // treated as empty.
        if (!StringUtils.isEmpty(lastPhone) && !"null".equals(lastPhone)) {
            phone.setText(lastPhone);
        }
        if (!StringUtils.isEmpty(lastArea) && !"null".equals(lastArea)) {
            areaCode.setText(lastArea);
        }
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // regType "1" 微信(openid) "2" 微博(uid)，与 ValidatePhoneActivity 一致
                Map<String, String> regData = new HashMap<>();
                // Any platform other than WEIXIN is recorded as "2". Both uid and openid are kept,
                // and findUser picks the one it needs.
                regData.put("regType", platform.equals(SHARE_MEDIA.WEIXIN) ? "1" : "2");
                regData.put("uid", data.get("uid"));
                regData.put("openid", data.get("openid"));
                findUser(regData);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Authorization errors show the SDK's message; start and cancel do nothing.
                showToast("登录失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
    }

    @OnClick(R.id.login_to_login_btn)
    public void doLogin() {
        hideInput();
        if (isNull(phone)) {
            showToast("请输入手机号!");
            return;
        }
        // The phone format is checked against the selected area code, whose text is "+" followed
        // by the picker's tel value.
        if (!StringUtils.isPhoneNumberValid(areaCode.getText().toString(), phone.getText().toString(), this)) {
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        if (isNull(password)) {
            showToast("请输入密码!");
            return;
        }
        startProgressDialog("登录中...");
        // Only the phone text and the password are sent; the area code is not.
        LoginService.doLogin(this, phone.getText().toString(), password.getText().toString(), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String resultCode) {
                super.onSuccess(resultCode);
                stopProgressDialog();
                showToast("用户名或密码不正确!");
            }

            @Override
            public void onSuccess(String statusCode, Map<String, Object> dataObject) {
                super.onSuccess(statusCode, dataObject);
                loginSuccess(dataObject);
            }
        });
    }

    /**
     * 第三方账号查询用户：已注册直接登录，未绑定手机号先绑定，未注册去验证手机号注册
     */
    private void findUser(final Map<String, String> regData) {
        // WeChat sends only openid and Weibo only uid; the other argument is empty text.
        boolean isWx = "1".equals(regData.get("regType"));
        startProgressDialog("登录中...");
        LoginService.findUserByOpenId(this, isWx ? regData.get("openid") : "", isWx ? "" : regData.get("uid"), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            // No account exists for this third-party id, so ValidatePhoneActivity opens in mode 3
            // with the regData JSON. That JSON has the same shape CompletionRegisterActivity
            // reads.
            @Override
            public void onSuccess(String resultCode) {
                super.onSuccess(resultCode);
                stopProgressDialog();
                Intent intent = new Intent(LoginActivity.this, ValidatePhoneActivity.class);
                intent.putExtra("validateType", 3);
                intent.putExtra("regData", JsonUtils.toJson(regData));
                startActivity(intent);
            }

            @Override
            public void onSuccess(String statusCode, Map<String, Object> userMap) {
                super.onSuccess(statusCode, userMap);
                // The account exists but its phone is missing or stored as the text "null". Mode 4
                // with the user JSON asks for a phone to bind. The progress dialog is stopped here
                // because loginSuccess is not reached.
                String phoneNo = userMap.get("phoneNo") + "";
                if (StringUtils.isEmpty(phoneNo) || "null".equals(phoneNo)) {
                    stopProgressDialog();
                    Intent intent = new Intent(LoginActivity.this, ValidatePhoneActivity.class);
                    intent.putExtra("validateType", 4);
                    intent.putExtra("userData", JsonUtils.toJson(userMap));
                    startActivity(intent);
                } else {
                    // An account that has a phone logs in directly.
                    loginSuccess(userMap);
                }
            }
        });
    }

    private void loginSuccess(Map<String, Object> dataObject) {
        stopProgressDialog();
        showToast("成功登录!");
        putSp("userId", dataObject.get("userId") + "");
        putSp("token", dataObject.get("token") + "");
        putSp("userName", dataObject.get("userName") + "");
        putSp("phoneNo", dataObject.get("phoneNo") + "");
        putSp("lastLoginPhoneNo", dataObject.get("phoneNo") + "");
        // The area code is saved next to the phone, so onCreate can restore both on the next
        // visit.
        putSp("lastLoginPhoneArea", areaCode.getText().toString());
        putSp("isCircleCreateor", dataObject.get("isCircleCreateor") + "");
        putSp("isSys", dataObject.get("isSys") + "");
        putSp("headPhoto", dataObject.get("headPhoto") + "");
        // Unlike the registration screen, this opens MainActivity on the existing task without
        // clearing it.
        openActivity(MainActivity.class);
        finish();
    }

    @OnClick(R.id.login_area_code)
    public void toSelectCode() {
        // The picker returns its choice through onActivityResult as an AreaCodeModel extra.
        SelectPhoneCode.with(this)
                .setTitle("区号选择")
                .setStickHeaderColor("#FFFFFF")
                .setTitleBgColor("#ffffff")
                .setTitleTextColor("#454545")
                .select();
    }

    @OnClick(R.id.login_show_password)
    public void showPwd() {
        isShowPwd = !isShowPwd;
        password.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        password.setSelection(password.getText().length());
    }

    @OnClick(R.id.wechat_img)
    public void wetchatLogin() {
        // getPlatformInfo authorizes with the platform and fetches the user profile, then reports
        // through umAuthListener.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @OnClick(R.id.weibo_img)
    public void weiboLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    @OnClick(R.id.login_code_btn)
    public void toCodeLogin() {
        openActivity(LoginByCodeActivity.class);
    }

    @OnClick(R.id.login_forget_btn)
    public void toForgetPwd() {
        openActivity(ValidatePhoneActivity.class);
    }

    @OnClick(R.id.ly_base_close)
    public void close() {
        this.finish();
    }

    @Override
    public void finish() {
        hideInput();
        closePopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4368: result code returned by the area code picker
        if (resultCode == SelectPhoneCodeActivity.RESULT_CODE) {
            if (data != null) {
                AreaCodeModel model = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
                // Stored with a leading "+" so that the saved and restored area code keep the same
                // form.
                areaCode.setText("+" + model.getTel());
            }
        } else {
            // Results from other sources go to the UMeng SDK, which needs them to complete WeChat
            // or Weibo authorization.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
