/*
 * Collects the first part of a photographer application: the real name, a certificate image and an
 * ID-card image, all gathered into one ApplyInfo. Both upload buttons share one photo picker;
 * index records which button opened it. onActivityResult posts the picked list over EventBus under
 * this class's TAG, and onselectMain, registered in onCreate and unregistered in onDestroy, stores
 * the first picked file's compressed path into the matching ApplyInfo field and shows it. toNext
 * serialises the ApplyInfo to JSON and hands it to CameramanApplyOpusActivity.
 */
package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.ApplyInfo;
import com.renrania.app.utils.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameramanApplyActivity extends BaseActivity {

    private static final String TAG = CameramanApplyActivity.class.getName();

    @BindView(R.id.cameraman_apply_really_name)
    TextView reallyName;

    @BindView(R.id.cameraman_apply_zs_image)
    ImageView zsImage;

    @BindView(R.id.cameraman_apply_id_image)
    ImageView idImage;

    /**
     * 1 means the next picked image is the certificate; any other value means the ID card. It is
     * set just before the picker opens.
     */
    Integer index = 1;

    /**
     * Accumulates the name, type and file paths across picker rounds until toNext sends it on.
     */
    ApplyInfo applyInfo = new ApplyInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        setTitleText("国家摄影师申请");
        // Must stay paired with the unregister in onDestroy, or onselectMain keeps receiving
        // events after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_cameraman_apply;
    }

    @OnClick(R.id.cameraman_apply_next_btn)
    public void toNext(){
        if(isNull(reallyName)){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        applyInfo.setReallyName(reallyName.getText().toString());
        // The type is set to 3 here and again by CameramanApplyOpusActivity after decoding.
        applyInfo.setType(3);
        Intent toIntent = new Intent(this, CameramanApplyOpusActivity.class);
        // The receiver rebuilds the object from this JSON under the "applyInfo" extra, including
        // any certificate and ID paths already picked.
        toIntent.putExtra("applyInfo", JsonUtils.toJson(applyInfo));
        startActivity(toIntent);
    }

    @OnClick(R.id.cameraman_apply_example_btn)
    public void toExample(){
        openActivity(IdentityExampleActivity.class);
    }

    @OnClick(R.id.cameraman_apply_zs_uplad_btn)
    public void uploadZS(){
        index = 1;
        photoClick();
    }

    @OnClick(R.id.cameraman_apply_id_card_uplad_btn)
    public void uploadIdCard(){
        index = 2;
        photoClick();
    }

    public void photoClick() {
        selectPhoto(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only handled when the picker returns RESULT_OK with its own request code;
        // cancelled picks leave applyInfo unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                EventBus.getDefault().post(new MessageEvent(TAG, selectList));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent messageEvent) {
        // MessageEvent is also posted by CameramanApplyOpusActivity with its own TAG, so the key
        // check keeps each screen to its own picks.
        if (TAG.equals(messageEvent.getKey())) {
            List<LocalMedia> list = (List<LocalMedia>)messageEvent.eventObject;
            if(index == 1) {

                // Only the first picked item is used. For example, after uploadIdCard sets index
                // to 2, the path goes to idcardFileName and is shown in idImage.
                applyInfo.setCertificateFileName(list.get(0).getCompressPath());
                BaseImage.getInstance().displayNormalImage(this, list.get(0).getCompressPath(), zsImage);
            }else {
                applyInfo.setIdcardFileName(list.get(0).getCompressPath());
                BaseImage.getInstance().displayNormalImage(this, list.get(0).getCompressPath(), idImage);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
