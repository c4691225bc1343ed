/*
 * Lets the user replace the account's phone number. Tapping the area code label opens a picker,
 * and onActivityResult writes the chosen prefix back into that label. The get-code button checks
 * the number, starts a countdown on itself and asks for an SMS code. The next button checks the
 * number and the code, then submits the new number with the user id held in preferences. A success
 * status saves the number under "phoneNo", hands it back to the caller and closes the screen.
 */
package com.renrania.app.activity.my;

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
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.TimeCountUtil;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCode;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;

/**
 * 更换手机号，成功后以resultCode 200返回"phone"
 */
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.update_phone_area_code)
    TextView areaCode;

    @BindView(R.id.update_phone_no)
    EditText phone;

    @BindView(R.id.update_phone_code)
    EditText code;

    @BindView(R.id.update_phone_get_code_btn)
    Button getCodeBtn;

    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("更换手机号");
        this.showSplit(false);
        // This runs after super.onCreate, where BaseActivity has already bound views through
        // ButterKnife, so getCodeBtn is set by the time the countdown wraps it.
        mTimeCountUtil = new TimeCountUtil(this.getCodeBtn, 60000L, 1000L);
    }

    @OnClick({R.id.update_phone_get_code_btn})
    public void getCode() {
        // The empty check comes before the format check, so a blank field gets its own message
        // instead of the format error.
        if (this.isNull(this.phone)) {
            this.showToast("请输入手机号!");
            return;
        }
        // Validity depends on the area code label as well as the number, so changing the prefix
        // can change the result for the same digits.
        if (!StringUtils.isPhoneNumberValid(this.areaCode.getText().toString(), this.phone.getText().toString(), this)) {
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        // The countdown starts before any reply arrives, so it keeps running even when the request
        // fails.
        this.mTimeCountUtil.start();
        this.phone.clearFocus();
        this.code.requestFocus();
        // 模板4: 绑定手机号(已注册的号码不可用)
        LoginService.getCode(this, this.areaCode.getText().toString() + " " + this.phone.getText().toString(), 4, new ServiceCallBack<String>() {
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            // This two-argument success callback is the only one that reports the code as sent.
            public void onSuccess(String code, String phoneCode) {
                super.onSuccess(code, phoneCode);
                ToastUtils.showShort("验证码已发送，请稍等");
            }

            // This single-argument callback maps "-4" and "-5" to their own messages and treats
            // any other code as a generic failure.
            public void onSuccess(String code) {
                super.onSuccess(code);
                if ("-4".equals(code)) {
                    ToastUtils.showShort("验证码发送超过次数限制");
                } else if ("-5".equals(code)) {
                    ToastUtils.showShort("该手机号码已注册");
                } else {
                    ToastUtils.showShort("验证码发送失败，请稍后重试");
                }
            }
        });
    }

    @OnClick({R.id.update_phone_next_btn})
    public void next() {
        this.hideInput();
        if (this.isNull(this.phone)) {
            this.showToast("请输入手机号!");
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
        // The number is captured as a final local, so the callback stores the number that was
        // submitted even if the field is edited while the request is pending.
        final String phoneNo = this.phone.getText().toString();
        UpdateUserInfo info = new UpdateUserInfo();
        info.setPhoneNo(phoneNo);
        // Only the bare number goes into UpdateUserInfo, without the area code. The SMS code and
        // the stored "userId" are passed separately.
        UserService.updateUserInfo(this, info, getStringSp("userId"), this.code.getText().toString(), new ServiceCallBack<String>() {
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            public void onSuccess(String code) {
                super.onSuccess(code);
                // Only AppConstant.SUCCESS_STATUS_CODE counts as success. Any other code leaves
                // the screen open.
                if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                    UpdatePhoneActivity.this.showToast("更新成功!");
                    // The preference is written before finish, so the screen that receives the
                    // result can already read the new "phoneNo".
                    UpdatePhoneActivity.this.putSp("phoneNo", phoneNo);
                    Intent data = new Intent();
                    data.putExtra("phone", phoneNo);
                    UpdatePhoneActivity.this.setResult(200, data);
                    UpdatePhoneActivity.this.finish();
                } else {
                    UpdatePhoneActivity.this.showToast("更新失败!");
                }
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the focused view still exists, both for the back button and
        // for the success path. When nothing has focus, hideInput does nothing.
        this.hideInput();
        super.finish();
    }

    @OnClick({R.id.update_phone_area_code})
    public void toSelectCode() {
        // The picker's choice comes back through onActivityResult below.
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
            AreaCodeModel data = (AreaCodeModel) intent.getSerializableExtra("AreaCodeModel");
            // The picker's tel value is shown with a "+" in front, so a tel of "44" becomes "+44".
            // That label is the text later sent with the number.
            this.areaCode.setText("+" + data.getTel());
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_update_phone;
    }
}
