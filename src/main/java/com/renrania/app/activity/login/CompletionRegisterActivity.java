/*
 * Last step of phone registration: the user enters a nickname and a password twice. The screen
 * then registers with the phone number and code passed in the launching Intent. register checks
 * the fields in order and stops at the first failure with a toast. It then builds a CommitUser,
 * adds third-party account details when regData is present, and calls LoginService.userRegister.
 * On a reply with user data, loginSuccess stores the user values in preferences and restarts
 * MainActivity in a fresh task.
 */
package com.renrania.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.model.CommitUser;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.util.Map;

public class CompletionRegisterActivity extends BaseActivity {

    @BindView(R.id.completion_register_user_name)
    EditText userName;

    @BindView(R.id.completion_register_pwd)
    EditText pwd;

    @BindView(R.id.completion_register_pwd_repeat)
    EditText repeatPwd;

    /**
     * These are read from the launching Intent in onCreate. regData is JSON text and may be absent
     * for a plain phone registration.
     */
    String phoneNo;
    String code;
    String regData;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_completion_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("完善信息");
        this.showSplit(false);
        Intent intent = this.getIntent();
        this.phoneNo = intent.getStringExtra("phoneNo");
        this.code = intent.getStringExtra("code");
        this.regData = intent.getStringExtra("regData");
    }

    @OnClick({R.id.completion_register_btn})
    public void register() {
        this.hideInput();
        if (this.isNull(this.userName)) {
            this.showToast("请输入昵称!");
            return;
        }
        if (this.isNull(this.pwd)) {
            this.showToast("请输入密码!");
            return;
        }
        // The lookaheads reject a password made only of digits, only of letters, or only of other
        // characters, and the length must be 6 to 16. Example: "abc123" passes, but "123456" and
        // "abcdef" fail.
        if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,16}$", this.pwd.getText().toString())) {
            ToastUtils.showShort("密码为6-16位数字及字母组合");
            return;
        }
        if (this.isNull(this.repeatPwd)) {
            this.showToast("请确认密码!");
            return;
        }
        // Compared only after the pattern check, so the mismatch message appears only once the
        // first password is valid.
        if (!this.pwd.getText().toString().equals(this.repeatPwd.getText().toString())) {
            this.showToast("两次密码输入不一致!");
            return;
        }
        CommitUser commitUser = new CommitUser();
        commitUser.setPhoneNo(this.phoneNo);
        commitUser.setCode(this.code);
        commitUser.setUserName(this.userName.getText().toString());
        commitUser.setPassword(this.pwd.getText().toString());
        // 第三方注册: regType "1" 微信(openid) "2" 微博(uid)
        if (!StringUtils.isEmpty(this.regData)) {
            // When toMap yields null, the third-party fields are left unset and the user registers
            // as a plain phone account.
            Map<String, Object> userMap = JsonUtils.toMap(this.regData);
            if (userMap != null) {
                String regType = (String) userMap.get("regType");
                commitUser.setRegType(Integer.valueOf(regType));
                // The key depends on regType: "1" reads openid, and any other value reads uid.
                commitUser.setUid((String) userMap.get("1".equals(regType) ? "openid" : "uid"));
            }
        }
        this.startProgressDialog("注册中...");
        LoginService.userRegister(this, commitUser, new ServiceCallBack<Map<String, Object>>() {
            public void onError() {
                super.onError();
                CompletionRegisterActivity.this.stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            // The code-only reply means registration did not succeed. "-5" is shown as phone
            // already registered; every other code shows a general failure.
            public void onSuccess(String code) {
                super.onSuccess(code);
                CompletionRegisterActivity.this.stopProgressDialog();
                if ("-5".equals(code)) {
                    CompletionRegisterActivity.this.showToast("该手机号码已注册!");
                } else {
                    CompletionRegisterActivity.this.showToast("注册失败!");
                }
            }

            // A reply carrying user data counts as success; loginSuccess closes the progress
            // dialog.
            public void onSuccess(String code, Map<String, Object> userMap) {
                super.onSuccess(code, userMap);
                CompletionRegisterActivity.this.loginSuccess(userMap);
            }
        });
    }

    private void loginSuccess(Map<String, Object> userMap) {
        this.stopProgressDialog();
        this.showToast("注册成功!");
        // Values are stored with + "", so a missing key is saved as the text "null". LoginActivity
        // skips that text when it prefills the phone.
        this.putSp("userId", userMap.get("userId") + "");
        this.putSp("token", userMap.get("token") + "");
        this.putSp("userName", userMap.get("userName") + "");
        this.putSp("phoneNo", userMap.get("phoneNo") + "");
        this.putSp("lastLoginPhoneNo", userMap.get("phoneNo") + "");
        this.putSp("isCircleCreateor", userMap.get("isCircleCreateor") + "");
        this.putSp("isSys", userMap.get("isSys") + "");
        this.putSp("headPhoto", userMap.get("headPhoto") + "");
        // 注册流程的页面一起关闭
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; together they empty the task before
        // MainActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every close path, including the back button and loginSuccess.
        this.hideInput();
        super.finish();
    }
}
