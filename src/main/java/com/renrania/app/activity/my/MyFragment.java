/*
 * Shows the profile page of the user whose id is stored under "userId" in shared preferences. init
 * wires four lists and their click routing, then initView requests the profile detail plus the
 * first page of photos, circles, activities and NS photos. Each list callback refills one adapter
 * and hides its section when the result is empty. Pull-to-refresh, the loading retry, a
 * FragmentSelectEvent and a successful profile update all end in the refresh listener, which calls
 * initView again; onResume also calls it when isLoad is set. Introduction and background edits
 * come back through onActivityResult and are saved by updateUser.
 */
package com.renrania.app.activity.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.ActivityListActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.activity.photo.NSListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.adapter.ActivityListAdapter;
import com.renrania.app.adapter.CircleAdapter;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.adapter.OpusPhotoAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.FragmentSelectEvent;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Activity;
import com.renrania.app.model.Circle;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    /**
     * Fully qualified class name, used as the EventBus key so onselectMain(MessageEvent) only
     * reacts to picker results this fragment posted itself.
     */
    private static final String TAG = MyFragment.class.getName();

    @BindView(R.id.my_info_head_photo)
    RoundedImageView headPhoto;
    @BindView(R.id.my_info_user_name)
    TextView userName;
    @BindView(R.id.my_info_address)
    TextView address;
    @BindView(R.id.my_info_follow_count)
    TextView followCount;
    @BindView(R.id.my_info_fans_count)
    TextView fansCount;

    @BindView(R.id.my_info_photos_list)
    RecyclerView photoListView;

    @BindView(R.id.my_info_ns_list)
    RecyclerView nsListView;

    @BindView(R.id.my_info_circle_list)
    RecyclerView circleListView;

    @BindView(R.id.my_info_activity_list)
    ListView activityListView;

    /**
     * Adapters are created in init and refilled in place by the initView callbacks; the click
     * listeners read items back from them by position.
     */
    OpusPhotoAdapter photoAdapter;
    NSPhotoListAdapter nsAdapter;
    CircleAdapter circleAdapter;
    ActivityListAdapter activityAdapter;
    @BindView(R.id.my_ms_count_flag)
    TextView msFlag;
    @BindView(R.id.my_info_sys_flag)
    TextView sysInfo;
    @BindView(R.id.my_info_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_info_loading)
    LoadingLayout loading;
    @BindView(R.id.my_info_bg)
    ImageView cover;
    @BindView(R.id.my_info_address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.my_info_photos_layout)
    LinearLayout photoLy;
    @BindView(R.id.my_info_activity_layout)
    LinearLayout activityLy;
    @BindView(R.id.my_info_ns_layout)
    LinearLayout nsLy;
    @BindView(R.id.my_info_circles_layout)
    LinearLayout circleLy;
    @BindView(R.id.my_info_view_count)
    TextView viewCount;
    @BindView(R.id.my_cameraman_apply_btn)
    TextView applyBtn;

    /**
     * Replaced on each initShare call and handed to every ShareAction started from that share
     * board.
     */
    private UMShareListener umShareListener;

    /**
     * Must run after the views are bound, since it uses the injected fields. It wires the
     * adapters, layout managers, click listeners and refresh listener before the first initView,
     * so the loading retry's autoRefresh already has a listener to call.
     */
    @Override
    protected void init() {
        String phone=this.getSp("phone","")+"";
        photoAdapter = new OpusPhotoAdapter(getActivity());
        photoListView.setAdapter(photoAdapter);
        // EventBus rejects registering the same subscriber twice, so init must not run again
        // before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        photoListView.setLayoutManager(linearLayoutManager);

        nsAdapter = new NSPhotoListAdapter(getActivity());
        nsListView.setAdapter(nsAdapter);
        LinearLayoutManager nsLinearLayoutManager = new LinearLayoutManager(getActivity());
        nsLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        nsListView.setLayoutManager(nsLinearLayoutManager);


        circleAdapter = new CircleAdapter(getActivity());
        circleListView.setAdapter(circleAdapter);
        LinearLayoutManager circleManager = new LinearLayoutManager(getActivity());
        circleManager.setOrientation(RecyclerView.HORIZONTAL);
        circleListView.setLayoutManager(circleManager);

        activityAdapter = new ActivityListAdapter(getContext());
        activityListView.setAdapter(activityAdapter);

        photoListView.setFocusable(false);
        circleListView.setFocusable(false);
        activityListView.setFocusable(false);

        // A collection whose photoCount is 1 opens the single-photo detail even if its type is NS,
        // because that test comes first. Taps on any view other than opus_photo_item_image do
        // nothing.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final IndexPhoto photo =photoAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.opus_photo_item_image:
                        Intent userPageIntent = new Intent(getActivity(), UserPageActivity.class);
                        if(AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(photo.getType())|| photo.getPhotoCount()==1){
                            Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                            intent.putExtra("photoId", photo.getId());
                            startActivity(intent);
                        }else if(AppConstant.PhotoCollectionType.NS_TYPE.equals(photo.getType())){
                            Intent intent = new Intent(getActivity(), PhotoNSDetailActivity.class);
                            intent.putExtra("photoId", photo.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), PhotoCollectionDetailActivity.class);
                            intent.putExtra("photoId", photo.getId());
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        circleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
              final  Circle circle =circleAdapter.getItem(position);
                // Only the head photo opens the owner's user page; a tap on any other part of the
                // item falls to default and opens the circle detail by circleId.
                switch (view.getId()){
                    case R.id.circle_index_headPhoto:
                        Intent userPageIntent = new Intent(getActivity(), UserPageActivity.class);
                        userPageIntent.putExtra("userId",circle.getOwnerUserId());
                        startActivity(userPageIntent);
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("circleId", circle.getCircleId());
                        startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        // Every tap on an NS item opens the NS detail, whichever child view was hit.
        nsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final NSPhoto ns =nsAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), PhotoNSDetailActivity.class);
                intent.putExtra("photoId", ns.getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        // The cast assumes ActivityListAdapter holds Activity items, which initView guarantees by
        // adding only list elements of that type.
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Activity activity = (Activity) activityAdapter.getItem(position);
                openActivity(ActivityDetailActivity.class, "activityId", activity.getId());
            }
        });

        // Only pull-down refresh is used; the sections show a fixed first page, and the full lists
        // open in their own screens.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets any no-more-data flag before reloading, then reissues all five requests.
                refreshLayout.setNoMoreData(false);
                initView();

            }
        });

        // First load when the fragment is set up; later loads go through the refresh listener or
        // onResume.
        initView();
    }

    /**
     * Issues five independent requests with no ordering between them; each callback updates only
     * its own section. Only the user-detail CallBack ends the refresh animation, so the spinner
     * stops when the profile detail returns, whatever the four list requests are doing.
     */
    private void initView() {
        loading.showLoading();
        // The retry button goes through autoRefresh rather than calling initView directly, so the
        // refresh header animates and the listener's reset of noMoreData also runs.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        // The id is read as an int here and, for the photo request, also as a string; both come
        // from the same "userId" preference.
        UserService.findUserDetail(getActivity(), getIntSp("userId"), new CallBack());
        // Requests page 1 with a page size of 5; every item returned is shown, so the strip holds
        // at most five photos if the server honours the size.
        UserService.findUserPhoto(getActivity(), AppConstant.REFRESH_TYPE, getIntSp("userId"), getStringSp("userId", ""), 1, 5, null, new ServiceCallBack<IndexPhoto>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<IndexPhoto> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                // The adapter is emptied and redrawn before the check, so a failed or empty result
                // never leaves the previous refresh's photos on screen.
                photoAdapter.datas.clear();
                photoAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    photoLy.setVisibility(View.VISIBLE);
                    photoAdapter.datas.clear();
                    photoAdapter.addItems(list);
                } else {
                    photoLy.setVisibility(View.GONE);
                }
                photoAdapter.notifyDataSetChanged();

            }
        });

        // Same page-1, size-5 request as the photos; all returned circles are added, and an empty
        // or null list hides the circle section.
        UserService.findUserCircleInfo(getActivity(), AppConstant.REFRESH_TYPE, getIntSp("userId"), 1, 5, new ServiceCallBack<Circle>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<Circle> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                circleAdapter.datas.clear();
                circleAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    circleLy.setVisibility(View.VISIBLE);
                    circleAdapter.addItems(list);
                } else {
                    circleLy.setVisibility(View.GONE);
                }
                circleAdapter.notifyDataSetChanged();
            }
        });

        // Also asks for five items, but only the first is shown below, so the section holds one
        // activity at most.
        UserService.findUserActivity(getActivity(), AppConstant.REFRESH_TYPE, getIntSp("userId"), 1, 5, new ServiceCallBack<Activity>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<Activity> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                activityAdapter.datas.clear();
                activityAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    activityLy.setVisibility(View.VISIBLE);
                    // Only list.get(0) is added; a list of 5 activities still displays one row.
                    activityAdapter.addItem(list.get(0));
                } else {
                    activityLy.setVisibility(View.GONE);
                }
                activityAdapter.notifyDataSetChanged();
            }
        });

        // Like the activity section, only the first NS photo of up to five returned is added.
        UserService.findUserNSPhotos(getActivity(), AppConstant.REFRESH_TYPE, getIntSp("userId"), 1, 5, new ServiceCallBack<NSPhoto>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status, List<NSPhoto> list, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(status, list, total, pageNo);
                nsAdapter.datas.clear();
                nsAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    nsLy.setVisibility(View.VISIBLE);
                    nsAdapter.addItem(list.get(0));
                } else {
                    nsLy.setVisibility(View.GONE);
                }
                nsAdapter.notifyDataSetChanged();
            }
        });
        // Runs at the end of this method whatever the requests later return, so errors are
        // reported by the refresh and toast paths, not by the loading layout.
        loading.showContent();
    }




    /**
     * Handles the profile-detail response: fills the header views, caches a few values in shared
     * preferences and finishes the refresh on every outcome, success, bad status or error.
     */
    class CallBack extends ServiceCallBack<Map<String, Object>> {
        @Override
        public void onSuccess(String status, Map<String, Object> data) {
            super.onSuccess(status, data);
            refreshLayout.finishRefresh();
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // Values are turned into text with + "", so a key the server leaves out becomes
                // the string "null" rather than an empty value.
                BaseImage.getInstance().displayNormalImage(getActivity(), data.get("headPhoto") + "", headPhoto);
                BaseImage.getInstance().displayNormalImage(getActivity(), data.get("bgPhoto") + "", cover);
                // The null check comes first because a missing address would otherwise become
                // "null", which is not empty and would show as the address text.
                if (data.get("address") != null && !StringUtils.isEmpty(data.get("address") + "")) {
                    address.setText( data.get("address") + "");
                    addressLayout.setVisibility(View.VISIBLE);

                } else {
                    addressLayout.setVisibility(View.GONE);
                }
                userName.setText(data.get("userName") + "");
                followCount.setText(data.get("followCount") + "");
                fansCount.setText(data.get("fansCount") + "");
                viewCount.setText(data.get("pageView")+"人访问");
                // Defaults to 0; a value that is missing (concatenated to "null") or not numeric
                // makes Integer.valueOf throw, the exception is ignored, and the message flag
                // stays hidden. For example "3" shows the flag, "0" or "abc" hides it.
                Integer msCount = 0;
                // Kept so toDescEdit can hand the current introduction to the editor.
                introduction=data.get("introduction")+"";
                try {
                    msCount = Integer.valueOf(data.get("msCount") + "");
                } catch (Exception e) {

                }
                if (msCount > 0)
                    msFlag.setVisibility(View.VISIBLE);
                else
                    msFlag.setVisibility(View.GONE);
                String isSysFlag=data.get("isSys")+"";
                // These three values are stored for other screens to read; walletAmount is stored
                // as the raw object, the other two as strings.
                putSp("headPhoto",data.get("headPhoto") + "");
                putSp("walletAmount",data.get("walletAmount"));
                putSp("isCircleCreateor",data.get("isCircleCreateor") + "");
                // isSys "1" shows the red certified label and hides the apply button. Otherwise
                // only sysApplyStatus "3" shows the pending label and hides the button; any other
                // status, including a missing one ("null"), leaves both views as the layout or an
                // earlier response set them.
                if("1".equals(isSysFlag)){
                    sysInfo.setVisibility(View.VISIBLE);
                    sysInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    sysInfo.setText("国家风景摄影师");
                    applyBtn.setVisibility(View.GONE);
                }else{
                    String sysApplyStatus=data.get("sysApplyStatus")+"";
                    if(!StringUtils.isEmpty(sysApplyStatus)&& sysApplyStatus.equals("3")){
                        sysInfo.setVisibility(View.VISIBLE);
                        sysInfo.setText("国家风景摄影师资格审核中…");
                        applyBtn.setVisibility(View.GONE);
                    }
                }

            } else {
                // A non-success status still ends the refresh animation so the header does not
                // stay spinning.
                refreshLayout.finishRefresh();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

        }

        /**
         * Network failure path: ends the refresh and shows the same error toast as a bad status.
         */
        @Override
        public void onError() {
            super.onError();
            refreshLayout.finishRefresh();
            ToastUtils.showShort("网络错误，请稍后重试");
        }


    }

    @OnClick(R.id.my_info_wallet)
    public void toWallet() {
        openActivity(MyWalletActivity.class);
    }

    @OnClick(R.id.my_info_ms_layout)
    public void toMs() {
        openActivity(MessageIndexActivity.class);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_my;
    }

    @OnClick(R.id.my_info_bg_edit)
    public void changeBg() {
        // Opens the bottom popup with mode 1; a chosen picture returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        new SlideFromBottomPopup(this, 1).showPopupWindow();
    }

    @OnClick(R.id.my_info_setting_layout)
    public void toSetting() {
        openActivity(SysSettingActivity.class);
    }

    @OnClick(R.id.my_info_share_layout)
    public void toShare() {
        initShare();
    }

    /**
     * Opens a share board listing WeChat, WeChat Moments and Sina; picking one starts a fresh
     * ShareAction for that platform with the app icon as the image and reports each stage with a
     * toast.
     */
    public void initShare() {
        // The same image object is reused for whichever platform is picked.
        final UMImage image = new UMImage(getActivity(), R.mipmap.app_icon);//资源文件
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                Toast.makeText(getActivity(), media + " 开始回调", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                Toast.makeText(getActivity(), media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable error) {
                Toast.makeText(getActivity(), media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                Toast.makeText(getActivity(), media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Each branch builds its own ShareAction for the chosen platform; a
                        // platform outside the three listed falls through and nothing is shared.
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                        } else if (share_media == SHARE_MEDIA.SINA) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                }).open();
    }

    @OnClick(R.id.my_cameraman_apply_btn)
    public void toApply() {
        openActivity(CameramanApplyActivity.class);
    }

    @OnClick(R.id.my_info_user_edit)
    public void toPersonalInfo() {
        openActivity(PersonalInfoActivity.class);
    }

    @OnClick(R.id.my_info_activity_all_layout)
    public void toAllActivity() {
        // The activity and photo lists take the id under "objectId", while the circle and NS lists
        // below take it under "userId"; each list screen reads its own key and its own type value.
        Intent intent = new Intent(getActivity(), ActivityListActivity.class);
        intent.putExtra("objectId", getIntSp("userId"));
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.my_info_circles_all_layout)
    public void toAllCircle() {
        Intent intent = new Intent(getActivity(), CircleListActivity.class);
        intent.putExtra("userId", getIntSp("userId"));
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @OnClick(R.id.my_info_ns_all_layout)
    public void toAllNs() {
        Intent intent = new Intent(getActivity(), NSListActivity.class);
        intent.putExtra("userId", getIntSp("userId"));
        startActivity(intent);
    }

    @OnClick(R.id.my_info_photos_all_layout)
    public void toAllPhoto() {
        Intent intent = new Intent(getActivity(), OpusListActivity.class);
        intent.putExtra("objectId", getIntSp("userId"));
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Passes the introduction kept from the last profile response so the editor opens with it
     * filled in.
     */
    @OnClick(R.id.my_info_address_edit)
    public void toDescEdit() {
        Intent intent = new Intent(getActivity(), AddSceneryDescActivity.class);
        intent.putExtra("desc", introduction);
        intent.putExtra("requestCode",997);
        // 997 is sent both as the request code and as an extra; onActivityResult matches on the
        // request code.
        startActivityForResult(intent,997);
    }

    /**
     * Empty until the first profile response arrives, so the editor opens blank before then.
     */
    private String introduction="";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init; without it EventBus would keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit with no result intent is ignored, and an empty description is not sent;
        // a non-empty one is saved with type 1, which gives the generic success toast.
        if (requestCode == 997&& data!=null) {
            final String desc = data.getStringExtra("desc");
            if (!StringUtils.isEmpty(desc)) {
               final UpdateUserInfo info=new UpdateUserInfo();
               info.setIntroduction(desc);
               updateUser(info,1);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // The picker result is not handled here directly; it is posted on EventBus keyed by
            // TAG and picked up by onselectMain(MessageEvent) on the main thread.
            EventBus.getDefault().post(new MessageEvent(TAG, selectList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {
        if (TAG.equals(event.getKey())) {
            // Only the first selected item is used, and its compressed file path is the one
            // uploaded.
            LocalMedia media = ((List<LocalMedia>) event.eventObject).get(0);
            updateBg(media.getCompressPath());
        }
    }

    /**
     * Any FragmentSelectEvent reloads the page; there is no key check as there is for
     * MessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(FragmentSelectEvent event) {
        refreshLayout.autoRefresh();
    }


    /**
     * Two steps: the file is uploaded first, then the returned server path is saved as the user's
     * background through updateUser with type 2.
     */
    public void updateBg(final String path) {
        // A random key names the file in the upload map, and the response is looked up by that
        // same key, so several uploads cannot mix up their results.
        final String uuid = UUID.randomUUID().toString();
        Map<String, File> files = new HashMap<String, File>();
        files.put(uuid, new File(path));
        PhotoService.uploadPhoto(files, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String status, Map<String, Object> data) {
                super.onSuccess(status, data);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(status)) {
                    // The response maps each uploaded key to a nested map; its "path" entry is the
                    // stored location, sent as loadingPage.
                    Map<String, Object> file = (Map<String, Object>) data.get(uuid);
                    UpdateUserInfo info = new UpdateUserInfo();
                    info.setLoadingPage((String) file.get("path"));
                    updateUser(info,2);
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });

    }

    /**
     * type only selects the success toast: 2 for a background change, anything else for a generic
     * update. Failures leave the page as it is and show a failure toast.
     */
    private void updateUser(UpdateUserInfo info, final Integer type) {
        UserService.updateUserInfo(getActivity(), info, getStringSp("userId"), "", new ServiceCallBack<String>(){
            @Override
            public void onError() {
                super.onError();
            }
            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                // On success, autoRefresh reloads the whole profile so the change shows up.
                if(AppConstant.SUCCESS_STATUS_CODE.equals(status)){
                    // type is compared with intValue, so a null type would throw here; both
                    // callers pass a literal.
                    if(type.intValue()==2)
                        showToast("成功更换背景!");
                    else
                        showToast("更新成功!");
                    refreshLayout.autoRefresh();
                }else{
                    showToast("更新失败!");
                }
            }
        });
    }

    /**
     * Follow and fans open the same tab screen with type 3; follow adds selectIndex 1, while fans
     * omits it and gets whatever default the tab screen uses.
     */
    @OnClick(R.id.my_info_follow_layout)
    public void toFollow() {
        Intent intent = new Intent(getActivity(), MessageTabActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("selectIndex", 1);
        intent.putExtra("userId", getIntSp("userId"));
        startActivity(intent);
    }

    @OnClick(R.id.my_info_fans_layout)
    public void toFans() {
        Intent intent = new Intent(getActivity(), MessageTabActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("userId", getIntSp("userId"));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile reloads every time the fragment resumes, including when the user returns
        // from any screen opened here, once init has bound the lists (the tab may resume unseen).
        if (isLoad) {
            initView();
        }
    }
}
