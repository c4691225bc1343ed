/*
 * Loads an existing photo post from the server by the id in the launching intent, fills the title,
 * description, address, custom tags and photo grid from it, and lets the user edit and resubmit
 * it. initView fetches the detail, and its success callback runs init. init builds the CommitPhoto
 * list, registers with EventBus, wires the grid and touch listeners, and then calls initTagView,
 * which fetches the selectable tag dictionary. The cover position is kept in coverIndex and
 * changes on deletion, on results from SetPhotoCoverActivity and on a new picker selection.
 * commmitPhotoCollection gathers every field into a CommitPhotoCollection and sends it with the
 * adapter's JSON; finish asks for confirmation unless that submit succeeded.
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
import com.renrania.app.model.PhotoCollection;
import com.renrania.app.service.DictService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.LocationUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.tag.FlowTagLayout;
import com.renrania.app.widget.tag.OnTagSelectListener;
import com.renrania.app.widget.tag.TagAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPhotoActivity extends BaseActivity {


    private static final String TAG = EditPhotoActivity.class.getName();

    /**
     * Request code for CircleNameListActivity; onActivityResult identifies that screen's answer by
     * comparing the result code, not the request code, with this value.
     */
    private static final int TO_CIRCLE_REQUESTCODE = 666;

    /**
     * Request code for SetPhotoCoverActivity; onActivityResult matches it against the result code,
     * so the cover screen answers with 1 as its result code.
     */
    private static final int REQUESTCODE = 1;

    @BindView(R.id.add_photo_title)
    EditText title;

    @BindView(R.id.add_photo_add_btn)
    Button addTagBtn;

    @BindView(R.id.add_photo_tag_group)
    TagGroup tagGroup;


    @BindView(R.id.add_photo_tag)
    FlowTagLayout tagLayout;

    private TagAdapter tagAdapter;

    @BindView(R.id.add_photo_desc)
    EditText desc;

    private boolean isSingle;

    @BindView(R.id.add_photo_address)
    EditText addressView;

    @BindView(R.id.add_photo_share_address)
    ImageView shareAddress;
    /**
     * Toggled by share() and set by init when the loaded post has an address; when true, the
     * address is sent on submit unless it equals the no-location text.
     */
    private boolean isShare = false;//判断是否选中

    /**
     * Adapter position of the photo flagged as cover, or -1 after that photo is deleted;
     * onActivityResult uses -1 to skip clearing an old cover.
     */
    private Integer coverIndex = 0;//封面索引 默认第一张

    @BindView(R.id.add_photo_circle_list_icon)
    ImageView circleListIcon;

    @BindView(R.id.add_photo_circle_name)
    TextView circleNameTextView;

    private String circleName;

    @BindView(R.id.add_photo_circle_ly)
    RelativeLayout circleLayout;

    @BindView(R.id.add_photo_circle_flag)
    ImageView circleFlag;


    @BindView(R.id.add_photo_privete_ly)
    LinearLayout privateLayout;

    /**
     * Stays null until CircleNameListActivity returns one; null and -1 both mean no circle, and a
     * set circle blocks the private toggle.
     */
    private Integer circleId = null;

    /**
     * Null and -1 both mean no activity; a real id hides the circle and private rows and is sent
     * on submit.
     */
    private Integer activityId = null;

    /**
     * 编辑图集情能 需要以下几个参数
     */
    private Integer photoId = null;


    @BindView(R.id.photo_add_grid_view)
    GridView photosGridView;

    private AddPhotoAdapter photoAdapter;

    @BindView(R.id.add_photo_privete)
    ImageView priveteBtn;
    private Integer isDraft = 0;
    private boolean isPrivate = false;
    /**
     * Cleared by init when a circle is already known, which stops toCircleList from opening the
     * circle list.
     */
    private boolean isShowList = true;
    List<Dict> tags = new ArrayList<>();
    /**
     * Names of the dictionary tags chosen in tagLayout, rebuilt whole on each selection change and
     * joined by StringUtils.toString on submit.
     */
    List<String> selectTags = new ArrayList<>();

    /**
     * Set only after a successful submit, so finish() then closes without the discard dialog.
     */
    private boolean completed = false;


    /**
     * Backing list handed to AddPhotoAdapter in init, filled with the server's photos before the
     * adapter is built.
     */
    List<CommitPhoto> photos = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Becomes -1 when the intent has no "photoId" extra; the value goes to the detail request
        // as is and is later replaced by the id the server returns.
        photoId = getIntent().getIntExtra("photoId", -1);
        // The circle and private rows start hidden; init only hides them again and never shows
        // them.
        privateLayout.setVisibility(View.GONE);
        circleLayout.setVisibility(View.GONE);
        initView();
    }


    private void initView() {
        // The dialog is closed in both callbacks; on error the form stays empty and the grid gets
        // no adapter.
        startProgressDialog();
        PhotoService.findPhotoDetail(this, photoId, getStringSp("userId", ""), new ServiceCallBack<PhotoCollection>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, PhotoCollection data) {
                super.onSuccess(code, data);
                stopProgressDialog();
                // A non-success code or null data leaves the screen unpopulated without any
                // message.
                if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                    if (null != data) {
                        init(data);
                    }
                }
            }
        });
    }

    private void init(PhotoCollection photoCollection) {
        title.setText(photoCollection.getTitle());
        addressView.setText(photoCollection.getAddress());
        desc.setText(photoCollection.getPhotoDesc());
        // Takes the server's id, so the submit updates the record the server returned.
        photoId = photoCollection.getId();

        // Custom tags are stored comma-joined, e.g. "sea,sunset" shows as two tags; the add button
        // is swapped for the tag group first.
        if (!StringUtils.isEmpty(photoCollection.getDiyTags())) {
            toAddTag();
            tagGroup.setTags(photoCollection.getDiyTags().split(","));
        }

        // A stored address counts as shared, so the tick is shown and the address is sent again
        // unless the user untoggles it.
        if (!StringUtils.isEmpty(photoCollection.getAddress())) {
            shareAddress.setImageResource(R.mipmap.duihao1);
            isShare = true;
        }


        // With a known circle the list arrow is hidden and isShowList cleared, so the circle
        // cannot be changed here.
        if (null != circleId && -1 != circleId) {
            circleListIcon.setVisibility(View.GONE);
            circleNameTextView.setText("同时发布到[" + circleName + "]国景号");
            isShowList = false;
        }
        if (null != activityId && -1 != activityId) {

            circleLayout.setVisibility(View.GONE);

            privateLayout.setVisibility(View.GONE);
        }
        if (null != circleId && -1 != circleId) {
            circleLayout.setVisibility(View.GONE);
            privateLayout.setVisibility(View.GONE);
        }

        photoCollection.getPhotos();
        List<CommitPhoto> loadedPhotos = new ArrayList<>();
        // Each entry is a raw map; "" + get(...) turns an absent key into the text "null" rather
        // than a null string.
        if (photoCollection.getPhotos() != null && photoCollection.getPhotos().size() > 0) {
            for (int i = 0; i < photoCollection.getPhotos().size(); i++) {
                Map photoMap = photoCollection.getPhotos().get(i);
                String photoPath = "" + photoMap.get("photoMiniPath");
                String desc = "" + photoMap.get("desc");

                CommitPhoto photo = new CommitPhoto();
                photo.setPhotoPath(photoPath);
                photo.setPhotoDesc(desc);
                // The cover flag is set only for collections, when the photo path equals the
                // stored cover, and its index is remembered. Single photos always get 0.
                if (photoPath.equals(photoCollection.getCover()) && AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE == photoCollection.getType()) {
                    photo.setCover(1);
                    coverIndex = i;
                } else {
                    photo.setCover(0);
                }
                loadedPhotos.add(photo);
            }
        }


        // Any type other than PHOTO_TYPE is handled as a collection.
        if (AppConstant.PhotoCollectionType.PHOTO_TYPE == (photoCollection.getType())) {
            isSingle = true;
        } else {
            isSingle = false;
        }

        this.photos.addAll(loadedPhotos);
        // Registration happens only after a successful load, so picker results posted through
        // EventBus reach onselectMain only once init has run.
        EventBus.getDefault().register(this);

        photoAdapter = new AddPhotoAdapter(this, this.photos);
        // Single mode changes the screen title and field hints and is passed on to the adapter.
        if (isSingle) {
            setTitleText("发单张");
            photoAdapter.setSingle(true);
            title.setHint("单张标题");
            desc.setHint("照片故事");
        } else {
            setTitleText("发图集");
        }

        // The submit icon is attached only after the data has loaded, so a submit cannot start
        // from an empty form.
        setRightImg(R.mipmap.tijiao1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commmitPhotoCollection();
            }
        });
        photosGridView.setAdapter(photoAdapter);

        // Called after every change to the item count, because the grid gets an explicit height
        // computed from its rows.
        setListViewHeightBasedOnChildren(photosGridView);

        photoAdapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The item position is read from a tag stored on the clicked view's parent under
                // R.id.imagePosition.
                View parentView = (View) v.getParent();
                int position = (int) parentView.getTag(R.id.imagePosition);

                CommitPhoto model = (CommitPhoto) photoAdapter.getItem(position);
                switch (v.getId()) {
                    case R.id.item_add_photo_del:
                        Log.e("内部item--1-->", "" + position);
                        photoAdapter.removeItem(position);
                        // The remembered cover moves up with the photos after the deleted one.
                        if (position < coverIndex) coverIndex--; else if (position == coverIndex) coverIndex = -1;
                        // Photos loaded from the server have no entry among the picked ones.
                        if (position < selectList.size()) selectList.remove(position);
                        setListViewHeightBasedOnChildren(photosGridView);
                        break;
                    case R.id.item_add_photo_img:
                        // Opens the cover editor with the photo's data and position; its answer
                        // comes back through onActivityResult with REQUESTCODE as the result code.
                        Intent intent = new Intent(EditPhotoActivity.this, SetPhotoCoverActivity.class);
                        intent.putExtra("imgPath", model.getFileName());
                        intent.putExtra("photoPath", model.getPhotoPath());
                        intent.putExtra("desc", model.getPhotoDesc());
                        intent.putExtra("isCover", model.getCover());
                        intent.putExtra("isSingle", isSingle);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, REQUESTCODE);
                        break;

                }
            }

            @Override
            public void itemLongClick(View v) {

            }
        });
        photosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommitPhoto model = (CommitPhoto) photoAdapter.getItem(position);
                // Only the last cell whose file name is "new" acts as the add cell and opens the
                // picker.
                if (position == photoAdapter.getCount() - 1 && "new".equals(model.getFileName())) {
                    photoClick();
                }
            }
        });


        //解决ScrollView里存在多个EditText可以滚动以及和ScrollView的滚动冲突
        desc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the description can still scroll, the parent is told not to intercept
                // touches until the finger lifts; returning false lets the EditText handle the
                // event as usual.
                if (v.getId() == R.id.add_photo_desc) {
                    if (canVerticalScroll(desc)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true); //解决ScrollView里存在多个EditText可以滚动
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // Tag setup runs last because it needs the loaded collection's tags.
        initTagView(photoCollection);
    }

    public void photoClick() {
        selectPhoto(isSingle);
    }

    private void initTagView(PhotoCollection photoCollection) {

        // The adapter starts with the collection's own tags; the dictionary fetched by initTagData
        // is appended through onlyAddAll.
        this.tagAdapter = new TagAdapter(this, photoCollection.getTags());
        // 多选模式
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                // A fresh list replaces the old one, so it mirrors the full current selection,
                // e.g. selected indexes [0, 2] give the names of items 0 and 2.
                selectTags = new ArrayList<>();
                for (Integer index : selectedList) {
                    Dict item = (Dict) tagAdapter.getItem(index);
                    selectTags.add(item.getName());
                }

            }
        });
        initTagData();
        // selectTags stays empty until the selection listener fires, so a submit made without
        // touching the tags sends whatever StringUtils.toString makes of an empty list.
        tagLayout.clearAllOption();
    }


    private void initTagData() {
        // Fetches the dictionary entries of type "photo_tag" for the current user; the results go
        // to CallBack.
        DictService.findDictByType(this, getStringSp("userId", ""), "photo_tag", new CallBack());
    }


    /**
     * On a success code it appends the fetched tags to the adapter and refreshes it; an error
     * leaves only the collection's own tags.
     */
    class CallBack extends ServiceCallBack<Dict> {
        @Override
        public void onSuccess(String code, List<Dict> list, Integer total, Integer pageNo) {
            super.onSuccess(code, list, total, pageNo);
            if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                tagAdapter.onlyAddAll(list);
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError() {
            super.onError();

        }

    }


    private void getLocation() {
        // Reads LocationUtils.location right after initLocation; an empty lookup result only sets
        // the hint and leaves any typed text in place.
        LocationUtils.initLocation(this);
        try {
            String address = LocationUtils.getAddress(LocationUtils.location, this);
            if (StringUtils.isEmpty(address)) {
                addressView.setHint("无法定位,请手动填写");
            } else {
                addressView.setText(address);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据数据量动态设置gridview的高度
     *
     * @param mGridView
     */
    public static void setListViewHeightBasedOnChildren(GridView mGridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = mGridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Measures only every third item, one per row of three columns; e.g. 7 items measure
        // positions 0, 3 and 6 and add up three row heights.
        for (int i = 0; i < listAdapter.getCount(); i = i + 3) {
            View listItem = listAdapter.getView(i, null, mGridView);
            // measure(0, 0) uses unspecified mode for both sides, giving the item's natural size.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计每行高度之和
        }
        //设置gridview 的布局参数
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        params.height = totalHeight;
        mGridView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode: 1 comes from SetPhotoCoverActivity, 666
        // from CircleNameListActivity, and RESULT_OK from the picker.
        if (REQUESTCODE == resultCode) {
            data.getStringExtra("cover");
            String desc = data.getStringExtra("photoDesc");
            Boolean isCover = data.getBooleanExtra("isCover", false);
            Integer position = data.getIntExtra("position", -1);

            // Clears the old flag first, so at most one photo is flagged; e.g. coverIndex 0 and
            // position 2 clear item 0, set item 2 and store 2, while coverIndex -1 clears nothing.
            if (isCover) {
                if (position != coverIndex && coverIndex != -1) {
                    ((CommitPhoto) photoAdapter.getItem(coverIndex)).setCover(0);
                }
                ((CommitPhoto) photoAdapter.getItem(position)).setCover(1);
                coverIndex = position;
            }

            // An empty description from the cover screen keeps the existing one.
            if (!StringUtils.isEmpty(desc)) {
                ((CommitPhoto) photoAdapter.getItem(position)).setPhotoDesc(desc);
            }
            photoAdapter.notifyDataSetChanged();

        } else if (TO_CIRCLE_REQUESTCODE == resultCode) {
            // Only the label and circleId change here; the private toggle then refuses while a
            // circle is set.
            circleId = data.getIntExtra("circleId", -1);
            String selectedCircleName = data.getStringExtra("circleName");
            circleNameTextView.setText("同时发布到[" + selectedCircleName + "]国景号");
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    EventBus.getDefault().post(new MessageEvent(TAG, selectList));
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent messageEvent) {
        if (TAG.equals(messageEvent.getKey())) {

            List selectList = (List) messageEvent.eventObject;
            coverIndex = 0;
            photoAdapter.clear();
            photoAdapter.addItems(selectList);
            setListViewHeightBasedOnChildren(photosGridView);
        }

    }


    @OnClick(R.id.add_photo_share_address)
    public void share() {
        if (!isShare) {
            shareAddress.setImageResource(R.mipmap.duihao1);
            isShare = true;
        } else {
            shareAddress.setImageResource(R.mipmap.duihao0);
            isShare = false;
        }
    }

    @OnClick(R.id.add_photo_refresh_location)
    public void refreshLocation() {
        getLocation();
    }

    @OnClick(R.id.add_photo_privete)
    public void privateEvent() {
        // Circle and private are exclusive: private is refused while a circle is chosen, and
        // toCircleList refuses while private is on.
        if (null != circleId && -1 != circleId) {
            ToastUtils.showShort("抱歉，国景号为公开频道，不能发布私有照片。");
        } else {
            if (!isPrivate) {
                priveteBtn.setImageResource(R.mipmap.duihao1);
                isPrivate = true;
            } else {
                priveteBtn.setImageResource(R.mipmap.duihao0);
                isPrivate = false;
            }
        }


    }

    @OnClick(R.id.add_photo_circle_ly)
    public void toCircleList() {
        if (isPrivate) {
            ToastUtils.showShort("抱歉，私有作品不能转发到国景号。");
        } else {
            if (isShowList) {
                startActivityForResult(new Intent(this, CircleNameListActivity.class), TO_CIRCLE_REQUESTCODE);
            }
        }
    }

    @OnClick(R.id.add_photo_add_btn)
    public void toAddTag() {
        // Once shown, the tag group stays visible; nothing here brings the button back.
        addTagBtn.setVisibility(View.GONE);
        tagGroup.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        hideInput();
        // After a successful submit the activity closes directly; otherwise a non-cancelable
        // dialog asks first, and only its positive button performs the real close.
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
                            // EditPhotoActivity.super.finish bypasses this override, which would
                            // otherwise show the dialog again.
                            EditPhotoActivity.super.finish();
                        }
                    })
                    .show();
        }
    }

    public void commmitPhotoCollection() {

        // A single post whose first item is still the "new" placeholder has no photo; the checks
        // run in this order and stop at the first failure.
        if (isSingle && "new".equals(((CommitPhoto) photoAdapter.getItem(0)).getFileName())) {
            ToastUtils.showShort("请上传照片");
        } else if (StringUtils.isBlank(title.getText().toString())) {
            ToastUtils.showShort(isSingle ? "请输入单张标题" : "请输入图集标题");
        } else {
            // Closes any running dialog before opening one with the submit message.
            stopProgressDialog();
            startProgressDialog("数据提交中...");
            CommitPhotoCollection collection = new CommitPhotoCollection();
            collection.setCollectionTitle(title.getText().toString());
            collection.setCreateUserId(getIntSp("userId"));
            collection.setStartWord(desc.getText().toString());
            collection.setId(photoId);


            collection.setTags(StringUtils.toString(selectTags));

            String[] dTags = tagGroup.getTags();
            if (null != dTags && dTags.length > 0) {
                collection.setDiyTags(StringUtils.toString(new ArrayList<String>(Arrays.asList(dTags))));
            }
            collection.setIsPrivate(isPrivate ? 1 : 0);


            if (null != circleId && -1 != circleId) {
                collection.setCircleId(circleId);
            }
            if (null != activityId && -1 != activityId) {
                collection.setActivityId(activityId);
            }

            String address = addressView.getText().toString();
            // Compares the entered text with the no-location hint text so that text is never sent
            // as an address.
            if (isShare && !"无法定位,请手动填写".equals(address)) {
                collection.setAddress(address);
            }


            if (isSingle) {
                collection.setType(AppConstant.PhotoCollectionType.PHOTO_TYPE);
            } else {
                collection.setType(AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE);
            }


            // The photos are sent separately as the adapter's JSON, not inside the collection
            // object.
            PhotoService.editPhotoCollection(this, collection, getStringSp("userId", ""), photoAdapter.getJsonData(), new ServiceCallBack<Map<String, Object>>() {
                @Override
                public void onError() {
                    super.onError();
                    stopProgressDialog();
                    ToastUtils.showShort("数据错误，请稍后重试");
                }

                @Override
                public void onSuccess(String code) {
                    super.onSuccess(code);
                    stopProgressDialog();
                    if (AppConstant.SUCCESS_STATUS_CODE.equals(code)) {
                        ToastUtils.showShort("提交成功");
                        completed = true;

                        // Result code 999 with an empty intent tells the caller the edit was
                        // saved; finish then closes directly because completed is true.
                        setResult(999, new Intent());
                        finish();
                    } else {
                        ToastUtils.showShort("数据错误，请稍后重试");
                    }

                }
            });

        }
    }
}
