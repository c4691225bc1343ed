package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.renrania.app.R;
import com.renrania.app.activity.login.LoginIndexActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.utils.SpUtils;

/**
 * 系统设置
 */
public class SysSettingActivity extends BaseActivity {
    @BindView(R.id.sys_setting_image_style)
    Switch imageStyle;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_sys_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        // "1": BaseImage显示原图(!style_normal)
        imageStyle.setChecked("1".equals(getStringSp("image_style")));
        imageStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                putSp("image_style", isChecked ? "1" : "0");
            }
        });
    }

    @OnClick(R.id.sys_setting_feedback)
    public void toFeedback() {
        openActivity(FeedbackActivity.class);
    }

    @OnClick(R.id.sys_setting_xieyi)
    public void toXieyi() {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url", "https://ns3.scenic-portal.example/app/userxieyi.html");
        startActivity(intent);
    }

    @OnClick(R.id.sys_setting_logout)
    public void logout() {
        SpUtils.clear(this);
        openActivity(LoginIndexActivity.class);
        // 关闭其他所有页面
        AppUtils.exitApp();
    }
}
