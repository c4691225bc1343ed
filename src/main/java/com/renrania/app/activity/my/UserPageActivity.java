/*
 * Shows the profile of the user whose id arrives in the "userId" intent extra. `onCreate` sets up
 * four lists (photos, NS photos, circles and activities) with adapters and click routing, then
 * `initView` fires five requests: one for the user detail and one for each list. A list section is
 * made visible only when its callback receives a non-empty list. `CallBack` fills the header and
 * stores `headPhotoUrl` and `introduction`, which `openHeadPhoto` and `toDesc` read later. Section
 * headers and counters open other screens, passing along the same `userId`.
 */
package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.ActivityListActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.photo.NSListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.adapter.ActivityListAdapter;
import com.renrania.app.adapter.CircleAdapter;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.adapter.OpusPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Activity;
import com.renrania.app.model.Circle;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.service.UserLikeService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XpopupImageLoader;

import java.util.List;
import java.util.Map;

public class UserPageActivity extends BaseActivity {
    @BindView(R.id.user_page_share)
    ImageView shareBtn;
    @BindView(R.id.user_page_back_btn)
    LinearLayout backBtn;
    @BindView(R.id.user_page_photos_list)
    RecyclerView photoListView;
    @BindView(R.id.user_page_circle_list)
    RecyclerView circleListView;
    @BindView(R.id.user_page_activity_list)
    ListView activityListView;
    @BindView(R.id.user_page_photos_layout)
    LinearLayout photoLy;
    @BindView(R.id.user_page_circles_layout)
    LinearLayout circleLy;
    @BindView(R.id.user_page_activity_layout)
    LinearLayout activityLy;

    /**
     * The adapters are created in `onCreate` before `initView` runs, so each request callback can
     * append to its adapter.
     */
    OpusPhotoAdapter photoAdapter;
    CircleAdapter circleAdapter;
    ActivityListAdapter activityAdapter;
    NSPhotoListAdapter nsAdapter;

    @BindView(R.id.user_page_bg)
    ImageView cover;
    //头像
    @BindView(R.id.user_page_head_photo)
    RoundedImageView headPhoto;
    @BindView(R.id.user_page_sys_flag)
    TextView sysFlag;
    //头像预览控件
    @BindView(R.id.user_page_head_photo_popup)
    ImageView headPhotoPopup;
    //页面访问人数
    @BindView(R.id.user_page_view_count)
    TextView viewCount;
    //粉丝数量
    @BindView(R.id.user_page_fans_count)
    TextView fansCount;
    //关注数量
    @BindView(R.id.user_page_follow_count)
    TextView followCount;
    //添加关注按钮
    @BindView(R.id.user_page_follow_btn)
    TextView followBtn;

    //用户地址控件
    @BindView(R.id.user_page_address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.user_page_address)
    TextView address;

    //个人简介信息
    String introduction;

    //用户名
    @BindView(R.id.user_page_user_name)
    TextView userName;

    @BindView(R.id.user_page_ns_layout)
    LinearLayout nsLy;
    @BindView(R.id.user_page_ns_list)
    RecyclerView nsListView;

    /**
     * Set by `CallBack` from the "headPhoto" value and read by `openHeadPhoto`. It stays null
     * until the detail request succeeds.
     */
    String headPhotoUrl;

    /**
     * This is the profile being viewed, not the viewer. The viewer's id is read from preferences
     * under the same "userId" key.
     */
    private Integer userId;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_user_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, `userId` is 0 and every request below is made for id 0.
        userId = getIntent().getIntExtra("userId", 0);
        photoAdapter = new OpusPhotoAdapter(this);
        photoListView.setAdapter(photoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoListView.setLayoutManager(linearLayoutManager);

        nsAdapter = new NSPhotoListAdapter(this);
        nsListView.setAdapter(nsAdapter);
        LinearLayoutManager nsLinearLayoutManager = new LinearLayoutManager(this);
        nsLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        nsListView.setLayoutManager(nsLinearLayoutManager);

        circleAdapter = new CircleAdapter(this);
        circleListView.setAdapter(circleAdapter);
        LinearLayoutManager circleManager = new LinearLayoutManager(this);
        circleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circleListView.setLayoutManager(circleManager);

        activityAdapter = new ActivityListAdapter(this);
        activityListView.setAdapter(activityAdapter);

        // `nsListView` is not among the lists made non-focusable here.
        photoListView.setFocusable(false);
        circleListView.setFocusable(false);
        activityListView.setFocusable(false);

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IndexPhoto indexPhoto = photoAdapter.getItem(position);
                // Only a tap on the image opens a detail screen. Taps on other views in the item
                // do nothing.
                if (v.getId() == R.id.opus_photo_item_image) {
                    // This starting intent is replaced in every branch below, so this class is
                    // never the target.
                    Intent intent = new Intent(UserPageActivity.this, UserPageActivity.class);
                    // A single-photo item goes to `PhotoDetailActivity` whatever its type. For
                    // example, an NS-type item with `photoCount` 1 matches this first test, so it
                    // never reaches the NS branch.
                    if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(indexPhoto.getType())
                            || indexPhoto.getPhotoCount() == 1) {
                        intent = new Intent(UserPageActivity.this, PhotoDetailActivity.class);
                        intent.putExtra("photoId", indexPhoto.getId());
                        startActivity(intent);
                    } else if (AppConstant.PhotoCollectionType.NS_TYPE.equals(indexPhoto.getType())) {
                        intent = new Intent(UserPageActivity.this, PhotoNSDetailActivity.class);
                        intent.putExtra("photoId", indexPhoto.getId());
                        startActivity(intent);
                    } else {
                        intent = new Intent(UserPageActivity.this, PhotoCollectionDetailActivity.class);
                        intent.putExtra("photoId", indexPhoto.getId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        circleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Circle circle = circleAdapter.getItem(position);
                // A tap on a circle's owner avatar opens that owner's profile as a new instance of
                // this screen. Any other view in the item opens the circle detail.
                if (v.getId() != R.id.circle_index_headPhoto) {
                    Intent intent = new Intent(UserPageActivity.this, CircleDetailActivity.class);
                    intent.putExtra("circleId", circle.getCircleId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserPageActivity.this, UserPageActivity.class);
                    intent.putExtra("userId", circle.getOwnerUserId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        nsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NS photo items always open `PhotoNSDetailActivity`, unlike photo items, which
                // choose a screen by type and count.
                NSPhoto nsPhoto =nsAdapter.getItem(position);
                Intent intent = new Intent(UserPageActivity.this, PhotoNSDetailActivity.class);
                intent.putExtra("photoId", nsPhoto.getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Activity activity = (Activity) activityAdapter.getItem(position);
                // `openActivity` from `BaseActivity` starts the detail screen with the activity's
                // id under "activityId".
                openActivity(ActivityDetailActivity.class, "activityId", activity.getId());
            }
        });
        initView();
    }

    public void initView() {
        // The detail request is handled by the inner `CallBack`. The four list requests each pass
        // 1 and 5 with `REFRESH_TYPE` and have their own anonymous callbacks.
        UserService.findUserDetail(this, userId, new CallBack());
        // Only the photo request also passes the viewer's id, read as a string preference with an
        // empty default.
        UserService.findUserPhoto(this, AppConstant.REFRESH_TYPE, userId, getStringSp("userId", ""), 1, 5, null, new ServiceCallBack<IndexPhoto>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<IndexPhoto> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                if (list != null && list.size() > 0) {
                    photoLy.setVisibility(View.VISIBLE);
                    // Photos and circles add the whole returned list. Activities and NS photos
                    // below add only `list.get(0)`, so those two sections show at most one item.
                    photoAdapter.addItems(list);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        UserService.findUserCircleInfo(this, AppConstant.REFRESH_TYPE, userId, 1, 5, new ServiceCallBack<Circle>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<Circle> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                // An empty or null list leaves the circle section as the layout defines it.
                if (list != null && list.size() > 0) {
                    circleLy.setVisibility(View.VISIBLE);
                    circleAdapter.addItems(list);
                    circleAdapter.notifyDataSetChanged();
                }
            }
        });
        UserService.findUserActivity(this, AppConstant.REFRESH_TYPE, userId, 1, 5, new ServiceCallBack<Activity>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<Activity> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                if (list != null && list.size() > 0) {
                    activityLy.setVisibility(View.VISIBLE);
                    // Only the first activity is shown; the section header leads to the full list.
                    activityAdapter.addItem(list.get(0));
                    activityAdapter.notifyDataSetChanged();
                }
            }
        });

        UserService.findUserNSPhotos(this, AppConstant.REFRESH_TYPE, userId, 1, 5, new ServiceCallBack<NSPhoto>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String code, List<NSPhoto> lists, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(code, lists, total, pageNo);
                if (lists != null && lists.size() > 0) {
                    nsLy.setVisibility(View.VISIBLE);
                    // As with activities, one NS photo is shown and the section header opens the
                    // rest.
                    nsAdapter.addItem(lists.get(0));
                    nsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.user_page_back_btn)
    public void back() {
        finish();
    }

    @OnClick(R.id.user_page_follow_btn)
    public void addFollow() {
        // The viewer's int preference "userId" is sent as the follower and this page's `userId` as
        // the one followed. The button is hidden only on success.
        UserLikeService.addUserFollow(this, getIntSp("userId"), userId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                // Errors also show a generic system-error toast after the base handling.
                showToast("系统错误!");
            }
            @Override
            public void onSuccess(String code) {
                super.onSuccess(code);
                showToast("成功添加关注!");
                followBtn.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.user_page_activity_layout)
    public void toAllActivity() {
        Intent intent = new Intent(this, ActivityListActivity.class);
        // The activity and photo lists receive the id under "objectId", while the circle and NS
        // lists receive it under "userId". Each screen also gets its own "type" number.
        intent.putExtra("objectId", userId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.user_page_circles_layout)
    public void toAllCircle() {
        Intent intent = new Intent(this, CircleListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", 4);
        startActivity(intent);
    }
    @OnClick(R.id.user_page_ns_layout)
    public void toAllNs() {
        Intent intent = new Intent(this, NSListActivity.class);
        // No "type" extra is sent here, unlike the other list screens.
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @OnClick(R.id.user_page_photos_layout)
    public void toAllPhoto() {
        Intent intent = new Intent(this, OpusListActivity.class);
        intent.putExtra("objectId", userId);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @OnClick(R.id.user_page_head_photo)
    public void openHeadPhoto() {
        // `headPhotoPopup` is the source view for the viewer. `headPhotoUrl` is null if the detail
        // request has not succeeded yet.
        new XPopup.Builder(this)
                .asImageViewer(headPhotoPopup, headPhotoUrl, new XpopupImageLoader())
                .show();
    }

    @OnClick(R.id.user_page_follow_count)
    public void toFollow() {
        // toFollow and toFans open the same screen with type 3; the follow tab is selectIndex 1.
        Intent intent = new Intent(this, MessageTabActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("userId", userId);
        intent.putExtra("selectIndex", 1);
        startActivity(intent);
    }
    @OnClick(R.id.user_page_fans_count)
    public void toFans() {
        Intent intent = new Intent(this, MessageTabActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("userId", userId);
        // No "selectIndex" is passed, so `MessageTabActivity` opens on whatever tab it uses by
        // default.
        startActivity(intent);
    }
    @OnClick(R.id.user_page_user_name)
    public void toDesc() {
        String text = introduction;
        if(StringUtils.isEmpty(introduction)){
            text="这个人很懒，还没有做自我介绍";
        }
        new XPopup.Builder(UserPageActivity.this)
                .asConfirm("个人简介", text, "", "", null, null, true)
                .show();
    }

    /**
     * Handles the `findUserDetail` response and ignores any status other than
     * `SUCCESS_STATUS_CODE`. Every value is read through `+ ""`, so a missing or null map entry
     * becomes the text "null" rather than failing.
     */
    class CallBack extends ServiceCallBack<Map<String, Object>> {
        @Override
        public void onSuccess(String status, Map<String, Object> data) {
            super.onSuccess(status, data);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // The same head photo URL is loaded into the round avatar and into the hidden
                // popup view that the image viewer opens from.
                headPhotoUrl=data.get("headPhoto")+"";
                BaseImage.getInstance().displayNormalImage(UserPageActivity.this, data.get("headPhoto") + "", headPhoto);
                BaseImage.getInstance().displayNormalImage(UserPageActivity.this, data.get("headPhoto") + "", headPhotoPopup);
                BaseImage.getInstance().displayNormalImage(UserPageActivity.this, data.get("bgPhoto") + "", cover);
                // The address row is removed entirely when the address is empty, not left blank.
                if (!StringUtils.isEmpty(data.get("address") + "")) {
                    address.setText(data.get("address") + "");
                }else{
                    addressLayout.setVisibility(View.GONE);
                }
                introduction=data.get("introduction") + "";
                userName.setText(data.get("userName") + "");
                followCount.setText(data.get("followCount") + "");
                fansCount.setText(data.get("fansCount") + "");
                // The page view count is shown with the suffix "人访问", e.g. a `pageView` of 12
                // becomes "12人访问".
                viewCount.setText(data.get("pageView") + "人访问");
                // The system badge stays only when "isSys" equals the String "1". Any other value,
                // including an Integer 1 or a missing key, hides it.
                if(!"1".equals(data.get("isSys"))){
                    sysFlag.setVisibility(View.GONE);
                }
                String isFollow=data.get("follow")+"";
                // "follow" is compared after stringifying, so a Boolean true and the String "true"
                // both hide the button. It is also hidden when the profile is the viewer's own.
                if("true".equals(data.get("follow")+"")||userId.equals(getIntSp("userId"))){
                    followBtn.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError() {
            super.onError();
        }
    }
}
