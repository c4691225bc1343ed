package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;

/**
 * 修改昵称，成功后以resultCode 100返回"userName"
 */
public class UpdateNameActivity extends BaseActivity {
    @BindView(R.id.update_name_user_name)
    EditText userName;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改昵称");
        userName.setText(getIntent().getStringExtra("userName"));
    }

    @OnClick(R.id.update_name_save_btn)
    public void save() {
        hideInput();
        if (isNull(userName)) {
            showToast("请输入昵称!");
            return;
        }
        final String name = userName.getText().toString().trim();
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        updateUserInfo.setUserName(name);
        UserService.updateUserInfo(this, updateUserInfo, getStringSp("userId"), "", new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(status)) {
                    showToast("更新成功!");
                    putSp("userName", name);
                    Intent data = new Intent();
                    data.putExtra("userName", name);
                    setResult(100, data);
                    finish();
                } else {
                    showToast("更新失败!");
                }
            }
        });
    }
}
