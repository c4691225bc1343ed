/*
 * Collects three photos for an enterprise or institution verification request and passes their
 * local paths on to the next step. onCreate reads orgType from the intent, sets the title, applies
 * the institution wording for any value other than 1, and registers with EventBus. Each upload
 * area records the slot being filled in imgIndex before calling selectPhoto. The picker result
 * reaches onActivityResult, which posts the selection as a MessageEvent keyed by TAG, and
 * onselectMain stores and shows the image for that slot. next checks that all three slots have
 * paths and forwards them, with orgType, to OrgCircleAuthorizedNext.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgCircleAuthorized extends BaseActivity {

    /**
     * Class name used as the event key, so onselectMain ignores MessageEvents posted under any
     * other key.
     */
    private static final String TAG = OrgCircleAuthorized.class.getName();
    private Integer orgType;
    /**
     * Holds 1, 2 or 3, set by the three click handlers, and routes the next picked image in
     * onselectMain to the organisation, front or back slot.
     */
    private Integer imgIndex;//选择的是第几个图片展示区域

    @BindView(R.id.circle_authorized_org_text)
    TextView orgText;
    @BindView(R.id.circle_authorized_org_img)
    ImageView orgImg;
    @BindView(R.id.circle_authorized_org_btn)
    TextView orgBtn;
    @BindView(R.id.circle_authorized_personl_text)
    TextView personalText;
    @BindView(R.id.circle_authorized_personl_img_front)
    ImageView IdImgFront;
    @BindView(R.id.circle_authorized_personl_img_front_btn)
    TextView IdImgFrontBtn;
    @BindView(R.id.circle_authorized_personl_img_back)
    ImageView IdImgBack;
    @BindView(R.id.circle_authorized_personl_img_back_btn)
    TextView IdImgBackBtn;

    private String orgImgUrl;//机构图片保存的路径
    private String IdImgFrontUrl;//个人身份证正面路径
    private String IdImgBackUrl;//个人身份证背面路径

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_org_circle_authorized;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        // A missing extra defaults to 1, the enterprise case. The text changes in the else branch
        // rely on the views being bound by the time super.onCreate returns.
        orgType=intent.getIntExtra("orgType",1);
        if(orgType==1){
            setTitleText("企业认证");
        }else{
            //机构认证
            setTitleText("机构认证");
            orgText.setText("提交机构证明材料（机构代码证照片或加盖公章的证明）");
            orgBtn.setText("上传机构证明文件");
            personalText.setText("上传机构联系人身份证");
            IdImgFrontBtn.setText("联系人身份证正面");
            IdImgBackBtn.setText("联系人身份证背面");
        }
    }

    //修改机构信息
    @OnClick(R.id.circle_authorized_org_img_btn_layout)
    public void updateOrgInfo(){
        imgIndex=1;
        selectPhoto(true);
    }
    //修改身份证正面
    @OnClick(R.id.circle_authorized_personl_img_front_btn_layout)
    public void updateImgFront(){
        imgIndex=2;
        selectPhoto(true);
    }
    //修改身份证背面
    @OnClick(R.id.circle_authorized_personl_img_back_btn_layout)
    public void updateImgBack(){
        imgIndex=3;
        selectPhoto(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus stops delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    //下一步
    @OnClick(R.id.circle_authorized_next_btn)
    public void next(){
        // Slots are checked in page order and the first missing one stops the step. The toast
        // prefixes 请 to the button's current label, so an institution with no front ID image sees
        // 请联系人身份证正面.
        if(StringUtils.isEmpty(orgImgUrl)){
            showToast("请"+orgBtn.getText().toString());
            return;
        }
        if(StringUtils.isEmpty(IdImgFrontUrl)){
            showToast("请"+IdImgFrontBtn.getText().toString());
            return;
        }
        if(StringUtils.isEmpty(IdImgBackUrl)){
            showToast("请"+IdImgBackBtn.getText().toString());
            return;
        }
        // Only local file paths travel in the intent; the upload itself happens on the next
        // screen.
        Intent intent=new Intent(this,OrgCircleAuthorizedNext.class);
        intent.putExtra("orgType",orgType);
        intent.putExtra("orgImgUrl",orgImgUrl);
        intent.putExtra("IdImgFrontUrl",IdImgFrontUrl);
        intent.putExtra("IdImgBackUrl",IdImgBackUrl);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; a cancelled pick
        // or any other request leaves every slot unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // The selection goes into selectList and is re-posted on the bus rather
                        // than handled here, so onselectMain applies it on the main thread.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        EventBus.getDefault().post(new MessageEvent(TAG, selectList));
                        break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {
        if (TAG.equals(event.getKey())) {
            // Only the first selected item is used, and its compressed path is what gets stored
            // and later uploaded. For example, with imgIndex 2 the path fills IdImgFrontUrl and is
            // displayed in IdImgFront.
            String path=((LocalMedia) ((List<?>) event.eventObject).get(0)).getCompressPath();
            if(imgIndex==1){//大图保存
                orgImgUrl =path;
                BaseImage.getInstance().displayNormalImage(this,path,orgImg);
            }else if(imgIndex==2){//正面
                IdImgFrontUrl=path;
                BaseImage.getInstance().displayNormalImage(this,path,IdImgFront);
            }else if(imgIndex==3){//背面
                IdImgBackUrl=path;
                BaseImage.getInstance().displayNormalImage(this,path,IdImgBack);
            }
        }
    }

}
