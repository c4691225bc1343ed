/*
 * Final step of the verification request: it gathers a contact number, uploads the three images
 * received from OrgCircleAuthorized, then submits the application. onCreate reads orgType and the
 * three local paths from the intent and sets the title. save validates the contact fields, builds
 * applyInfo and uploads the images through PhotoService. Only when the upload reports success does
 * it copy the returned server paths into applyInfo via upatePhotoPath and send it with
 * UserService.sysApply. A progress dialog is shown for each of the two requests and stopped in
 * every callback branch.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.ApplyInfo;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.XActivityStack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业认证或机构认证
 */
public class OrgCircleAuthorizedNext extends BaseActivity {

    private Integer orgType;
    private String orgImgUrl;//机构图片保存的路径
    private String IdImgFrontUrl;//个人身份证正面路径
    private String IdImgBackUrl;//个人身份证背面路径
    private static final String TAG = OrgCircleAuthorizedNext.class.getName();

    @BindView(R.id.circle_authorized_next_phone)
    EditText phone;
    @BindView(R.id.circle_authorized_next_area_code)
    EditText areaCode;
    @BindView(R.id.circle_authorized_next_tel)
    EditText tel;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_org_circle_authorized_next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        orgType=intent.getIntExtra("orgType",1);
        orgImgUrl=intent.getStringExtra("orgImgUrl");
        IdImgFrontUrl=intent.getStringExtra("IdImgFrontUrl");
        IdImgBackUrl=intent.getStringExtra("IdImgBackUrl");
        if(orgType==1){
            setTitleText("企业认证");
        }else{
            //机构认证
            setTitleText("机构认证");
        }
    }
    /**
     * Built anew by each save and shared with the callbacks and upatePhotoPath, which add the
     * uploaded file paths before submission.
     */
    ApplyInfo applyInfo;
    //保存
    @OnClick(R.id.circle_authorized_next_save_btn)
    public void save(){
        // Rejects the form when isNull holds for the mobile field and for either landline part.
        // For example, an empty mobile with area code 010 and an empty number is rejected, while a
        // filled mobile passes whatever the landline holds.
        if(isNull(phone)&&(isNull(areaCode)||isNull(tel))){
            showToast("请填写至少一种联系方式");
            return;
        }
        applyInfo=new ApplyInfo();
        applyInfo.setType(orgType);
        // The mobile number wins when present; otherwise the landline is stored as area code and
        // number joined by a hyphen, such as 010-12345678.
        if(!isNull(phone)){
            applyInfo.setPhone(phone.getText().toString());
        }else{
            applyInfo.setTel(areaCode.getText().toString()+"-"+tel.getText().toString());
        }
        // These keys must match the ones upatePhotoPath reads back from the upload response.
        Map<String, File> fileMap=new HashMap<String, File>();
        fileMap.put("apply_info_org_img",new File(orgImgUrl));
        fileMap.put("apply_info_id_img_front",new File(IdImgFrontUrl));
        fileMap.put("apply_info_id_img_back",new File(IdImgBackUrl));
        startProgressDialog("文件上传中...");
        //上传图片
        PhotoService.uploadPhoto(fileMap, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>(){
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, Map<String, Object> photoMap) {
                super.onSuccess(statusCode, photoMap);
                // upatePhotoPath has to run before sysApply, because applyInfo is sent exactly as
                // it stands at that call.
                if(AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)){//更新用户照片和路径
                    upatePhotoPath(photoMap);
                    stopProgressDialog();
                    startProgressDialog("数据提交中...");
                    //提交数据
                    UserService.sysApply(OrgCircleAuthorizedNext.this, applyInfo,"", getStringSp("userId",""),new ServiceCallBack<Map<String, Object>>(){
                        @Override
                        public void onError() {
                            super.onError();
                            stopProgressDialog();
                            ToastUtils.showShort("数据错误，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String statusCode) {
                            super.onSuccess(statusCode);
                            stopProgressDialog();
                            // Any status other than the success code, including an unexpected one,
                            // ends with the same error toast and leaves the screen open.
                            if(AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)){
                                ToastUtils.showShort("提交成功");
                                XActivityStack.getInstance().finishAllActivity();
                            }else{
                                ToastUtils.showShort("数据错误，请稍后重试");
                            }
                        }
                    });
                }else{
                    stopProgressDialog();
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    //纪录用户修改更新之后的图片路径
    public void upatePhotoPath(Map<String, Object> photoMap) {
        // Each response entry is expected to be a map holding a path string. An entry absent from
        // the response leaves the matching applyInfo file field unset instead of failing.
        Map<String, Object> pm=null;
        pm=(Map<String, Object>) photoMap.get("apply_info_org_img");
        if(pm!=null){
            applyInfo.setOrgFile((String) pm.get("path"));
        }
        pm=(Map<String, Object>) photoMap.get("apply_info_id_img_front");
        if(pm!=null){
            applyInfo.setIdcardFile((String) pm.get("path"));
        }
        pm=(Map<String, Object>) photoMap.get("apply_info_id_img_back");
        if(pm!=null){
            applyInfo.setIdcardBackFile((String) pm.get("path"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
