/*
 * Edits a circle's name. It reads circleId and the current name from the launching intent,
 * prefills the field, and on save sends the trimmed name through CircleService. Only a success
 * status closes the screen, returning the new name to the caller with result code 300. Other
 * statuses and network errors show a toast and keep the screen open for another try.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.base.ServiceCallBack;

/**
 * 修改国景号名称，成功后以resultCode 300返回"circleName"
 */
public class UpdateCircleNameActivity extends BaseActivity {
    @BindView(R.id.update_circle_name)
    EditText circleName;

    private Integer circleId;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_update_circle_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改国景号名称");
        // This defaults to 0 when the caller omits circleId, and that value is sent as is.
        circleId = getIntent().getIntExtra("circleId", 0);
        circleName.setText(getIntent().getStringExtra("circleName"));
    }

    @OnClick(R.id.update_circle_name_save_btn)
    public void save() {
        hideInput();
        if (isNull(circleName)) {
            showToast("请输入国景号名称!");
            return;
        }
        // The name is trimmed once and used for both the request and the returned extra, so the
        // caller receives exactly the saved text.
        final String name = circleName.getText().toString().trim();
        CircleService.modifyCircleName(this, circleId, name, new ServiceCallBack<String>() {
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
                    Intent data = new Intent();
                    data.putExtra("circleName", name);
                    setResult(300, data);
                    finish();
                } else {
                    showToast("更新失败!");
                }
            }
        });
    }
}
