/*
 * Second step of the photographer application, in which the user picks work photos in a grid, then
 * submits everything. onCreate decodes the ApplyInfo passed from CameramanApplyActivity and seeds
 * the grid with a "new" add-tile. Picked images come back through onActivityResult, go out over
 * EventBus keyed by TAG, and replace the grid items in onselectMain. save first uploads work
 * photos plus any certificate and ID-card files. Then it maps the returned server paths back into
 * ApplyInfo and a path string, and only after that calls UserService.sysApply. On success it
 * finishes the whole activity stack and posts FragmentSelectEvent.
 */
package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.renrania.app.R;
import com.renrania.app.adapter.AddPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.FragmentSelectEvent;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.ApplyInfo;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameramanApplyOpusActivity extends BaseActivity {

    private static final String TAG = CameramanApplyOpusActivity.class.getName();

    private static final int REQUESTCODE = 1;

    @BindView(R.id.apply_photo_grid_view)
    GridView photosGridView;

    /**
     * The grid's adapter; tapping its last position opens the picker, and save reads its list to
     * build the upload.
     */
    private AddPhotoAdapter photoAdapter;

    ApplyInfo applyInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        setTitleText("提交作品");

        EventBus.getDefault().register(this);

        // The extra is the JSON written by CameramanApplyActivity.toNext; the user id and type are
        // set again on the decoded object.
        applyInfo = JsonUtils.toBean(getIntent().getStringExtra("applyInfo"), ApplyInfo.class);
        applyInfo.setUserId(getIntSp("userId"));
        applyInfo.setType(3);

        photoAdapter = new AddPhotoAdapter(this);
        // getUploadPhoto skips entries whose file name is "new", so this starting entry is never
        // uploaded.
        photoAdapter.addItem(new CommitPhoto("new"));
        photosGridView.setAdapter(photoAdapter);

        setListViewHeightBasedOnChildren(photosGridView);

        photosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell reacts to taps, and it opens the picker; the other cells do
                // nothing.
                if(position == (photoAdapter.getCount() -1)) {
                    photoClick();
                }
            }
        });
    }

    public void photoClick() {
        selectPhoto(false, 1);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_cameraman_apply_opus;
    }

    /**
     * Sizes the grid to show every item without scrolling. It measures the first item of each row,
     * stepping by 3, and sums those heights. For example, 7 items give rows starting at 0, 3 and
     * 6, and three heights are added.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure and the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i+=3) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 每行取首项高度累加
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        gridView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUESTCODE) {
            int three = data.getIntExtra("three", 0);
        }else if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                EventBus.getDefault().post(new MessageEvent(TAG, selectList));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent messageEvent) {
        if (TAG.equals(messageEvent.getKey())) {
            List list = (List)messageEvent.eventObject;
            // The picked list replaces the grid's current items, and the height is recomputed
            // because the row count may have changed.
            photoAdapter.clear();
            photoAdapter.addItems(list);
            setListViewHeightBasedOnChildren(photosGridView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.apply_opus_btn)
    public void save(){
        // Submission is refused unless the adapter reports at least one photo to upload.
        if(photoAdapter.getUploadPhoto().size() <= 0){
            ToastUtils.showShort("请至少上传一张作品信息!");
            return;
        }
        // Step one uploads the files under the keys built by getUploadPhoto. sysApply runs only if
        // the upload's code equals SUCCESS_STATUS_CODE, because it needs the returned paths.
        PhotoService.uploadPhoto(getUploadPhoto(), "" + getLoginUserId(), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, Map<String, Object> value) {
                super.onSuccess(code, value);
                if(AppConstant.SUCCESS_STATUS_CODE.equals(code)){
                    String photoPaths = upatePhotoPath(value);
                    UserService.sysApply(CameramanApplyOpusActivity.this, applyInfo, photoPaths, getStringSp("userId", ""), new ServiceCallBack<Map<String, Object>>(){
                        @Override
                        public void onError() {
                            super.onError();
                            ToastUtils.showShort("数据错误，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String code) {
                            super.onSuccess(code);
                            if(AppConstant.SUCCESS_STATUS_CODE.equals(code)){
                                ToastUtils.showShort("提交成功");
                                // After a successful application every stacked activity is closed,
                                // including the first application screen, and listeners of
                                // FragmentSelectEvent take over.
                                XActivityStack.getInstance().finishAllActivity();
                                EventBus.getDefault().post(new FragmentSelectEvent());
                            }else{
                                ToastUtils.showShort("数据错误，请稍后重试");
                            }
                        }
                    });
                }else{
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });

    }

    /**
     * Builds the upload map. Each work photo is keyed by its uuid, and the certificate and ID-card
     * files use the fixed keys "apply_info_cf" and "apply_info_if". Entries with an empty file
     * name are skipped, and a repeated key keeps only the last file.
     */
    public Map<String, File> getUploadPhoto(){
        Map<String, File> photosMap = new HashMap<>();
        for(CommitPhoto file : photoAdapter.getList()){
            if(!StringUtils.isEmpty(file.getFileName()) && !"new".equals(file.getFileName())){
                photosMap.put(file.getUuid(), new File(file.getFileName()));
            }
        }
        if(!StringUtils.isEmpty(applyInfo.getCertificateFileName())){
            photosMap.put("apply_info_cf", new File(applyInfo.getCertificateFileName()));
        }
        if(!StringUtils.isEmpty(applyInfo.getIdcardFileName())){
            photosMap.put("apply_info_if", new File(applyInfo.getIdcardFileName()));
        }
        return photosMap;
    }

    /**
     * Reads the upload response, which is expected to use the same keys as the request, with each
     * value a map holding "path". For example, keys u1, u2 and apply_info_cf give a path list of
     * u1's and u2's paths, plus certificateFile set from apply_info_cf. Work paths follow the
     * response map's key order.
     */
    public String upatePhotoPath(Map<String, Object> map){
        List path = new ArrayList<>();

        for(String key : map.keySet()){
            // Certificate and ID-card paths are kept out of the works list because they are stored
            // on applyInfo below.
            if("apply_info_cf".equals(key) || "apply_info_if".equals(key)){
                continue;
            }
            path.add(((Map)map.get(key)).get("path"));
        }

        Map<String, Object> temp = (Map<String, Object>)map.get("apply_info_cf");
        if(temp != null) {
            applyInfo.setCertificateFile((String) temp.get("path"));
        }
        temp = (Map<String, Object>)map.get("apply_info_if");
        if(temp != null) {
            applyInfo.setIdcardFile((String) temp.get("path"));
        }

        return StringUtils.toString(path);
    }
}
