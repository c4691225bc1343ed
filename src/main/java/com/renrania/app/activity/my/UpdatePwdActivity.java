/*
 * Lets the logged-in user change their password. The save button runs `toNext`, which validates
 * the three fields in a fixed order and stops with a toast at the first failure. Only when every
 * check passes does it send the original and new passwords to `LoginService`. The callback then
 * closes the screen on success or reports the server status as a toast.
 */
package com.renrania.app.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.update_pwd_src)
    EditText srcPwd;
    @BindView(R.id.update_pwd_new)
    EditText newPwd;
    @BindView(R.id.update_pwd_new_repeat)
    EditText newRepeatPwd;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
    }

    /**
     * The checks run in this order: original not empty, new not empty, new matches the pattern,
     * repeat not empty, repeat equals new. The pattern is checked before the repeat, so a weak
     * password is reported even when the repeat is blank.
     */
    @OnClick(R.id.update_pwd_save_btn)
    public void toNext(){
        // The keyboard is hidden first so the toasts below are not covered by it.
        hideInput();
        if(isNull(srcPwd)){
            showToast("请输入原始密码!");
            return;
        }
        if(isNull(newPwd)){
            showToast("请输入密码!");
            return;
        }
        // The three lookaheads reject a value made only of digits, only of letters, or only of
        // other characters; the value must then be 6 to 16 characters long. For example, "abc123"
        // passes, "123456" and "abcdef" fail, and "a1" fails on length.
        String regex = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,16}$";
        boolean b = RegexUtils.isMatch(regex, newPwd.getText().toString());
        if(!b){
            ToastUtils.showShort("密码为6-16位数字及字母组合");
            return;
        }
        if(isNull(newRepeatPwd)){
            showToast("请确认密码!");
            return;
        }
        if(!newPwd.getText().toString().equals(newRepeatPwd.getText().toString())){
            showToast("两次密码输入不一致!");
            return;
        }
        // `getLoginUserId` comes from `BaseActivity` and identifies whose password is changed. The
        // texts are read again here rather than reused from the checks.
        LoginService.updateUserPwd(this,getLoginUserId(), srcPwd.getText().toString(), newPwd.getText().toString(), new ServiceCallBack<String>() {
            @Override
            public void onError() {
                // The override only delegates, so a failed request shows nothing beyond what the
                // base callback does.
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                // Only `SUCCESS_STATUS_CODE` closes the screen. "-7" is reported as a wrong
                // original password, and every other status, including null, gets the generic
                // failure toast.
                if(AppConstant.SUCCESS_STATUS_CODE.equals(status)){
                    showToast("密码重置成功!");
                    finish();
                }else if("-7".equals(status)){
                    showToast("原始密码不正确!");
                }else {
                    showToast("密码修改失败!");
                }
            }
        });
    }
}
