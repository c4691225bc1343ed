/*
 * Lets the user compose and submit a photo post, either one photo or a multi-photo set, chosen by
 * the "single" intent extra. Photos arrive as JSON extras and fill a grid whose height is set by
 * hand. Picker results come back through onActivityResult and are posted over EventBus to
 * onselectMain, which replaces the grid contents. Cover and description edits return from
 * SetPhotoCoverActivity, and the circle choice returns from CircleNameListActivity. Submitting
 * uploads the files first, writes the upload response back into the adapter, then posts the
 * collection metadata; isCommit blocks repeat submits while either call runs, and completed lets
 * finish() close without the discard dialog.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.circle.CircleNameListActivity;
import com.renrania.app.adapter.AddPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.model.CommitPhotoCollection;
import com.renrania.app.model.Dict;
import com.renrania.app.service.DictService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.LocationUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.tag.FlowTagLayout;
import com.renrania.app.widget.tag.OnTagSelectListener;
import com.renrania.app.widget.tag.TagAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPhotoActivity extends BaseActivity {
    private static final String TAG = AddPhotoActivity.class.getName();
    /**
     * Passed as the request code when opening SetPhotoCoverActivity; onActivityResult compares
     * this value against resultCode, not requestCode, to recognize that screen's reply.
     */
    private final static int REQUESTCODE = 1;
    /**
     * Like REQUESTCODE, onActivityResult matches this against resultCode to recognize the reply
     * from CircleNameListActivity.
     */
    private static final int TO_CIRCLE_REQUESTCODE = 666;

    @BindView(R.id.photo_add_grid_view)
    GridView photosGridView;

    @BindView(R.id.add_photo_tag)
    FlowTagLayout tagLayout;

    @BindView(R.id.add_photo_desc)
    EditText desc;

    @BindView(R.id.add_photo_title)
    EditText title;

    @BindView(R.id.add_photo_add_btn)
    Button addTagBtn;

    @BindView(R.id.add_photo_tag_group)
    TagGroup tagGroup;

    @BindView(R.id.add_photo_privete)
    ImageView priveteBtn;

    @BindView(R.id.add_photo_circle_ly)
    RelativeLayout circleLayout;

    @BindView(R.id.add_photo_circle_name)
    TextView circleNameTextView;

    @BindView(R.id.add_photo_circle_list_icon)
    ImageView circleListIcon;

    @BindView(R.id.add_photo_share_address)
    ImageView shareAddress;

    @BindView(R.id.add_photo_address)
    EditText addressView;

    @BindView(R.id.add_photo_circle_flag)
    ImageView circleFlag;

    @BindView(R.id.add_photo_privete_ly)
    LinearLayout privateLayout;

    List<Dict> tags = new ArrayList<>();
    /**
     * Names of the checked preset tags, rebuilt in full on every selection change and joined into
     * the collection's tags on submit.
     */
    List<String> selectTags = new ArrayList<>();
    /**
     * Shared with photoAdapter; in multi-photo mode the last entry is a placeholder whose file
     * name is "new", and tapping it opens the picker.
     */
    List<CommitPhoto> photos = new ArrayList<>();
    private TagAdapter tagAdapter;
    private AddPhotoAdapter photoAdapter;
    /**
     * Starts true; when false the address field is not sent with the collection.
     */
    private boolean isShare = true;
    /**
     * Grid position of the photo marked as cover, or -1 after that photo is deleted; reset to 0
     * whenever a new picker selection replaces the grid.
     */
    private Integer coverIndex = 0;

    /**
     * circleId and activityId hold -1 when not supplied, and every check treats -1 as none.
     */
    private Integer circleId = null;
    private Integer activityId = null;
    private Integer isDraft = 0;
    private boolean isPrivate = false;
    private boolean isSingle;
    private String circleName;
    /**
     * Set false when the circle is fixed by the intent, so tapping the circle row does not open
     * the circle list.
     */
    private boolean isShowList = true;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isSingle = intent.getBooleanExtra("single", false);

        // getIntExtra falls back to -1 when the extra is absent, which is the none value used
        // throughout.
        this.circleId = intent.getIntExtra("circleId", -1);
        this.activityId = intent.getIntExtra("activityId", -1);
        circleName = intent.getStringExtra("circleName");

        // A circle supplied by the caller is fixed: the list icon is hidden and the label names
        // that circle.
        if (circleId != null && circleId != -1) {
            circleListIcon.setVisibility(View.GONE);
            circleNameTextView.setText("同时发布到[" + circleName + "]国景号");
            isShowList = false;
        }
        // When posting for an activity or a preset circle, both the circle row and the private
        // toggle are hidden, so neither option can be changed here.
        if (activityId != null && activityId != -1) {
            circleLayout.setVisibility(View.GONE);
            privateLayout.setVisibility(View.GONE);
        }
        if (circleId != null && circleId != -1) {
            circleLayout.setVisibility(View.GONE);
            privateLayout.setVisibility(View.GONE);
        }
        String photosJson = intent.getStringExtra("photos");
        String selectListJson = intent.getStringExtra("selectList");
        List<CommitPhoto> ps = JsonUtils.toList(photosJson, CommitPhoto.class);
        // selectList is kept index-aligned with photos, so a deletion removes the same position
        // from both lists.
        selectList = JsonUtils.toList(selectListJson, LocalMedia.class);
        this.photos.addAll(ps);
        // Registration lets onselectMain receive the picker result posted from onActivityResult;
        // it is undone in onDestroy.
        EventBus.getDefault().register(this);

        photoAdapter = new AddPhotoAdapter(this, photos);
        if (isSingle) {
            setTitleText("发单张");
            photoAdapter.setSingle(true);
            title.setHint("单张标题");
            desc.setHint("照片故事");
        } else {
            setTitleText("发图集");
            // Appends the "new" placeholder as the last cell; the grid item listener below opens
            // the picker only for that cell.
            photos.add(photos.size(), new CommitPhoto("new"));
        }
        setRightImg(R.mipmap.tijiao1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCommit stays true while an upload or submit is running, so repeated taps do
                // not start a second submission.
                if (!isCommit) {
                    commmitPhotoCollection();
                }
            }
        });
        photosGridView.setAdapter(photoAdapter);
        // Recomputed after each change to the photo list so the grid is tall enough to show every
        // row.
        setListViewHeightBasedOnChildren(photosGridView);
        photoAdapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                View parent = (View) v.getParent();
                // The adapter stores each cell's position as the R.id.imagePosition tag on the
                // parent of the clicked child.
                int position = (Integer) parent.getTag(R.id.imagePosition);
                CommitPhoto item = (CommitPhoto) photoAdapter.getItem(position);

                switch (v.getId()) {
                    case R.id.item_add_photo_img:
                        // Sends the photo's current description, cover flag and position; the
                        // position comes back in the reply so the edit is applied to the same
                        // item.
                        Intent intent = new Intent(AddPhotoActivity.this, SetPhotoCoverActivity.class);
                        intent.putExtra("imgPath", item.getFileName());
                        intent.putExtra("desc", item.getPhotoDesc());
                        intent.putExtra("isCover", item.getCover());
                        intent.putExtra("isSingle", isSingle);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, REQUESTCODE);
                        break;
                    case R.id.item_add_photo_del:
                        Log.e("内部item--1-->", "" + position);
                        // Example: with the cover at 3, deleting position 1 moves coverIndex to 2;
                        // deleting position 3 sets it to -1, so the next cover choice has no old
                        // cover to clear.
                        photoAdapter.removeItem(position);
                        // The remembered cover moves up with the photos after the deleted one.
                        if (position < coverIndex) coverIndex--; else if (position == coverIndex) coverIndex = -1;
                        // Keeps the picker list aligned with the grid after the removal.
                        selectList.remove(position);
                        setListViewHeightBasedOnChildren(photosGridView);
                        break;
                }
            }

            @Override
            public void itemLongClick(View v) {
            }
        });

        photosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CommitPhoto commitPhoto = (CommitPhoto) photoAdapter.getItem(position);
                // Opens the picker only when the tapped cell is the trailing "new" placeholder;
                // other cells act through the inner item listener.
                if (position == photoAdapter.getCount() - 1 && "new".equals(commitPhoto.getFileName())) {
                    photoClick();
                }
            }
        });
        desc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.add_photo_desc) {
                    // While the description can scroll, the parent is told not to intercept
                    // touches so the text scrolls instead of the page; ACTION_UP releases the
                    // parent again.
                    if (canVerticalScroll(desc)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                // Returning false leaves normal EditText touch handling in place.
                return false;
            }
        });

        initTagView();
        getLocation();
    }

    public void photoClick() {
        selectPhoto(isSingle);
    }

    private void initTagView() {
        tagAdapter = new TagAdapter(this);
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Rebuilt from the full list of selected indices each time, so a deselected tag
                // drops out.
                selectTags = new ArrayList<>();
                for (Integer integer : selectedList) {
                    Dict item = (Dict) tagAdapter.getItem(integer);
                    selectTags.add(item.getName());
                }
            }
        });
        // The tag list loads asynchronously and CallBack fills the adapter when the response
        // arrives.
        initTagData();
        tagLayout.clearAllOption();
    }

    private void initTagData() {
        // Requests the "photo_tag" dictionary entries for the stored user id.
        DictService.findDictByType(this, getStringSp("userId", ""),
                "photo_tag", new CallBack());
    }

    private void getLocation() {
        LocationUtils.initLocation(this);
        try {
            // Reads LocationUtils.location right after initLocation; when no address comes back, a
            // hint asks the user to type one.
            String currentAddress = LocationUtils.getAddress(LocationUtils.location, this);
            if (StringUtils.isEmpty(currentAddress)) {
                addressView.setHint("无法定位,请手动填写");
            } else {
                addressView.setText(currentAddress);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the measured height of the first item of each row, stepping by 3 on the assumption of
     * three columns. Example: 7 items gives i = 0, 3, 6, so three rows are added. measure(0, 0)
     * passes unspecified specs, so each item reports its own preferred height.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i += 3) { // 每行3项，每行取一项
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 累加各行高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reply from SetPhotoCoverActivity, which carries the photo position and any cover or
        // description change.
        if (resultCode == REQUESTCODE) {
            data.getStringExtra("cover");
            String photoDesc = data.getStringExtra("photoDesc");
            boolean isCover = data.getBooleanExtra("isCover", false);
            // position is -1 if the reply omits it.
            Integer position = data.getIntExtra("position", -1);
            if (isCover) {
                // Example: coverIndex 2 and the user marks position 4 as cover, so item 2 is
                // cleared, item 4 is set and coverIndex becomes 4. Nothing is cleared when the
                // same photo is chosen again or when no cover is remembered (-1).
                if (position != coverIndex && coverIndex != -1) {
                    ((CommitPhoto) photoAdapter.getItem(coverIndex)).setCover(0);
                }
                ((CommitPhoto) photoAdapter.getItem(position)).setCover(1);
                // Remembering the new cover lets the next cover change find and clear it.
                coverIndex = position;
            }
            // An empty description in the reply leaves the existing one untouched.
            if (!StringUtils.isEmpty(photoDesc)) {
                ((CommitPhoto) photoAdapter.getItem(position)).setPhotoDesc(photoDesc);
            }

            photoAdapter.notifyDataSetChanged();
        } else if (resultCode == TO_CIRCLE_REQUESTCODE) {
            // The chosen circle replaces any earlier choice and is sent on submit; -1 if the reply
            // has none.
            this.circleId = data.getIntExtra("circleId", -1);
            String circleName = data.getStringExtra("circleName");
            circleNameTextView.setText("同时发布到[" + circleName + "]国景号");
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            EventBus.getDefault().post(new MessageEvent(TAG, selectList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent messageEvent) {
        if (TAG.equals(messageEvent.getKey())) {
            // The event's key must equal TAG, so events posted under other keys are ignored here.
            List selectList = (List) messageEvent.eventObject;
            // The list is about to be replaced, so the cover falls back to the first position.
            coverIndex = 0;
            photoAdapter.clear();
            photoAdapter.addItems(selectList);
            setListViewHeightBasedOnChildren(photosGridView);
        }
    }

    @OnClick(R.id.add_photo_share_address)
    public void share() {
        // Each tap flips isShare and swaps the check icon to match.
        if (!isShare) {
            shareAddress.setImageResource(R.mipmap.duihao1);
            isShare = true;
        } else {
            shareAddress.setImageResource(R.mipmap.duihao0);
            isShare = false;
        }
    }

    @OnClick(R.id.add_photo_circle_flag)
    public void refreshLocation() {
        // The circle flag icon reruns the location lookup and refills the address field.
        getLocation();
    }

    @OnClick(R.id.add_photo_privete)
    public void privateEvent() {
        // A circle post cannot be private, and toCircleList likewise refuses a circle while
        // private is on, so the two options never both apply.
        if (circleId != null && circleId != -1) {
            ToastUtils.showShort("抱歉，国景号为公开频道，不能发布私有照片。");
            return;
        }
        if (!isPrivate) {
            priveteBtn.setImageResource(R.mipmap.duihao1);
            isPrivate = true;
        } else {
            priveteBtn.setImageResource(R.mipmap.duihao0);
            isPrivate = false;
        }
    }

    @OnClick(R.id.add_photo_circle_ly)
    public void toCircleList() {
        if (isPrivate) {
            ToastUtils.showShort("抱歉，私有作品不能转发到国景号。");
            return;
        }
        // The list is not opened when the circle was fixed by the caller.
        if (isShowList) {
            startActivityForResult(new Intent(this, CircleNameListActivity.class), TO_CIRCLE_REQUESTCODE);
        }
    }

    @OnClick(R.id.add_photo_add_btn)
    public void toAddTag() {
        // Swaps the button for the free-form tag input, whose tags are read on submit.
        addTagBtn.setVisibility(View.GONE);
        tagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class CallBack extends ServiceCallBack<Dict> {
        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onSuccess(String statusCode, List<Dict> object, Integer total, Integer pageNo) {
            super.onSuccess(statusCode, object, total, pageNo);
            // Tags are added only on the success status code; on any other code the tag list stays
            // empty.
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                tagAdapter.onlyAddAll(object);
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean completed = false;

    @Override
    public void finish() {
        hideInput();
        // completed is set only after a successful submit; any other close asks for confirmation
        // first, since unsent content is lost.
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
                            // Calls the superclass finish directly, so this override and its
                            // dialog are not run again.
                            AddPhotoActivity.super.finish();
                        }
                    })
                    .show();
        }
    }

    private boolean isCommit = false;

    public void commmitPhotoCollection() {
        // Only single mode checks for a real photo: the first item must not be the "new"
        // placeholder.
        if (isSingle) {
            CommitPhoto item = (CommitPhoto) photoAdapter.getItem(0);
            if ("new".equals(item.getFileName())) {
                ToastUtils.showShort("请上传照片");
                return;
            }
        }
        // A title made only of whitespace counts as missing.
        if (StringUtils.isBlank(title.getText().toString())) {
            ToastUtils.showShort(isSingle ? "请输入单张标题" : "请输入图集标题");
            return;
        }
        Map<String, File> map = photoAdapter.getUploadPhoto();
        // Set before the async calls; every failure path clears it again, and on success the
        // screen closes instead.
        isCommit = true;
        startProgressDialog("图片上传中...");
        PhotoService.uploadPhoto(map, getStringSp("userId"),
                new ServiceCallBack<Map<String, Object>>() {
                    @Override
                    public void onError() {
                        super.onError();
                        stopProgressDialog();
                        isCommit = false;
                        ToastUtils.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String statusCode, Map<String, Object> object) {
                        super.onSuccess(statusCode, object);
                        if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                            stopProgressDialog();
                            startProgressDialog("数据提交中...");
                            // Stores the upload response in the adapter before getJsonData builds
                            // the photo data sent with the collection, so this must come first.
                            photoAdapter.upatePhotoPath(object);
                            CommitPhotoCollection collection = new CommitPhotoCollection();
                            collection.setCollectionTitle(title.getText().toString());
                            collection.setCreateUserId(getIntSp("userId"));
                            collection.setStartWord(desc.getText().toString());
                            collection.setTags(StringUtils.toString(selectTags));

                            String[] tags = tagGroup.getTags();
                            // Free-form tags are sent only when at least one was entered.
                            if (null != tags && tags.length > 0) {
                                collection.setDiyTags(StringUtils.toString(new ArrayList<>(Arrays.asList(tags))));
                            }
                            collection.setIsPrivate(isPrivate ? 1 : 0);
                            // Circle and activity ids are sent only when set, never the -1 none
                            // value.
                            if (circleId != null && circleId != -1) {
                                collection.setCircleId(circleId);
                            }
                            if (activityId != null && activityId != -1) {
                                collection.setActivityId(activityId);
                            }

                            String address = addressView.getText().toString();
                            // The address is sent only while sharing is on and the field does not
                            // hold the no-location message.
                            if (isShare && !"无法定位,请手动填写".equals(address)) {
                                collection.setAddress(address);
                            }
                            // Single mode posts as PHOTO_TYPE and multi-photo mode as
                            // PHOTO_COLLECTION_TYPE.
                            if (isSingle) {
                                collection.setType(AppConstant.PhotoCollectionType.PHOTO_TYPE);
                            } else {
                                collection.setType(AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE);
                            }

                            PhotoService.addPhotoCollection(AddPhotoActivity.this, collection,
                                    getStringSp("userId", ""), photoAdapter.getJsonData(), new ServiceCallBack<Map<String, Object>>() {
                                        @Override
                                        public void onError() {
                                            super.onError();
                                            stopProgressDialog();
                                            isCommit = false;
                                            ToastUtils.showShort("数据错误，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String statusCode) {
                                            super.onSuccess(statusCode);
                                            stopProgressDialog();
                                            if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                                                ToastUtils.showShort("提交成功");
                                                // Setting completed before finish() lets the
                                                // override close the screen without the discard
                                                // dialog.
                                                completed = true;
                                                finish();
                                            } else {
                                                isCommit = false;
                                                ToastUtils.showShort("数据错误，请稍后重试");
                                            }
                                        }
                                    });
                        } else {
                            // A non-success upload status ends the attempt here, so the collection
                            // is never posted and the user can submit again.
                            isCommit = false;
                            ToastUtils.showShort("数据错误，请稍后重试");
                        }
                    }
                });
    }
}
