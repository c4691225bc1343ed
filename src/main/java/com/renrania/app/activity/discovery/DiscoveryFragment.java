/*
 * Builds the discovery screen from four lists, one per tab, each with its own LoadingLayout,
 * refresh layout and adapter. Tapping a tab shows that tab's LoadingLayout and hides the others.
 * The per-tab views sit in arrays indexed by the TAB_ constants, so the tab index, CHANNELS order
 * and array order must stay aligned. init sets up every list and loads page 1 of all four at once.
 * Photo responses report the tab back as currentTab, while user and activity responses report a
 * refresh or load-more flag. Each success path ends in finishLoad.
 */
package com.renrania.app.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.adapter.ActivityListAdapter;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.adapter.UserInfoListAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Activity;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.model.UserInfo;
import com.renrania.app.service.ActivityService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserLikeService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 发现碎片: 精选、国景志、摄影师、活动四个标签
 */
public class DiscoveryFragment extends BaseFragment {

    /**
     * The tab indexes double as positions in CHANNELS and in the loadings and refreshLayouts
     * arrays. TAB_PHOTO and TAB_NS are also passed to the photo services.
     */
    private static final int TAB_PHOTO = 0;
    private static final int TAB_NS = 1;
    private static final int TAB_USER = 2;
    private static final int TAB_ACTIVITY = 3;
    private static final String[] CHANNELS = new String[]{"精选", "国景志", "摄影师", "活动"};

    @BindView(R.id.discovery_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.discovery_photo_loading)
    LoadingLayout photoLoading;
    @BindView(R.id.discovery_photo_refreshLayout)
    SmartRefreshLayout photoRefreshLayout;
    @BindView(R.id.discovery_photo_list)
    RecyclerView photoListView;
    @BindView(R.id.discovery_ns_loading)
    LoadingLayout nsLoading;
    @BindView(R.id.discovery_ns_refreshLayout)
    SmartRefreshLayout nsRefreshLayout;
    @BindView(R.id.discovery_ns_list)
    RecyclerView nsListView;
    @BindView(R.id.discovery_user_loading)
    LoadingLayout userLoading;
    @BindView(R.id.discovery_user_refreshLayout)
    SmartRefreshLayout userRefreshLayout;
    @BindView(R.id.discovery_user_list)
    ListView userListView;
    @BindView(R.id.discovery_activity_loading)
    LoadingLayout activityLoading;
    @BindView(R.id.discovery_activity_refreshLayout)
    SmartRefreshLayout activityRefreshLayout;
    @BindView(R.id.discovery_activity_list)
    ListView activityListView;

    IndexPhotoAdapter photoAdapter;
    NSPhotoListAdapter nsAdapter;
    UserInfoListAdapter userAdapter;
    ActivityListAdapter activityAdapter;

    //按标签下标
    private LoadingLayout[] loadings;
    /**
     * This is indexed by tab in the same order as loadings. Both arrays are filled in init before
     * initTabs and initList read them.
     */
    private SmartRefreshLayout[] refreshLayouts;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void init() {
        // The arrays must be filled first: initTabs' click handlers iterate loadings, and initList
        // indexes both arrays by tab.
        loadings = new LoadingLayout[]{photoLoading, nsLoading, userLoading, activityLoading};
        refreshLayouts = new SmartRefreshLayout[]{photoRefreshLayout, nsRefreshLayout, userRefreshLayout, activityRefreshLayout};
        initTabs();

        photoAdapter = new IndexPhotoAdapter(getActivity());
        photoListView.setAdapter(photoAdapter);
        photoListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openPhotoDetail(photoAdapter.getItem(position), position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        nsAdapter = new NSPhotoListAdapter(getActivity());
        nsListView.setAdapter(nsAdapter);
        nsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NS rows open their own detail screen with just the photo id rather than going
                // through openPhotoDetail, so onPhotoLikeResult never updates them.
                Intent intent = new Intent(getActivity(), PhotoNSDetailActivity.class);
                intent.putExtra("photoId", nsAdapter.getItem(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        userAdapter = new UserInfoListAdapter(getActivity());
        userListView.setAdapter(userAdapter);
        userAdapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // Each clickable row view must carry its list position as an Integer tag, or this
                // cast fails. The follow button's id decides between following and opening the
                // user page.
                int position = (Integer) v.getTag();
                UserInfo userInfo = (UserInfo) userAdapter.getItem(position);
                if (v.getId() == R.id.item_discovery_cameraman_follow) {
                    followUser(position, userInfo.getId());
                } else {
                    Intent intent = new Intent(getActivity(), UserPageActivity.class);
                    intent.putExtra("userId", userInfo.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void itemLongClick(View v) {

            }
        });

        activityAdapter = new ActivityListAdapter(getActivity());
        activityListView.setAdapter(activityAdapter);
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = (Activity) activityAdapter.getItem(position);
                openActivity(ActivityDetailActivity.class, "activityId", activity.getId());
            }
        });

        // The loop runs from TAB_PHOTO to TAB_ACTIVITY, so all four lists start loading
        // immediately, not only the visible one.
        for (int tab = TAB_PHOTO; tab <= TAB_ACTIVITY; tab++) {
            initList(tab);
        }
    }

    /**
     * 标签栏: 点击切换显示的列表
     */
    private void initTabs() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.discovery_tab_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                final View line = customLayout.findViewById(R.id.title_line);
                titleText.setText(CHANNELS[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.buttom_red));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.text_black));
                        line.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the title highlight moves in the indicator; the list switch itself
                        // is done by toggling visibility. For example, tapping index 2 leaves
                        // userLoading visible and hides the other three.
                        magicIndicator.onPageSelected(index);
                        for (int i = 0; i < loadings.length; i++) {
                            loadings[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected state shows through the title color and the
                // underline view in the custom tab layout.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 下拉刷新、上拉加载更多, 并加载第一页
     */
    private void initList(final int tab) {
        refreshLayouts[tab].setEnableAutoLoadMore(true);
        refreshLayouts[tab].setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the no-more-data state so load-more works again after a refresh.
                refreshlayout.setNoMoreData(false);
                load(tab, true);
            }
        });
        refreshLayouts[tab].setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                boolean hasNext;
                // Each adapter's next() is consulted before load reads its page number, so the
                // page requested is whatever next() leaves there.
                if (tab == TAB_PHOTO) {
                    hasNext = photoAdapter.next();
                } else if (tab == TAB_NS) {
                    hasNext = nsAdapter.next();
                } else if (tab == TAB_USER) {
                    hasNext = userAdapter.next();
                } else {
                    hasNext = activityAdapter.next();
                }
                if (hasNext) {
                    load(tab, false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loadings[tab].setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the refresh path: autoRefresh triggers onRefresh, which reloads
                // page 1.
                refreshLayouts[tab].autoRefresh();
            }
        });
        loadings[tab].showLoading();
        load(tab, true);
    }

    /**
     * 图片类按标签回调(currentTab), 用户和活动按刷新/加载更多回调(flag)
     */
    private void load(int tab, boolean refresh) {
        String userId = getStringSp("userId", "");
        // Only the user and activity services receive flag; the photo services receive the tab
        // index instead.
        Integer flag = refresh ? AppConstant.REFRESH_TYPE : AppConstant.LOADMORE_TYPE;
        if (tab == TAB_PHOTO) {
            // A refresh resets the adapter to page 1 before getPageNo is read, so a refresh always
            // requests the first page.
            if (refresh) photoAdapter.setPageNo(1);
            PhotoService.discoveryPhoto(getActivity(), TAB_PHOTO, userId, photoAdapter.getPageNo(), new PhotoCallBack());
        } else if (tab == TAB_NS) {
            if (refresh) nsAdapter.setPageNo(1);
            PhotoService.discoveryNSPhoto(getActivity(), TAB_NS, userId, nsAdapter.getPageNo(), new NSCallBack());
        } else if (tab == TAB_USER) {
            if (refresh) userAdapter.setPageNo(1);
            UserService.discoveryUser(getActivity(), flag, userId, userAdapter.getPageNo(), new UserCallBack());
        } else {
            if (refresh) activityAdapter.setPageNo(1);
            ActivityService.discoveryActivity(getActivity(), flag, userId, activityAdapter.getPageNo(), new ActivityCallBack());
        }
    }

    /**
     * 结束刷新或加载更多, 按数据量显示列表或空页面
     */
    private void finishLoad(int tab, boolean refresh, int size) {
        // size is the whole list after merging, so an empty load-more page keeps the content
        // shown. Only an entirely empty list shows the empty view.
        if (size == 0) {
            loadings[tab].showEmpty();
        } else {
            loadings[tab].showContent();
        }
        if (refresh) {
            refreshLayouts[tab].finishRefresh();
        } else {
            refreshLayouts[tab].finishLoadMore();
        }
    }

    /**
     * The row is marked as followed locally only from the success callback. The position captured
     * at tap time picks the row to update and redraw.
     */
    public void followUser(final Integer position, Integer followId) {
        UserLikeService.addUserFollow(getActivity(), getIntSp("userId"), followId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误!");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                showToast("成功添加关注!");
                UserInfo userInfo = (UserInfo) userAdapter.getItem(position);
                userInfo.setFollow(true);
                // Redraws only the row at position within userListView rather than the whole list.
                userAdapter.notifyDataSetChanged(userListView, position);
            }
        });
    }

    /**
     * 详情页返回点赞状态
     */
    @Override
    protected void onPhotoLikeResult(int position, boolean isLike) {
        // The bounds check skips a position that no longer fits the list, for example after a
        // refresh shrank it while the detail screen was open.
        if (position >= 0 && position < photoAdapter.datas.size()) {
            photoAdapter.getItem(position).setLike(isLike);
            photoAdapter.notifyItemChanged(position);
        }
    }

    class PhotoCallBack extends ServiceCallBack<IndexPhoto> {
        @Override
        public void onSuccess(String status, List<IndexPhoto> list, Integer totalSize, Integer pageNo, Integer currentTab) {
            super.onSuccess(status, list, totalSize, pageNo, currentTab);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // pageNo 1 means the list is replaced. For example, with 20 rows shown and a
                // 10-row refresh, the list ends with 10.
                if (pageNo == 1) {
                    photoAdapter.datas.clear();
                }
                photoAdapter.addItems(list);
                photoAdapter.setTotalSize(totalSize);
                photoAdapter.notifyDataSetChanged();
                // currentTab comes from the response and is used as the array index in finishLoad;
                // load sent TAB_PHOTO for this list.
                finishLoad(currentTab, pageNo == 1, photoAdapter.datas.size());
            } else {
                photoLoading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            photoLoading.showError();
        }
    }

    class NSCallBack extends ServiceCallBack<NSPhoto> {
        @Override
        public void onSuccess(String status, List<NSPhoto> list, Integer totalSize, Integer pageNo, Integer currentTab) {
            super.onSuccess(status, list, totalSize, pageNo, currentTab);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                if (pageNo == 1) {
                    nsAdapter.datas.clear();
                }
                nsAdapter.addItems(list);
                nsAdapter.setTotalSize(totalSize);
                nsAdapter.notifyDataSetChanged();
                finishLoad(currentTab, pageNo == 1, nsAdapter.datas.size());
            } else {
                nsLoading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            nsLoading.showError();
        }
    }

    class UserCallBack extends ServiceCallBack<UserInfo> {
        @Override
        public void onSuccess(String status, List<UserInfo> list, Integer totalSize, Integer pageNo, Integer flag) {
            super.onSuccess(status, list, totalSize, pageNo, flag);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // Here replacement is driven by the flag in the response rather than by the page
                // number: REFRESH_TYPE clears, and LOADMORE_TYPE appends.
                if (flag == AppConstant.REFRESH_TYPE && userAdapter.datas != null) {
                    userAdapter.datas.clear();
                }
                userAdapter.addItems(list);
                userAdapter.setTotalSize(totalSize);
                userAdapter.notifyDataSetChanged();
                // This ListView adapter reports its size through getCount, which finishLoad uses
                // for the empty check.
                finishLoad(TAB_USER, flag == AppConstant.REFRESH_TYPE, userAdapter.getCount());
            } else {
                userLoading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            userLoading.showError();
        }
    }

    class ActivityCallBack extends ServiceCallBack<Activity> {
        @Override
        public void onSuccess(String status, List<Activity> list, Integer totalSize, Integer pageNo, Integer flag) {
            super.onSuccess(status, list, totalSize, pageNo, flag);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                if (flag == AppConstant.REFRESH_TYPE) {
                    activityAdapter.datas.clear();
                }
                activityAdapter.addItems(list);
                activityAdapter.setTotalSize(totalSize);
                activityAdapter.notifyDataSetChanged();
                // The fixed TAB_ACTIVITY index is used because this response carries the flag, not
                // the tab.
                finishLoad(TAB_ACTIVITY, flag == AppConstant.REFRESH_TYPE, activityAdapter.getCount());
            } else {
                activityLoading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            activityLoading.showError();
        }
    }
}
