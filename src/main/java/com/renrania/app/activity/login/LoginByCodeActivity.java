/*
 * Signs a user in with a phone number and an SMS code. getCode checks the area code and number,
 * starts the button countdown and asks LoginService to send a code. next checks the same inputs
 * plus the code, shows a progress dialog and calls the code login. On success the returned user
 * fields are written to preferences and MainActivity replaces this screen, while the area code in
 * areaCode is replaced by any picker result in onActivityResult.
 */
package com.renrania.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.MainActivity;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.TimeCountUtil;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCode;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;

import java.util.Map;

public class LoginByCodeActivity extends BaseActivity {

    @BindView(R.id.login_by_code_phone_area_code)
    TextView areaCode;

    @BindView(R.id.login_by_code_phone_no)
    EditText phone;

    @BindView(R.id.login_by_code_phone_code)
    EditText code;

    @BindView(R.id.login_by_code_get_code_btn)
    Button getCodeBtn;

    /**
     * Countdown tied to getCodeBtn with arguments 60000 and 1000; created in onCreate and started
     * by each getCode call that passes validation.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("验证码登录");
        showSplit(false);
        mTimeCountUtil = new TimeCountUtil(getCodeBtn, 60000, 1000);
    }

    @OnClick(R.id.login_by_code_get_code_btn)
    public void getCode(){
        if(isNull(phone)){
            showToast("请输入手机号!");
            return;
        }
        if(!StringUtils.isPhoneNumberValid(areaCode.getText().toString() , phone.getText().toString() , this)){
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        // The countdown starts before the request is sent, so it runs even when the send later
        // fails.
        mTimeCountUtil.start();
        phone.clearFocus();
        code.requestFocus();
        code.findFocus();
        // The number is sent as area code, a space, then the number, so "+86" and "12345" give
        // "+86 12345".
        LoginService.getCode(LoginByCodeActivity.this , (areaCode.getText().toString() + " " + phone.getText().toString()) , 2 , new ServiceCallBack<String>(){
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, String dataObject) {
                super.onSuccess(statusCode, dataObject);
                ToastUtils.showShort( "验证码已发送，请稍等");
            }

            @Override
            public void onSuccess(String resultCode) {
                super.onSuccess(resultCode);
                if("-3".equals(resultCode)){
                    ToastUtils.showShort( "该手机号码尚未注册!");
                }else if("-4".equals(resultCode)){
                    ToastUtils.showShort( "验证码发送超过次数限制");
                }else if("-5".equals(resultCode)){
                    ToastUtils.showShort( "该手机号码已注册!");
                }else{
                    ToastUtils.showShort( "验证码发送失败，请稍后重试");
                }
            }
        });
    }

    @OnClick(R.id.login_by_code_next_btn)
    public void next(){
        hideInput();
        if(isNull(phone)){
            showToast("请输入手机号!");
            return;
        }
        if(!StringUtils.isPhoneNumberValid(areaCode.getText().toString() , phone.getText().toString() , this)){
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        if(isNull(code)){
            showToast("请输入短信验证码!");
            return;
        }
        hideInput();
        startProgressDialog("登录中...");
        // Unlike getCode, only the bare phone number is sent here, without the area code.
        LoginService.userLoginByCode(this, phone.getText().toString() , code.getText().toString(), new ServiceCallBack<Map<String, Object>>() {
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
                stopProgressDialog();
                super.onSuccess(statusCode, dataObject);
                showToast("成功登录!");
                // Each saved value is the map entry joined with an empty string, so a missing key
                // is stored as the text "null" rather than being skipped.
                putSp("userId" , dataObject.get("userId")+"");
                putSp("token" , dataObject.get("token")+"");
                putSp("userName" , dataObject.get("userName")+"");
                putSp("phoneNo" , dataObject.get("phoneNo")+"");
                // lastLoginPhoneNo and lastLoginPhoneArea record this login's number and the area
                // code currently shown.
                putSp("lastLoginPhoneNo" , dataObject.get("phoneNo")+"");
                putSp("lastLoginPhoneArea" , areaCode.getText().toString());
                putSp("isCircleCreateor" , dataObject.get("isCircleCreateor")+"");
                putSp("isSys" , dataObject.get("isSys")+"");
                putSp("headPhoto" , dataObject.get("headPhoto")+"");
                openActivity(MainActivity.class);
                // Finishing after opening MainActivity keeps Back from returning to this screen.
                finish();
            }
        });
    }

    @OnClick(R.id.login_by_code_phone_area_code)
    public void toSelectCode(){
        SelectPhoneCode.with(this)
                .setTitle("区号选择")
                .setStickHeaderColor("#FFFFFF")
                .setTitleBgColor("#ffffff")
                .setTitleTextColor("#454545")
                .select();
    }

    @OnClick(R.id.login_code_pwd_login)
    public void pwdLogin(){
        hideInput();
        this.finish();
    }

    /**
     * Every exit path, including pwdLogin and the finish after a successful login, hides the soft
     * keyboard first.
     */
    public void finish() {
        hideInput();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4368: result code returned by the area code picker
        if(resultCode == SelectPhoneCodeActivity.RESULT_CODE){
            // A result without data is ignored; otherwise the picked model's tel is shown with a
            // leading plus, so tel "86" becomes "+86".
            if(data != null){
                AreaCodeModel model = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
                areaCode.setText("+"+model.getTel());
            }
        }
    }
}
