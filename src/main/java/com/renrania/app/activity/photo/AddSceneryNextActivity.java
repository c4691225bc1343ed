/*
 * Second step of composing a scenery post. It takes a CommitPhotoCollection (as JSON) and a photos
 * string from the launching Intent. The user then picks dictionary tags, types custom tags and
 * chooses whether to attach the detected address, and everything is forwarded to
 * PhotoNSPreViewActivity. Tag entries arrive asynchronously: DictService fills the adapter through
 * CallBack, and the select listener rebuilds selectTags on every change. The collection is only
 * written in toPreview, from whatever the tags, TagGroup and address field hold at the moment of
 * the tap.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.CommitPhotoCollection;
import com.renrania.app.model.Dict;
import com.renrania.app.service.DictService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.LocationUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.widget.tag.FlowTagLayout;
import com.renrania.app.widget.tag.OnTagSelectListener;
import com.renrania.app.widget.tag.TagAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.greenrobot.eventbus.EventBus;

public class AddSceneryNextActivity extends BaseActivity {

    private final static String TAG = AddSceneryNextActivity.class.getCanonicalName();

    @BindView(R.id.add_scenery_next_tag)
    FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    @BindView(R.id.add_scenery_next_address)
    EditText addressView;
    @BindView(R.id.add_scenery_next_address_share)
    ImageView addressShareBtn;
    @BindView(R.id.add_scenery_next_tag_group)
    TagGroup tagGroup;
    @BindView(R.id.add_scenery_next_tag_group_add)
    Button addTagBtn;


    List<Dict> tags = new ArrayList<>();
    /**
     * Names of the currently checked dictionary tags. The select listener replaces this list
     * wholesale; it is empty until the user checks something.
     */
    List<String> selectTags = new ArrayList<>();
    CommitPhotoCollection collection;
    /**
     * Decides whether toPreview copies the address field into the collection. Starts true and is
     * flipped by share().
     */
    private boolean isShare = true;
    /**
     * Passed through unchanged to the preview screen under the same "photos" key.
     */
    String photos;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_scenery_next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);

        setTitleText("发国景志");
        Intent intent = getIntent();
        // Parsed once here; toPreview later mutates this same object and serialises it again for
        // the next screen.
        collection = JsonUtils.toBean(intent.getStringExtra("collection"),
                CommitPhotoCollection.class);
        photos = intent.getStringExtra("photos");
        setRightButtonText("预览", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPreview();
            }
        });
        initTagView();
        getLocation();
    }

    private void initTagView() {
        tagAdapter = new TagAdapter(this);
        // 多选模式
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A new list is built from the whole selectedList each time, so unchecked tags
                // drop out. For example, selectedList [0, 2] yields the names of adapter items 0
                // and 2.
                selectTags = new ArrayList<>();
                for (Integer index : selectedList) {
                    Dict item = (Dict) tagAdapter.getItem(index);
                    selectTags.add(item.getName());
                }
            }
        });
        initTagData();
        tagLayout.clearAllOption();
    }

    private void initTagData() {
        // Asks for entries of type "photo_tag" for the stored userId, or an empty string when none
        // is stored. The result reaches CallBack.onSuccess.
        DictService.findDictByType(this, getStringSp("userId", ""), "photo_tag", new CallBack());
    }

    class CallBack extends ServiceCallBack<Dict> {
        @Override
        public void onSuccess(String statusCode, List<Dict> data, Integer total, Integer pageNo) {
            super.onSuccess(statusCode, data, total, pageNo);
            // Only the success status code adds entries; any other status leaves the tag list
            // unchanged.
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                tagAdapter.onlyAddAll(data);
            }
        }

        @Override
        public void onError() {
            super.onError();
        }
    }

    @OnClick(R.id.add_scenery_next_address_share)
    public void share() {
        // Toggles sharing and swaps the check image to match, so the icon always mirrors isShare.
        if (!isShare) {
            addressShareBtn.setImageResource(R.mipmap.duihao1);
            isShare = true;
        } else {
            addressShareBtn.setImageResource(R.mipmap.duihao0);
            isShare = false;
        }
    }

    @OnClick(R.id.add_scenery_next_tag_group_add)
    public void toAddTag() {
        // Swaps the button for the free-text TagGroup. Nothing in this class hides the group
        // again.
        addTagBtn.setVisibility(View.GONE);
        tagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getLocation() {
        LocationUtils.initLocation(this);
        try {
            // Reads LocationUtils.location after initLocation. A non-empty address fills the
            // field; otherwise a hint asks for manual entry. An IOException is only printed,
            // leaving the field blank.
            String address = LocationUtils.getAddress(LocationUtils.location, this);
            if (!StringUtils.isEmpty(address)) {
                addressView.setText(address);
            } else {
                addressView.setHint("无法定位,请手动填写");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览
     */
    public void toPreview() {
        collection.setTags(StringUtils.toString(selectTags));
        String[] labels = tagGroup.getTags();
        // Custom tags are written only when the TagGroup holds at least one. Otherwise the
        // collection keeps the diyTags it arrived with.
        if (labels != null && labels.length > 0) {
            collection.setDiyTags(StringUtils.toString(new ArrayList<>(Arrays.asList(labels))));
        }
        //如果分享地址
        if (isShare) collection.setAddress(addressView.getText().toString());

        // With sharing off, the address is not written, so the collection keeps whatever address
        // it arrived with.
        Intent intent = new Intent(this, PhotoNSPreViewActivity.class);
        intent.putExtra("collection", JsonUtils.toJson(collection));
        intent.putExtra("photos", photos);
        // The collection, the untouched photos string and isPreView=true are all the preview
        // screen receives.
        intent.putExtra("isPreView", true);
        startActivity(intent);
    }

}
