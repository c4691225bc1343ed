/*
 * Phone verification step shared by several flows, selected by the validateType extra (default 2).
 * After the same empty and format checks as registration, next does one of three things. For type
 * 2 it forwards the number and code to ResetPasswordActivity. For type 3 it registers through
 * doReg using fields parsed from the regData JSON. For type 4 it saves the number to a user
 * through updateUser using the userData JSON. Both login paths end in loginSuccess, which stores
 * the user's values with putSp and opens MainActivity.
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
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.TimeCountUtil;
import com.renrania.app.widget.areacode.AreaCodeModel;
import com.renrania.app.widget.areacode.SelectPhoneCode;
import com.renrania.app.widget.areacode.SelectPhoneCodeActivity;

import java.util.Map;

public class ValidatePhoneActivity extends BaseActivity {

    @BindView(R.id.validate_phone_area_code)
    TextView areaCode;

    @BindView(R.id.validate_phone_no)
    EditText phone;

    @BindView(R.id.validate_phone_code)
    EditText code;

    @BindView(R.id.validate_phone_get_code_btn)
    Button getCodeBtn;

    /**
     * Also passed as the type argument when requesting the SMS code.
     */
    Integer validateType = 2;

    /**
     * Raw JSON strings from the starting intent. regData is parsed for type 3 and forwarded on;
     * userData is parsed for type 4.
     */
    String regData;
    String userData;


    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("验证手机");
        Intent intent = this.getIntent();
        this.validateType = intent.getIntExtra("validateType", 2);
        this.regData = intent.getStringExtra("regData");
        this.userData = intent.getStringExtra("userData");
        this.showSplit(false);
        // Same countdown setup as registration: 60000 ms in total in steps of 1000 ms, tied to the
        // get-code button.
        mTimeCountUtil = new TimeCountUtil(this.getCodeBtn, 60000L, 1000L);
    }


    @OnClick({R.id.validate_phone_get_code_btn})
    public void getCode() {
        if (this.isNull(this.phone)) {
            this.showToast("请输入手机号!");
            return;
        }
        if (!StringUtils.isPhoneNumberValid(this.areaCode.getText().toString(), this.phone.getText().toString(), this)) {
            ToastUtils.showShort("请输入正确格式的手机号");
            return;
        }
        // Started before the request, so it runs whether or not the code is actually sent.
        this.mTimeCountUtil.start();
        this.phone.clearFocus();
        this.code.requestFocus();
        this.code.findFocus();
        // The number is sent as the area code, one space and the number. Unlike registration, the
        // type comes from validateType.
        LoginService.getCode(this, this.areaCode.getText().toString() + " " + this.phone.getText().toString(), this.validateType, new ServiceCallBack<String>() {
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            public void onSuccess(String code, String phoneCode) {
                super.onSuccess(code, phoneCode);
                ToastUtils.showShort("验证码已发送，请稍等");

            }

            // -3, -4 and -5 each get a specific message; any other code shows the generic
            // send-failed toast.
            public void onSuccess(String code) {
                super.onSuccess(code);
                if ("-3".equals(code)) {
                    ToastUtils.showShort("该手机号码尚未注册!");
                } else if ("-4".equals(code)) {
                    ToastUtils.showShort("验证码发送超过次数限制");
                } else if ("-5".equals(code)) {
                    ToastUtils.showShort("该手机号码已注册");
                } else {
                    ToastUtils.showShort("验证码发送失败，请稍后重试");
                }
            }
        });

    }

    @OnClick({R.id.validate_phone_next_btn})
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
        // These are separate if statements, not a chain. For a type other than 2, 3 or 4, next
        // validates the input and then does nothing.
        if (this.validateType == 2) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("phoneNo", ValidatePhoneActivity.this.phone.getText().toString());
            intent.putExtra("code", ValidatePhoneActivity.this.code.getText().toString());
            startActivity(intent);
        }
        if (this.validateType == 3) {
            // If regData is empty, nothing happens and no message is shown.
            if (!StringUtils.isEmpty(this.regData)) {
                Map<String, Object> userMap = JsonUtils.toMap(this.regData);
                if (userMap != null) {
                    String regType = (String) userMap.get("regType");
                    String uid = (String) userMap.get("uid");
                    String openid = (String) userMap.get("openid");
                    // A regType of "1" registers with the openid value; every other regType
                    // registers with the uid value.
                    if ("1".equals(regType)) {
                        this.doReg(openid, Integer.valueOf(regType));
                    } else {
                        this.doReg(uid, Integer.valueOf(regType));
                    }
                }
            }
        }
        if (this.validateType == 4) {
            Map<String, Object> userMap = JsonUtils.toMap(this.userData);
            if (userMap != null) {
                UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                updateUserInfo.setPhoneNo(this.phone.getText().toString());
                // String concatenation turns a missing userId into the text "null" rather than
                // failing.
                final String userId = userMap.get("userId") + "";
                // userId and token are stored before the update request. updateUser clears them
                // again on an error or a non-success code.
                this.putSp("userId", userId);
                this.putSp("token", userMap.get("token") + "");
                this.updateUser(updateUserInfo, userId, this.code.getText().toString(), userMap);
            } else {
                this.showToast("系统错误!");
            }
        }
    }


    /**
     * On success it passes loginSuccess the map parsed from userData, not data returned by the
     * update call.
     */
    private void updateUser(UpdateUserInfo updateUserInfo, String userId, String code, final Map<String, Object> userMap) {
        UserService.updateUserInfo(this, updateUserInfo, userId, code, new ServiceCallBack<String>() {

            public void onError() {
                super.onError();
                ValidatePhoneActivity.this.putSp("userId", "");
                ValidatePhoneActivity.this.putSp("token", "");
            }

            // Only the success constant counts as success. Anything else clears the stored userId
            // and token and shows an update-failed toast.
            public void onSuccess(String code) {
                super.onSuccess(code);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                    ValidatePhoneActivity.this.loginSuccess(userMap);
                } else {
                    ValidatePhoneActivity.this.putSp("userId", "");
                    ValidatePhoneActivity.this.putSp("token", "");
                    ValidatePhoneActivity.this.showToast("更新失败!");
                }
            }
        });
    }

    /**
     * Stops the progress dialog before storing seven user values; a key missing from the map is
     * stored as the text "null".
     */
    private void loginSuccess(Map<String, Object> userMap) {
        this.stopProgressDialog();
        this.showToast("成功登录!");
        this.putSp("userId", userMap.get("userId") + "");
        this.putSp("token", userMap.get("token") + "");
        this.putSp("userName", userMap.get("userName") + "");
        this.putSp("phoneNo", userMap.get("phoneNo") + "");
        this.putSp("isCircleCreateor", userMap.get("isCircleCreateor") + "");
        this.putSp("isSys", userMap.get("isSys") + "");
        this.putSp("headPhoto", userMap.get("headPhoto") + "");
        // Opens MainActivity; whether this screen also finishes is left to the caller.
        this.openActivity(MainActivity.class);
    }

    /**
     * Shows a progress dialog, then sends the number, code, external id and regType to
     * LoginService. Each callback path closes the dialog, either directly or through loginSuccess.
     */
    public void doReg(String uid, Integer regType) {
        this.startProgressDialog("加载中...");
        LoginService.userRegisterForOther(this, this.phone.getText().toString(), this.code.getText().toString(), uid, regType, new ServiceCallBack<Map<String, Object>>() {
            public void onError() {
                super.onError();
                ValidatePhoneActivity.this.stopProgressDialog();
                ValidatePhoneActivity.this.showToast("系统错误");
            }

            // The variant with a user map logs the user in and finishes this screen.
            public void onSuccess(String code, Map<String, Object> userMap) {
                super.onSuccess(code, userMap);
                ValidatePhoneActivity.this.loginSuccess(userMap);
                ValidatePhoneActivity.this.finish();
            }

            // The variant with only a code opens CompletionRegisterActivity and passes regData
            // along with the number and code.
            public void onSuccess(String code) {
                super.onSuccess(code);
                ValidatePhoneActivity.this.stopProgressDialog();
                Intent intent = new Intent(ValidatePhoneActivity.this, CompletionRegisterActivity.class);
                intent.putExtra("phoneNo", ValidatePhoneActivity.this.phone.getText().toString());
                intent.putExtra("code", ValidatePhoneActivity.this.code.getText().toString());
                intent.putExtra("regData", ValidatePhoneActivity.this.regData);
                ValidatePhoneActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Hides the keyboard before the normal finish runs.
     */
    @Override
    public void finish() {
        this.hideInput();
        super.finish();
    }

    @OnClick({R.id.validate_phone_area_code})
    public void toSelectCode() {
        SelectPhoneCode.with(this)
                .setTitle("区号选择")
                .setStickHeaderColor("#FFFFFF")
                .setTitleBgColor("#ffffff")
                .setTitleTextColor("#454545")
                .select();

    }

    /**
     * requestCode is not checked. Any intent returned with the picker's result code replaces the
     * area code text with "+" followed by its tel value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4368 is the result code returned by the area code picker
        if (resultCode == SelectPhoneCodeActivity.RESULT_CODE && intent != null) {
            AreaCodeModel data = (AreaCodeModel) intent.getSerializableExtra("AreaCodeModel");
            this.areaCode.setText("+" + data.getTel());
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_validate_phone;
    }
}
