/*
 * Phone-number registration screen. The user picks a dialing code, enters a number, requests an
 * SMS code and, once both fields are filled, moves on to CompletionRegisterActivity with the
 * number and code. getCode and next each repeat the same empty and format checks, so either button
 * can be pressed without the other having run first. The area code text is shared state:
 * toSelectCode opens the picker, onActivityResult writes the chosen code into areaCode, and both
 * the format check and the SMS request read it from there.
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
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.TimeCountUtil;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCode;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_area_code)
    TextView areaCode;

    @BindView(R.id.register_phone)
    EditText phone;

    @BindView(R.id.register_code)
    EditText code;

    @BindView(R.id.register_get_code_btn)
    Button getCodeBtn;

    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so it receives the getCodeBtn instance present at that
        // point. It is configured with 60000 ms in total and steps of 1000 ms.
        mTimeCountUtil = new TimeCountUtil(this.getCodeBtn, 60000L, 1000L);
    }

    @OnClick({R.id.register_get_code_btn})
    public void getCode() {
        // Each early return leaves the timer untouched, so a rejected number does not start a
        // countdown.
        if (this.isNull(this.phone)) {
            this.showToast("请输入要注册的手机号!");
            return;
        }
        if (!StringUtils.isPhoneNumberValid(this.areaCode.getText().toString(), this.phone.getText().toString(), this)) {
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        // The timer starts before the request is sent, so it runs even when the send later fails
        // or reports an error code.
        this.mTimeCountUtil.start();
        this.phone.clearFocus();
        this.code.requestFocus();
        this.code.findFocus();
        // The service receives the area code and the number joined by one space, so "+1" and
        // "5550100" become "+1 5550100". The type argument is fixed at 1 on this screen.
        LoginService.getCode(this, this.areaCode.getText().toString() + " " + this.phone.getText().toString(), 1, new ServiceCallBack<String>() {
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            public void onSuccess(String code, String phoneCode) {
                super.onSuccess(code, phoneCode);
                ToastUtils.showShort("验证码已发送，请稍等");

            }

            // Any code other than -3, -4 or -5 falls through to the generic send-failed message.
            public void onSuccess(String code) {
                super.onSuccess(code);
                if ("-3".equals(code)) {
                    ToastUtils.showShort("该手机号码尚未注册!");
                } else if ("-4".equals(code)) {
                    ToastUtils.showShort("验证码发送超过次数限制");
                } else if ("-5".equals(code)) {
                    ToastUtils.showShort("该手机号码已注册!");
                } else {
                    ToastUtils.showShort("验证码发送失败，请稍后重试");
                }
            }
        });

    }


    /**
     * The number is checked again here because a user can type a code without pressing the send
     * button.
     */
    @OnClick({R.id.register_next_btn})
    public void next() {
        this.hideInput();
        if (this.isNull(this.phone)) {
            this.showToast("请输入要注册的手机号!");
            return;
        }
        if (!StringUtils.isPhoneNumberValid(this.areaCode.getText().toString(), this.phone.getText().toString(), this)) {
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        if (this.isNull(this.code)) {
            this.showToast("请输入短信验证码!");
            return;
        }
        Intent intent = new Intent(this, CompletionRegisterActivity.class);
        // Only the typed number goes into this extra; the area code is not included.
        intent.putExtra("phoneNo", RegisterActivity.this.phone.getText().toString());
        intent.putExtra("code", RegisterActivity.this.code.getText().toString());
        startActivity(intent);
    }

    /**
     * Hides the keyboard and closes the popup window; close() goes through this override.
     */
    @Override
    public void finish() {
        this.hideInput();
        this.closePopupWindow();
    }


    /**
     * Opens the dialing-code picker with a fixed title and fixed colors. The chosen code is read
     * back in onActivityResult.
     */
    @OnClick({R.id.register_area_code})
    public void toSelectCode() {
        SelectPhoneCode.with(this)
                .setTitle("区号选择")
                .setStickHeaderColor("#FFFFFF")
                .setTitleBgColor("#ffffff")
                .setTitleTextColor("#454545")
                .select();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4368 is the result code returned by the area code picker
        if (resultCode == SelectPhoneCodeActivity.RESULT_CODE && intent != null) {
            // requestCode is not checked, so any result carrying the picker's result code updates
            // the field. The stored text always starts with "+".
            AreaCodeModel data = (AreaCodeModel) intent.getSerializableExtra("AreaCodeModel");
            this.areaCode.setText("+" + data.getTel());
        }
    }

    @OnClick({R.id.ly_base_close})
    public void close() {
        this.finish();
    }

    /**
     * Opens a fixed page in BaseWebViewActivity, passing its address under the "url" extra.
     */
    @OnClick({R.id.register_xieyi_link})
    public void xieyi() {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url", "https://ns3.scenic-portal.example/app/userxieyi.html");
        this.startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_register;
    }
}
