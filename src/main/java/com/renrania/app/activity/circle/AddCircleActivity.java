/*
 * Lets the user apply for a 国景号. On create it loads the photo_tag dictionary into a tag layout and
 * asks the server for the user's application status. Status 3 shows a pending notice, 2 shows a
 * rejected notice with a reapply button, and anything else shows the form. A picked cover comes
 * back from PictureSelector, is re-posted on EventBus under this class's TAG, and is uploaded on
 * the main thread. The returned path goes into coverPath, which applyCircle requires along with
 * name, address and description before submitting.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.CommitCircle;
import com.renrania.app.model.Dict;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.DictService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.tag.FlowTagLayout;
import com.renrania.app.widget.tag.OnTagSelectListener;
import com.renrania.app.widget.tag.TagAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请国景号：有待审核或被驳回的申请时显示审核状态，否则显示申请表单
 */
public class AddCircleActivity extends BaseActivity {
    /**
     * This is the EventBus key, so onselectMain reacts only to events posted by this activity's
     * own picker result.
     */
    private static final String TAG = AddCircleActivity.class.getName();

    @BindView(R.id.add_circle_tag)
    FlowTagLayout tagLayout;
    @BindView(R.id.circle_add_apply_status_layout)
    RelativeLayout applyStatus;
    @BindView(R.id.circle_add_all_layout)
    ScrollView addCirclePanel;
    @BindView(R.id.circle_add_apply_status_text)
    TextView applyResult;
    @BindView(R.id.circle_add_repeat_save_btn)
    Button repeatBtn;
    @BindView(R.id.add_circle_img_bg)
    ImageView imgCover;
    @BindView(R.id.add_circle_text_bg)
    TextView colorCover;
    @BindView(R.id.circle_add_circle_name)
    EditText circleName;
    @BindView(R.id.circle_add_address)
    EditText address;
    @BindView(R.id.circle_add_tag_group)
    TagGroup tagGroup;
    @BindView(R.id.circle_add_tag_group_add_btn)
    Button addTagBtn;
    @BindView(R.id.circle_add_desc)
    EditText circleDesc;

    private TagAdapter tagAdapter;
    /**
     * These are the names of the currently checked dictionary tags, sent as the tags field on
     * submit.
     */
    List<String> selectTags = new ArrayList<>();
    //上传后的封面地址
    String coverPath = "";

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("申请国景号");
        // Registering here, before any picker can open, lets onselectMain receive the event posted
        // from onActivityResult. onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTagView();
        findApplyStatus();
    }

    private void initTagView() {
        tagAdapter = new TagAdapter(this);
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A fresh list is built on each change rather than edited, so deselected tags drop
                // out. For example, selected positions [0, 2] yield only the names of items 0 and
                // 2.
                selectTags = new ArrayList<>();
                for (Integer position : selectedList) {
                    Dict item = (Dict) tagAdapter.getItem(position);
                    selectTags.add(item.getName());
                }
            }
        });
        DictService.findDictByType(this, getStringSp("userId", ""), "photo_tag", new ServiceCallBack<Dict>() {
            @Override
            public void onSuccess(String statusCode, List<Dict> list, Integer total, Integer pageNo) {
                super.onSuccess(statusCode, list, total, pageNo);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    // Tags arrive asynchronously; on a non-success status the tag layout stays
                    // empty.
                    tagAdapter.onlyAddAll(list);
                }
            }
        });
        tagLayout.clearAllOption();
    }

    /**
     * 查询申请状态：3 审核中，2 未通过，其他显示表单
     */
    private void findApplyStatus() {
        CircleService.findCircleApplyStatus(this, getStringSp("userId"), new ServiceCallBack<Integer>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, Integer status) {
                super.onSuccess(code, status);
                showStatus(status);
            }
        });
    }

    private void showStatus(Integer status) {
        // status is boxed and may be null, so it is checked before unboxing. Null or any other
        // value falls through to the form.
        if (status != null && (status == 3 || status == 2)) {
            addCirclePanel.setVisibility(View.GONE);
            applyStatus.setVisibility(View.VISIBLE);
            if (status == 3) {
                applyResult.setText("您的国景号申请正在审核中，请耐心等待...");
                repeatBtn.setVisibility(View.GONE);
            } else {
                applyResult.setText("您的国景号申请未通过审核");
                repeatBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // The form case reuses the reapply handler, which hides the status panel and shows the
            // form.
            repeatApply();
        }
    }

    @OnClick(R.id.circle_add_repeat_save_btn)
    public void repeatApply() {
        applyStatus.setVisibility(View.GONE);
        addCirclePanel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.circle_add_tag_group_add_btn)
    public void toAddTag() {
        addTagBtn.setVisibility(View.GONE);
        tagGroup.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.circle_add_setting_cover)
    public void settingCover() {
        selectPhoto(true);
    }

    @OnClick(R.id.circle_add_save_btn)
    public void applyCircle() {
        hideInput();
        // Checks run in form order and return at the first missing field, so a tap shows at most
        // one toast. isNull is applied to the EditTexts and to the coverPath string alike.
        if (isNull(circleName)) {
            ToastUtils.showShort("请输入国景号名称!");
            return;
        }
        if (isNull(address)) {
            ToastUtils.showShort("请输入国景号所在地");
            return;
        }
        if (isNull(coverPath)) {
            ToastUtils.showShort("请设置国景号封面");
            return;
        }
        if (isNull(circleDesc)) {
            ToastUtils.showShort("请输入国景号简介");
            return;
        }
        CommitCircle commitCircle = new CommitCircle();
        commitCircle.setCircleName(circleName.getText().toString());
        commitCircle.setAddress(address.getText().toString());
        commitCircle.setCircleImg(coverPath);
        commitCircle.setDescInfo(circleDesc.getText().toString());
        // Selected dictionary tags and typed tags go in separate fields. diyTags is set only when
        // the TagGroup holds at least one tag.
        commitCircle.setTags(StringUtils.toString(selectTags));
        String[] tags = tagGroup.getTags();
        if (tags != null && tags.length > 0) {
            commitCircle.setDiyTags(StringUtils.toString(new ArrayList<>(Arrays.asList(tags))));
        }
        startProgressDialog("数据提交中...");
        CircleService.applyCircle(this, commitCircle, getStringSp("userId"), new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code) {
                super.onSuccess(code);
                stopProgressDialog();
                if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                    ToastUtils.showShort("提交成功");
                    // After a successful submit, the screen switches locally to the pending view,
                    // the same as server status 3, without querying the status again.
                    showStatus(3);
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    /**
     * 上传封面
     */
    private void uploadCover(final String path) {
        // A random key names the single file in the upload map, and the response map is read with
        // the same key to find this image's info.
        final String key = UUID.randomUUID().toString();
        Map<String, File> map = new HashMap<>();
        map.put(key, new File(path));
        startProgressDialog("图片上传中...");
        PhotoService.uploadPhoto(map, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, Map<String, Object> res) {
                super.onSuccess(statusCode, res);
                stopProgressDialog();
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    Map<String, Object> imageInfo = (Map<String, Object>) res.get(key);
                    // The uploaded path both drives the preview and becomes the circleImg value
                    // sent on submit. The colored placeholder is hidden once the image is shown.
                    coverPath = imageInfo.get("path") + "";
                    BaseImage.getInstance().displayNormalImage(AddCircleActivity.this, coverPath, imgCover);
                    colorCover.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The result is stored in the inherited selectList and posted through EventBus rather
            // than handled here; onselectMain picks it up on the main thread.
            selectList = PictureSelector.obtainMultipleResult(data);
            EventBus.getDefault().post(new MessageEvent(TAG, selectList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {
        if (TAG.equals(event.getKey())) {
            List<LocalMedia> list = (List<LocalMedia>) event.eventObject;
            // Only the first picked item is used, and it is uploaded from its compressed file
            // path.
            uploadCover(list.get(0).getCompressPath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
