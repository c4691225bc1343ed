/*
 * Offers three kinds of applicant and, for the chosen kind, asks the server for the logged-in
 * user's application status before deciding which screen opens. The three choice methods each pass
 * a fixed orgType (1, 2 or 3) to findSysStatus. Its callback shows a toast, opens the agreement
 * screen, or opens the matching application form and closes this one. finish is redirected to
 * closePopupWindow, so every path that closes this screen goes through that method.
 */
package com.renrania.app.activity.circle;

import android.os.Bundle;

import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.activity.my.CameramanApplyActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;

import org.greenrobot.eventbus.EventBus;

public class AddCircleAuthorized extends BaseActivity {

    private static final String TAG = "com.renrania.app.activity.circle.AddCircleAuthorized";

    private Integer sysStatus =-1;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_circle_authorized;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoRequestedOrientation();
        super.onCreate(savedInstanceState);
        getIntent();
    }
    /**
     * Example: toPersonal passes 3, and the server answers 2. Neither status branch matches, and
     * since orgType is 3, CameramanApplyActivity opens. With status 1 the agreement screen opens
     * and this one stays.
     */
    public void findSysStatus(Integer orgType){
        UserService.findSysApplyStatus(this, getLoginUserId(), new ServiceCallBack<Integer>(){
            @Override
            public void onError() {
                showToast("信息错误");
                super.onError();
            }
            @Override
            public void onSuccess(String statusCode, Integer status) {
                // The Integer is unboxed for the comparison, so a null status would throw here.
                // Status 3 only shows a toast and keeps this screen open.
                if( status == 3) {
                    //提示正在审核
                    showToast("认证审核中,请耐心等待...");
                }else if(status == 1){
                    //打开协议界面
                    openActivity(CircleAgreementActivity.class);
                }else {
                    //判断orgType做不同跳转
                    if(orgType == 3) {
                        openActivity(CameramanApplyActivity.class);
                        finish();
                    }else {
                        // orgType 1 or 2 is passed on to the next screen under the key "orgType".
                        openActivity(OrgCircleAuthorized.class, "orgType", orgType);
                        finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.add_circle_authorized_layout)
    public void close(){
        finish();
    }

    @OnClick(R.id.add_circle_authorized_layout_cancel)
    public void cancel(){
        finish();
    }

    @OnClick(R.id.add_circle_authorized_layout_ee)
    public void toEE() {
        findSysStatus(1);
    }

    @OnClick(R.id.add_circle_authorized_layout_org)
    public void toOrg() {
        findSysStatus(2);
    }

    @OnClick(R.id.add_circle_authorized_layout_personal)
    public void toPersonal(){
        findSysStatus(3);
    }

    /**
     * Overridden without calling super.finish(), so close, cancel and the branches above all end
     * in closePopupWindow.
     */
    @Override
    public void finish() {
        closePopupWindow();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
