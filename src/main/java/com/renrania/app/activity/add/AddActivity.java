/*
 * Presents the entry menu for adding content: single photo, multiple photos, or scenery, with the
 * buttons shown depending on intent extras. The photo buttons and the scenery button all go
 * through a location permission check first. A photo button then starts location and opens the
 * picture picker, while the scenery button opens AddNSActivity. The picker result arrives in
 * onActivityResult and is posted on EventBus under this class's TAG. The main-thread subscriber on
 * this same activity turns it into CommitPhoto entries and starts AddPhotoActivity. The
 * subscription is registered in onCreate and released in onDestroy.
 */
package com.renrania.app.activity.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.activity.photo.AddPhotoActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.utils.ImageUtil;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.LocationUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddActivity extends BaseActivity {


    /**
     * Serves as the EventBus message key, so onselectMain reacts only to events this activity
     * posted.
     */
    private static final String TAG = AddActivity.class.getName();


    @BindView(R.id.add_scenery_btn)
    LinearLayout addSceneryBtn;

    @BindView(R.id.add_multi_btn)
    LinearLayout addmultiBtn;

    /**
     * Starts from the "isSingle" extra and is overwritten by whichever photo button is pressed; it
     * decides cover marking in addItems and is forwarded to AddPhotoActivity as "single".
     */
    boolean isSingle = false;

    String circleName;
    /**
     * Holds -1 when the intent has no "circleId" extra.
     */
    Integer circleId;

    Integer activityId;
    /**
     * Filled by addItems and sent to AddPhotoActivity as JSON.
     */
    List<CommitPhoto> photos = new ArrayList<>();


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoRequestedOrientation();
        super.onCreate(savedInstanceState);
        // Registration must happen here so that onselectMain can receive the event posted from
        // onActivityResult.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        circleName = intent.getStringExtra("circleName");
        circleId = intent.getIntExtra("circleId", -1);
        // When a circle is given, for example circleId 5, the scenery option is hidden; -1 keeps
        // it.
        if (circleId != null && circleId != -1) {
            addSceneryBtn.setVisibility(View.GONE);
        }

        activityId = intent.getIntExtra("activityId", -1);

        isSingle = intent.getBooleanExtra("isSingle", false);
        // Inside an activity the scenery option is always hidden, and when isSingle is also true
        // the multi button goes too, leaving only the single button.
        if (activityId != -1) {
            addSceneryBtn.setVisibility(View.GONE);
            if(isSingle){
                addmultiBtn.setVisibility(View.GONE);
            }
        }

    }


    @OnClick(R.id.add_single_btn)
    public void setAddSingle() {
        isSingle = true;
        getPermission(1);
    }

    @OnClick(R.id.add_multi_btn)
    public void addMulti() {
        isSingle = false;
        getPermission(1);
    }


    @OnClick(R.id.add_scenery_btn)
    public void addScenery() {
        getPermission(2);
    }

    /**
     * Every finish, including those from the close button and the handlers below, is routed to
     * BaseActivity's closePopupWindow.
     */
    @Override
    public void finish() {
        closePopupWindow();
    }

    @OnClick(R.id.add_close_btn)
    public void close() {
        finish();
    }

    /**
     * 初始化定位并打开图片选择
     */
    public void photoClick() {
        // Location is set up before the picker opens, so it is already running while images are
        // chosen.
        LocationUtils.initLocation(this);
        selectPhoto(isSingle);
    }


    /**
     * Type 1 leads to the photo picker, and any other value opens AddNSActivity and then calls
     * finish. On API 23 and above, a missing fine or coarse location grant requests both under
     * code 222. The same branch then runs only after the grant, and a denial shows a tips dialog
     * and goes no further. Below API 23, or when both grants are held, the branch runs at once.
     */
    public void getPermission(final Integer type) {
        if (Build.VERSION.SDK_INT >= 23
                && (ContextCompat.checkSelfPermission(AddActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(AddActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            XPermission.requestPermissions(this, 222, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (type == 1) {
                                photoClick();
                            } else {
                                openActivity(AddNSActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            XPermission.showTipsDialog(AddActivity.this);
                        }
                    });

        } else {
            if (type == 1) {
                photoClick();
            } else {
                openActivity(AddNSActivity.class);
                finish();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns a result other than RESULT_OK, so nothing is posted.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }

                    // The list is handed off through EventBus rather than used here, and this
                    // activity's own main-thread subscriber receives it.
                    EventBus.getDefault().post(new MessageEvent(TAG, selectList));

                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent msg) {
        if (TAG.equals(msg.getKey())) {
            finish();
            // This cast is sound only because events carrying this TAG are posted with a
            // LocalMedia list.
            List<LocalMedia> selectList = (List<LocalMedia>) msg.eventObject;
            addItems(selectList);
            Intent intent = new Intent(AddActivity.this, AddPhotoActivity.class);
            intent.putExtra("single", isSingle);
            intent.putExtra("photos", JsonUtils.toJson(photos));
            intent.putExtra("selectList",JsonUtils.toJson(selectList));
            intent.putExtra("circleId", circleId);
            intent.putExtra("circleName", circleName);
            intent.putExtra("activityId",activityId);
            startActivity(intent);
        }

    }

    /**
     * Each CommitPhoto is built from the compressed path, while focal length and camera model are
     * read from the original path. In multi mode only the first item gets cover 1, so three picks
     * give cover on item 0 only; in single mode no item gets it.
     */
    public void addItems(List<LocalMedia> medias) {
        Integer i = 0;
        for (LocalMedia media : medias) {
            String focal = ImageUtil.getFocal(media.getPath());
            String model = ImageUtil.getModel(media.getPath());

            CommitPhoto photo = new CommitPhoto(media.getCompressPath());
            if (i == 0) {
                if (!isSingle) {
                    photo.setCover(1);
                }
            }

            // An empty focal or model value leaves that field unset on the photo.
            if (!StringUtils.isEmpty(focal)) {
                photo.setFocal(focal);
            }

            if (!StringUtils.isEmpty(model)) {
                photo.setModel(model);
            }
            photos.add(photo);
            i++;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate, so the bus stops delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
