/*
 * Final step of a password reset. The phone number and SMS code arrive as extras, and the user
 * enters and repeats a new password. save sends the number, password and code to LoginService. On
 * the success code it opens MainActivity and finishes; any other code shows a failure toast.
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
import com.renrania.app.common.AppConstant;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.reset_pwd_new)
    EditText newPwd;

    @BindView(R.id.reset_pwd_new_repeat)
    EditText repeatPwd;

    /**
     * Read once in onCreate; each is null if the starting intent lacked that extra.
     */
    String phoneNo;
    String code;

    @OnClick({R.id.reset_pwd_save})
    public void save() {
        this.hideInput();
        if (this.isNull(this.newPwd)) {
            this.showToast("请输入密码!");
        } else {
            // The lookaheads reject input made only of digits, only of ASCII letters, or only of
            // other characters, and the length must be 6 to 16. For example "abc123" passes, while
            // "123456" and "abcdef" fail.
            if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,16}$", this.newPwd.getText().toString())) {
                ToastUtils.showShort("密码为6-16位数字及字母组合");
                return;
            }
            if (this.isNull(this.repeatPwd)) {
                this.showToast("请确认密码!");
                return;
            }
            // This is an exact string comparison. The repeat field is checked only after the
            // format rule, so only the first entry is tested against the pattern.
            if (!this.newPwd.getText().toString().equals(this.repeatPwd.getText().toString())) {
                this.showToast("两次密码输入不一致!");
                return;
            }
            LoginService.updateUserPwdByPhoneNo(this, this.phoneNo, this.newPwd.getText().toString(), this.code, new ServiceCallBack<String>() {
                public void onError() {
                    super.onError();
                }

                // Compares the result against the app's success constant; every other code is
                // reported as a failure.
                public void onSuccess(String code) {
                    super.onSuccess(code);
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                        ResetPasswordActivity.this.showToast("密码重置成功!");
                        ResetPasswordActivity.this.openActivity(MainActivity.class);
                        ResetPasswordActivity.this.finish();
                    } else {
                        ResetPasswordActivity.this.showToast("密码修改失败!");
                    }

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("密码重置");
        this.showSplit(false);
        Intent intent = this.getIntent();
        this.phoneNo = intent.getStringExtra("phoneNo");
        this.code = intent.getStringExtra("code");

    }

    /**
     * Only closes the popup window; save calls this after a successful reset.
     */
    @Override
    public void finish() {
        this.closePopupWindow();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_reset_password;
    }
}
