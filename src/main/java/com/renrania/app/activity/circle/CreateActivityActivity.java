/*
 * Form screen that creates a circle activity, or edits one when an activityId extra is passed,
 * with a list of captioned photos and a cover image. In edit mode initView fetches the existing
 * record and fills the fields, the mode toggle, the tags and the photo adapter. Picked images go
 * from onActivityResult through an EventBus MessageEvent keyed by TAG to onselectMain, which
 * stores the compressed path either as the cover or on the photo row chosen by takeIndex. Saving
 * validates the required fields, uploads any new local files, copies the returned paths into the
 * model and then submits. Only a successful submit sets completed, which lets finish close without
 * the discard prompt.
 */
package com.renrania.app.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.adapter.AddActivityInfoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.ActivityDetail;
import com.renrania.app.model.CommitActivity;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.service.ActivityService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateActivityActivity extends BaseActivity {

    /**
     * Used as the EventBus key so onselectMain handles only image results posted by this screen.
     */
    private static final String TAG = CreateActivityActivity.class.getName();

    /**
     * One shared date picker; selectTimeIndex decides which field it writes to.
     */
    private TimePickerView timeOptions;

    @BindView(R.id.add_activity_setting_cover)
    Button settingCover;
    @BindView(R.id.add_activity_img_bg)
    ImageView imgCover;
    @BindView(R.id.add_activity_text_bg)
    TextView colorCover;
    @BindView(R.id.add_activity_single_limit)
    TextView singleBtn;
    @BindView(R.id.add_activity_multi_limit)
    TextView multiBtn;
    @BindView(R.id.add_activity_start_time)
    TextView startTime;
    @BindView(R.id.add_activity_end_time)
    TextView endTime;
    @BindView(R.id.add_activity_name)
    EditText name;
    @BindView(R.id.add_activity_host)
    EditText host;
    @BindView(R.id.add_activity_re)
    EditText re;
    @BindView(R.id.add_activity_address)
    EditText address;
    @BindView(R.id.add_activity_desc)
    EditText desc;
    @BindView(R.id.add_activity_list)
    public ListView mListView;
    @BindView(R.id.add_activity_save_btn)
    Button saveBtn;
    @BindView(R.id.add_activity_add_tag_btn)
    Button addTagBtn;
    @BindView(R.id.add_activity_tag_group)
    TagGroup tagGroup;

    /**
     * Created over the photos list in onCreate; every change to its row count is followed by
     * setListViewHeight.
     */
    AddActivityInfoAdapter adapter;

    List<CommitPhoto> photos = new ArrayList<>();

    /**
     * Target of the next picked image: -1 means the cover, any other value is the adapter row
     * index whose file name receives the path.
     */
    Integer takeIndex = -1;

    /**
     * Local compressed path of a newly picked cover. It stays empty until one is picked, and only
     * a non-empty value is uploaded.
     */
    String coverImg = "";

    private Integer circleId;
    /**
     * 1 is single and 2 is multi, as set by settingSingle and settingmulti; defaults to single.
     */
    private Integer modeId = 1;
    /**
     * 1 sends the picked date to the start field; any other value sends it to the end field.
     */
    private Integer selectTimeIndex = 1;

    /**
     * Set only in edit mode; saveActivity sends it as the record id.
     */
    private Integer circleActivityId;

    /**
     * Becomes true only after a successful submit, so that finish can skip the confirmation
     * dialog.
     */
    private boolean completed = false;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("创建活动");
        Intent intent = getIntent();
        // A missing extra yields 0.
        circleId = intent.getIntExtra("circleId", 0);
        Integer activityId = intent.getIntExtra("activityId", 0);
        // An absent or zero activityId means create mode, and the create title stays.
        if (activityId != null && activityId != 0){
            initView(activityId);
            circleActivityId = activityId;
            setTitleText("编辑活动");
        }

        // Registration is what lets onselectMain receive picked images.
        EventBus.getDefault().register(this);
        adapter = new AddActivityInfoAdapter(this, photos);
        mListView.setAdapter(adapter);
        initTimeOptionsPicker();
        // Lets the description box scroll its own text inside the scrolling page. While
        // canVerticalScroll reports that it can scroll, the parent is told not to intercept
        // touches, and the claim is released on ACTION_UP. Returning false keeps normal EditText
        // touch handling.
        desc.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.add_activity_desc) {
                if (canVerticalScroll(desc)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    @OnClick(R.id.add_activity_add_tag_btn)
    public void toAddTag(){
        // Tag entry stays hidden until requested; this swaps the button for the TagGroup.
        addTagBtn.setVisibility(View.GONE);
        tagGroup.setVisibility(View.VISIBLE);
    }


    private void initView(Integer id){
        // Loads the existing activity for the logged-in user and fills the form. A non-success
        // status or a null body leaves the form unchanged.
        ActivityService.findActivityById(this, id, getLoginUserId(), new ServiceCallBack<ActivityDetail>(){
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, ActivityDetail activityDetail) {
                super.onSuccess(statusCode, activityDetail);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode) && activityDetail != null){
                    name.setText(activityDetail.getTitle());
                    circleId = activityDetail.getCircleId();
                    modeId = activityDetail.getModeId();
                    saveBtn.setText("保存编辑");
                    // Any mode other than 1 is shown as multi, and settingmulti also resets modeId
                    // to 2. For example, a stored mode 3 is saved back as 2.
                    if (modeId != 1){
                        settingmulti();
                    }
                    if (!StringUtils.isEmpty(activityDetail.getHost())) {
                        host.setText(activityDetail.getHost());
                    }
                    if (!StringUtils.isEmpty(activityDetail.getCoOrganized())) {
                        re.setText(activityDetail.getCoOrganized());
                    }
                    address.setText(activityDetail.getAddress());
                    startTime.setText(activityDetail.getStartTime());
                    endTime.setText(activityDetail.getEndTime());
                    desc.setText(activityDetail.getDescInfo());
                    // When a cover exists, the placeholder text is hidden; the image itself is
                    // loaded at the end of this callback.
                    if (!StringUtils.isEmpty(activityDetail.getCover())) {
                        colorCover.setVisibility(View.GONE);
                    }

                    // Each server photo map becomes a CommitPhoto with only title, desc and
                    // photoMiniPath copied. Missing or empty values leave the matching setter
                    // uncalled, and no file name is set, so these rows are not picked up by
                    // getUploadPhoto.
                    List<CommitPhoto> photoList = new ArrayList<>();
                    if (activityDetail.getPhotos() != null && activityDetail.getPhotos().size() > 0){
                        Integer i = 1;
                        for (Map<String, Object> map : activityDetail.getPhotos()) {
                            Object ptitle = map.get("title");
                            Object pdesc = map.get("desc");
                            Object ppath = map.get("photoMiniPath");
                            CommitPhoto photo = new CommitPhoto();
                            // Concatenating with an empty string turns any value into text for the
                            // emptiness check.
                            if (ptitle != null && !StringUtils.isEmpty(""+ptitle)) {
                                photo.setTitle(ptitle.toString());
                            }
                            if (pdesc != null && !StringUtils.isEmpty(""+pdesc)) {
                                photo.setPhotoDesc(pdesc.toString());
                            }
                            if (ppath != null && !StringUtils.isEmpty(""+ppath)) {
                                photo.setPhotoPath(ppath.toString());
                            }
                            photoList.add(photo);
                        }
                    }
                    if (!StringUtils.isEmpty(activityDetail.getTags())) {
                        String tags = activityDetail.getTags();
                        String[] tagArr = null;
                        // Only the first separator found is used, in the order space, full-width
                        // comma, comma. A tags string with no separator is a single tag.
                        if (tags.indexOf(" ") != -1){
                            // For example, "a b,c" contains a space, so it splits only on spaces
                            // and gives the tags "a" and "b,c".
                            tagArr = tags.split(" ");
                        } else if (tags.indexOf("，") != -1){
                            tagArr = tags.split("，");
                        } else if (tags.indexOf(",") != -1){
                            tagArr = tags.split(",");
                        } else {
                            tagArr = new String[]{tags};
                        }
                        if (tagArr != null){
                            addTagBtn.setVisibility(View.GONE);
                            tagGroup.setVisibility(View.VISIBLE);
                            tagGroup.setTags(tagArr);
                        }
                    }
                    adapter.addItem(photoList);
                    // The list is sized to its full content, so the height has to be recomputed
                    // after rows are added.
                    setListViewHeight();
                    BaseImage.getInstance().displayNormalImage(CreateActivityActivity.this, activityDetail.getCover(), imgCover);
                }
            }
        });
    }

    @OnClick(R.id.add_activity_single_limit)
    public void settingSingle(){
        // Marks single mode, highlights its button and greys the other; modeId is sent on save.
        modeId = 1;
        singleBtn.setBackgroundResource(R.drawable.shape_add_tag_button);
        singleBtn.setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));

        multiBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.split_color));
        multiBtn.setTextColor(Color.parseColor("#666666"));
    }

    @OnClick(R.id.add_activity_multi_limit)
    public void settingmulti(){
        // Mirror of settingSingle for multi mode.
        modeId = 2;
        multiBtn.setBackgroundResource(R.drawable.shape_add_tag_button);
        multiBtn.setTextColor(ContextCompat.getColor(this, R.color.login_btn_bg));

        singleBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.split_color));
        singleBtn.setTextColor(Color.parseColor("#666666"));
    }

    @OnClick(R.id.add_activity_setting_cover)
    public void settingCover(){
        // Index -1 sends the next picked image to the cover.
        photoClick(-1);
    }

    @OnClick(R.id.add_activity_new_photo)
    public void newListItem(){
        // Adds an empty CommitPhoto row for the user to fill in, then resizes the list.
        adapter.addItem(new CommitPhoto(), 0);
        setListViewHeight();
    }

    @OnClick(R.id.add_activity_save_btn)
    public void saveActivity(){
        // Required fields are checked in this order, and the first one that isNull reports empty
        // shows a toast and stops the save. Host, co-organizer and tags are optional.
        if (isNull(name)) {
            ToastUtils.showShort("请输入活动名称!");
            return;
        }
        if (isNull(address)) {
            ToastUtils.showShort("请输入活动归属地");
            return;
        }
        if (isNull(desc)) {
            ToastUtils.showShort("请输入活动描述");
            return;
        }
        if (isNull(startTime)) {
            ToastUtils.showShort("请输入活动开始时间");
            return;
        }
        if (isNull(endTime)) {
            ToastUtils.showShort("请输入活动结束时间");
            return;
        }

        CommitActivity commitActivity = new CommitActivity();
        commitActivity.setTitle(name.getText().toString());
        commitActivity.setAddress(address.getText().toString());
        commitActivity.setHost(host.getText().toString());
        commitActivity.setCoOrganized(re.getText().toString());
        commitActivity.setDescInfo(desc.getText().toString());
        // Dots become dashes, so text in the yyyy.MM.dd form is sent as yyyy-MM-dd. Dates written
        // by the picker already use dashes and pass through unchanged.
        commitActivity.setStartTime(startTime.getText().toString().replace(".", "-"));
        commitActivity.setEndTime(endTime.getText().toString().replace(".", "-"));
        commitActivity.setModeId(modeId);
        commitActivity.setCircleId(circleId);
        // The id is set only when editing, so a new activity is submitted without one.
        if (circleActivityId != null && circleActivityId != 0){
            commitActivity.setId(circleActivityId);
        }
        String[] tags = tagGroup.getTags();
        if (tags != null && tags.length > 0){
            // The tags are joined into one string by StringUtils.toString.
            commitActivity.setTags(StringUtils.toString(new ArrayList<>(Arrays.asList(tags))));
        }

        // New files are uploaded before the submit because the submitted data needs their server
        // paths. Each file is keyed by the uuid of its photo or of the activity, so the response
        // can be matched back.
        Map<String, File> uploadPhoto = getUploadPhoto(commitActivity);
        if (uploadPhoto.size() > 0) {
            startProgressDialog("图片上传中...");
            // An upload error or a non-success code stops after closing the progress dialog,
            // without submitting, and leaves the form as it was.
            PhotoService.uploadPhoto(uploadPhoto, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>() {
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
                        upatePhotoPath(res, commitActivity);
                        startProgressDialog("数据提交中...");
                        // getJsonData is read after upatePhotoPath so that the rows carry their
                        // uploaded paths.
                        addActivityInfo(commitActivity, adapter.getJsonData());
                    } else {
                        ToastUtils.showShort("数据错误，请稍后重试");
                    }
                }
            });

        } else {
            // With nothing new to upload, the data is submitted directly.
            startProgressDialog("数据提交中...");
            addActivityInfo(commitActivity, adapter.getJsonData());
        }

    }

    /**
     * Submits the model together with the JSON of the photo rows. On success it sets completed
     * before calling finish, so the overridden finish closes at once; on failure the form stays
     * open.
     */
    private void addActivityInfo(CommitActivity commitActivity, String params) {
        ActivityService.addCircleActivity(this, commitActivity, getStringSp("userId"), params, new ServiceCallBack<String>() {
            @Override
            public void onError(){
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("数据错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                stopProgressDialog();
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    ToastUtils.showShort("提交成功");
                    completed = true;
                    finish();
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    /**
     * Collects each row that has a non-empty file name, which is a newly picked local image, under
     * that row's uuid. It also adds the cover under the activity's uuid when coverImg is set. An
     * empty map means the upload step is skipped.
     */
    public Map<String, File> getUploadPhoto(CommitActivity commitActivity) {
        Map<String, File> uploadFile = new HashMap<>();
        for (CommitPhoto photo : adapter.getPhotoData()) {
            if (StringUtils.isEmpty(photo.getFileName())) continue;
            uploadFile.put(photo.getUuid(), new File(photo.getFileName()));
        }
        if (!StringUtils.isEmpty(coverImg)) {
            uploadFile.put(commitActivity.getUuid(), new File(coverImg));
        }
        return uploadFile;
    }

    /**
     * The response maps each uploaded uuid to a map with a "path" entry. The adapter applies the
     * entries for rows, and the activity's own entry becomes its photo path; with no such entry
     * the path stays unset.
     */
    public void upatePhotoPath(Map<String, Object> res, CommitActivity activity) {
        adapter.upatePhotoPath(res);
        if (res.get(activity.getUuid()) != null) {
            Map<String, String> urlMap = (Map<String, String>) res.get(activity.getUuid());
            activity.setPhotoPath(urlMap.get("path"));
        }
    }

    @OnClick(R.id.add_activity_start_time)
    public void settingStartTime() {
        // Hides the keyboard so it does not cover the picker, and points the picker at the start
        // field.
        hideInput();
        selectTimeIndex = 1;
        timeOptions.show();
    }

    @OnClick(R.id.add_activity_end_time)
    public void settingEndTime() {
        // Same as settingStartTime, but points the picker at the end field.
        hideInput();
        selectTimeIndex = 2;
        timeOptions.show();
    }

    /**
     * Opens the image picker and records which target receives the next image: -1 for the cover,
     * otherwise a row index.
     */
    public void photoClick(Integer index) {
        selectPhoto(true);
        takeIndex = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 999 and 998 come back from caption screens with a row position and the text
        // in "desc": 999 sets the photo description, 998 sets its title. A missing position falls
        // back to row 0. These branches are checked before RESULT_OK and do not look at
        // requestCode.
        if (resultCode == 999) {
            int position = data.getIntExtra("position", 0);
            String tips = data.getStringExtra("desc");
            CommitPhoto photo = (CommitPhoto) adapter.getItem(position);
            if (photo != null) {
                photo.setPhotoDesc(tips);
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 998){
            int position = data.getIntExtra("position", 0);
            String title = data.getStringExtra("desc");
            CommitPhoto photo = (CommitPhoto) adapter.getItem(position);
            if (photo != null) {
                photo.setTitle(title);
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Posting the selection hands it to onselectMain on the main thread.
            selectList = PictureSelector.obtainMultipleResult(data);
            EventBus.getDefault().post(new MessageEvent(TAG, selectList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {
        if (TAG.equals(event.getKey())) {
            List<LocalMedia> list = (List<LocalMedia>) event.eventObject;
            // Only the first selected image is used, through its compressed path. With takeIndex
            // -1 it becomes the cover; with takeIndex 2, for example, row 2 gets the file name and
            // is uploaded on save.
            if (takeIndex == -1) {
                coverImg = list.get(0).getCompressPath();
                BaseImage.getInstance().displayNormalImage(this, list.get(0).getCompressPath(), imgCover);
                colorCover.setVisibility(View.GONE);
            } else {
                CommitPhoto item = (CommitPhoto) adapter.getItem(takeIndex);
                item.setFileName(list.get(0).getCompressPath());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sizes the ListView to its full content so that it can sit inside a scrolling page. Each row
     * is inflated fresh with no recycled view and measured with a spec of 0, which is UNSPECIFIED
     * mode, and then 20 px of spacing is added. For example, three rows of 100 px give a height of
     * 360 px.
     */
    public void setListViewHeight() {
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 20;
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight;
        mListView.setLayoutParams(params);
    }

    /**
     * Formats the picked date as yyyy-MM-dd, matching the picker's day-only precision.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 选择时间
     */
    private void initTimeOptionsPicker() {
        // The picker opens on the current date and time.
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器

        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                // Writes to whichever field last opened the picker.
                if (selectTimeIndex == 1) {
                    startTime.setText(time);
                } else {
                    endTime.setText(time);
                }
            }
        }).setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(ContextCompat.getColor(this, R.color.red))
                .setCancelColor(ContextCompat.getColor(this, R.color.red))
                .build();
    }

    /**
     * Any call to finish, including one from the back button's default handling, asks for
     * confirmation unless a submit has succeeded.
     */
    @Override
    public void finish() {
        hideInput();
        hideInput();
        if (completed) {
            super.finish();
        } else {
            new CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle("确定返回?")
                    .setText("选择返回,内容将不会保存!")
                    .setNegative("再想想", null)
                    .setPositive("确定放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls the superclass directly so this override does not prompt a
                            // second time.
                            CreateActivityActivity.super.finish();
                        }
                    })
                    .show();
        }
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_activity_creare;
    }
}
