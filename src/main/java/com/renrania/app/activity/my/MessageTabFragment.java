/*
 * Shows one paged, pull-to-refresh list of the message screen, chosen by a type (likes, comments
 * or follows) and a tabIndex that the host sets before the fragment is shown. init resolves the
 * viewed user id, then initView creates the matching list adapter, installs click handling and
 * registers refresh and load-more listeners that call getLikeData, getCommentData or
 * getFollowData. These loaders share one pattern: a refresh clears the adapter and asks for page
 * 1, a load-more asks the adapter for the next page, and the service callback adds the results and
 * settles the loading layout and the spinner. On a follow list the logged-in user can follow
 * people, or unfollow them after a confirmation dialog.
 */
package com.renrania.app.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.adapter.MsFollowListAdapter;
import com.renrania.app.adapter.MsStatisticsInfoListAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.Follow;
import com.renrania.app.model.StatisticsInfo;
import com.renrania.app.service.CommentService;
import com.renrania.app.service.UserLikeService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息内容页
 */
public class MessageTabFragment extends BaseFragment {

    private static final String TAG = MessageTabFragment.class.getName();
    @BindView(R.id.ms_tab_loading)
    LoadingLayout loading;
    @BindView(R.id.ms_tab_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter for the like and comment lists (types 1 and 2); for the other types it stays null.
     */
    MsStatisticsInfoListAdapter adapter;
    @BindView(R.id.ms_tab_listView)
    ListView listView;

    //关注的列表
    MsFollowListAdapter followListAdapter;

    //点赞:1 ,评论:2 ,关注:3 国景号:4 活动:5
    private Integer type;
    /**
     * Set by the host before display. 0 is the first tab and 1 the second; it picks the adapter
     * variant and the list requested from the service.
     */
    private Integer tabIndex;
    /**
     * -1 means no user was given; init replaces it with the logged-in id stored under userId.
     */
    private Integer currentUserId;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_message_tab_list;
    }


    @Override
    protected void init() {
        // This must run before initView, because the follow branch compares this id with the
        // stored login id. Example: the activity passes -1, it becomes the stored id, so isMe is
        // true and the follow buttons are active.
        if(currentUserId==-1){
            currentUserId=getIntSp("userId");
        }
        initView(type);
    }

    /**
     * Only types 1 to 3 get an adapter. For 4 and 5 the branches are empty, so the refresh and
     * load-more listeners below match no type and send no request.
     */
    private void initView(final Integer type) {
        if (type == 1) { //点赞
            // The statistics adapter mode follows type and tab: likes use 1 and 2, comments use 3
            // and 4. For example, type 2 on tab 1 builds mode 4.
            if (tabIndex == 0) {
                adapter = new MsStatisticsInfoListAdapter(getContext(), 1);
            } else {
                adapter = new MsStatisticsInfoListAdapter(getContext(), 2);
            }
            listView.setAdapter(adapter);
            setOnClick();
        } else if (type == 2) { //评论
            if (tabIndex == 0) {
                adapter = new MsStatisticsInfoListAdapter(getContext(), 3);
            } else {
                adapter = new MsStatisticsInfoListAdapter(getContext(), 4);
            }
            listView.setAdapter(adapter);
            setOnClick();
        } else if (type == 3) { //关注
            // True when the viewed user is the logged-in one. It is compared with equals so boxed
            // ids match by value.
            boolean isMe=getIntSp("userId").equals(currentUserId);

            // Tab 0 builds the adapter with false and tab 1 with true. The handlers below consult
            // the adapter's isFollow() to decide how the follow button behaves.
            if (tabIndex == 0) {
                followListAdapter = new MsFollowListAdapter(getContext(), false,isMe);
            } else {
                followListAdapter = new MsFollowListAdapter(getContext(), true,isMe);
            }
            listView.setAdapter(followListAdapter);
            //只有当前用户是自己才能操作关注按键
            if(isMe) {
                followListAdapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
                    @Override
                    public void itemClick(View v) {
                        // The row position is read from the tag stored on the clicked view under
                        // imagePosition, so the adapter must set that tag on these views.
                        int position = (int) v.getTag(R.id.imagePosition);
                        Follow dataInfo = followListAdapter.getItem(position);
                        switch (v.getId()) {
                            case R.id.ms_follow_btn: //关注或取消关注
                                // When isFollow() is true, every button press unfollows. Otherwise
                                // the row's own follow flag decides between unfollowing and
                                // following.
                                if (followListAdapter.isFollow()) {
                                    delFollow(position, dataInfo.getId());
                                } else {
                                    if (dataInfo.isFollow()) {
                                        delFollow(position, dataInfo.getId());
                                    } else {
                                        addFollow(position, dataInfo.getId());
                                    }
                                }
                                break;
                            case R.id.ms_follow_user_info://跳入用户详情
                            case R.id.ms_follow_head_photo:
                                Intent intent = new Intent(getActivity(), UserPageActivity.class);
                                intent.putExtra("userId", dataInfo.getId());
                                startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void itemLongClick(View v) {

                    }
                });
            }
        } else if (type == 4) { //国景号

        } else if (type == 5) { //活动

        }

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets the no-more-data flag and the page number so that a list
                // exhausted earlier can load again.
                refreshlayout.setNoMoreData(false);
                if (type == 1) {
                    adapter.setPageNo(1);
                    getLikeData(AppConstant.REFRESH_TYPE);
                } else if (type == 2) {
                    adapter.setPageNo(1);
                    getCommentData(AppConstant.REFRESH_TYPE);
                } else if (type == 3) {
                    followListAdapter.setPageNo(1);
                    getFollowData(AppConstant.REFRESH_TYPE);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does not change the page number here; each loader moves to the next
                // page through the adapter's next().
                if (type == 1) {
                    getLikeData(AppConstant.LOADMORE_TYPE);
                } else if (type == 2) {
                    getCommentData(AppConstant.LOADMORE_TYPE);
                } else if (type == 3) {
                    getFollowData(AppConstant.LOADMORE_TYPE);
                }
            }
        });

        // Fires the refresh listener once at start, and that performs the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * Used only for the like and comment lists, since it reads from adapter.
     */
    private void setOnClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsInfo statisticsInfo = adapter.getItem(position);
                // A plain photo, or any entry whose photo count is 1, opens the single-photo
                // detail with a fade transition. Other entries open the NS detail or the
                // collection detail, depending on photoType.
                if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(statisticsInfo.getPhotoType()) || statisticsInfo.getPhotoCount() == 1) {
                    Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                    intent.putExtra("photoId",statisticsInfo.getPhotoId());
                    startActivity(intent);
                   getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                } else {
                    if (AppConstant.PhotoCollectionType.NS_TYPE.equals(statisticsInfo.getPhotoType())) {
                        Intent intent = new Intent(getActivity(), PhotoNSDetailActivity.class);
                        intent.putExtra("photoId", statisticsInfo.getPhotoId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PhotoCollectionDetailActivity.class);
                        intent.putExtra("photoId", statisticsInfo.getPhotoId());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    //删除关注
    public void delFollow(final Integer position, final Integer userId) {
        // Asks for confirmation in a dialog that cannot be dismissed by an outside touch or by
        // back, and calls the service only from the positive button.
        new CircleDialog.Builder(getActivity())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("确定取消关注？")
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollows on behalf of the logged-in user read from preferences, not the
                        // viewed user.
                        UserLikeService.delUserFollow(getActivity(), getIntSp("userId"), userId, new ServiceCallBack<Map<String, Object>>() {
                            @Override
                            public void onError() {
                                super.onError();
                                showToast("系统错误!");
                            }

                            @Override
                            public void onSuccess(String code) {
                                super.onSuccess(code);
                                showToast("成功取消关注!");

                                Follow follow = followListAdapter.getItem(position);
                                // When isFollow() is true, the row is removed from the list.
                                // Otherwise it stays, only its follow flag is cleared, and just
                                // that row is redrawn at the position captured at click time.
                                if (followListAdapter.isFollow()) {
                                    followListAdapter.removeItem(position);
                                } else {
                                    follow.setFollow(false);
                                    followListAdapter.notifyDataSetChanged(listView, position);
                                }
                            }
                        });
                    }
                })
                .show();
    }

    //添加关注
    public void addFollow(final Integer position, Integer userId) {
        // Following needs no confirmation. On success the row's flag is set and only that row is
        // redrawn.
        UserLikeService.addUserFollow(getActivity(), getIntSp("userId"), userId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误!");
            }

            @Override
            public void onSuccess(String code) {
                super.onSuccess(code);
                showToast("成功添加关注!");
                Follow follow = followListAdapter.getItem(position);
                follow.setFollow(true);
                followListAdapter.notifyDataSetChanged(listView, position);

            }
        });

    }


    //获得关注
    public void getFollowData(final Integer type) {
        // The retry button of the error state restarts through autoRefresh, so a retry always
        // reloads from page 1.
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        loading.showContent();
        // Refresh always requests page 1 and empties the list first. Load-more asks the adapter
        // for the next page; if next() returns false, it marks the list exhausted and sends no
        // request.
        Integer page = 1;
        if (type != AppConstant.REFRESH_TYPE) {
            if (!followListAdapter.next()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            page = followListAdapter.getPageNo();
        } else {
            if (followListAdapter != null && followListAdapter.datas != null) {
                followListAdapter.datas.clear();
                followListAdapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                followListAdapter.setPageNo(1);
            }
        }
        // Follow lists pass tabIndex as it is, together with the viewed user id. Likes and
        // comments pass tabIndex + 1 and the logged-in id instead.
        UserLikeService.findUserFollow(getActivity(), type, tabIndex, currentUserId, page, AppConstant.DEFAULT_PAGE_SIZE, new ServiceCallBack<Follow>() {
            @Override
            public void onError() {
                super.onError();
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String code, List<Follow> list, Integer totalSize, Integer pageNo, Integer type) {
                super.onSuccess(code, list, totalSize, pageNo, type);
                // The type handed back to the callback decides whether the page replaces or
                // extends the list, and whether the refresh or the load-more spinner is finished.
                if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    if (type == AppConstant.REFRESH_TYPE) {
                        followListAdapter.clear();
                        followListAdapter.notifyDataSetChanged();
                    }
                    followListAdapter.addItems(list);
                    followListAdapter.setTotalSize(totalSize);
                    // The empty state is judged on the whole accumulated list, so an empty later
                    // page keeps the earlier content on screen.
                    if (followListAdapter.datas.size() == 0) {
                        loading.showEmpty();
                    } else {
                        loading.showContent();
                        followListAdapter.notifyDataSetChanged();
                    }
                    if (type == AppConstant.REFRESH_TYPE) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A non-success code is handled like a request error and stops both spinners,
                    // whichever one was running.
                    loading.showError();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    //获得评论列表
    public void getCommentData(final Integer type) {
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        loading.showContent();
        Integer page = 1;
        // Same paging rules as getFollowData, applied to the statistics adapter.
        if (type != AppConstant.REFRESH_TYPE) {
            if (!adapter.next()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            page = adapter.getPageNo();
        } else {
            if (adapter != null && adapter.datas != null) {
                adapter.datas.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
            }
        }
        // Comments are looked up for the logged-in user rather than currentUserId, with tab 0 sent
        // as 1 and tab 1 as 2.
        CommentService.findMyComment(getActivity(), type, tabIndex + 1, getIntSp("userId"), page, AppConstant.DEFAULT_PAGE_SIZE, new ServiceCallBack<StatisticsInfo>() {
            @Override
            public void onError() {
                super.onError();
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String code, List<StatisticsInfo> list, Integer totalSize, Integer pageNo, Integer type) {
                super.onSuccess(code, list, totalSize, pageNo, type);
                if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    // On refresh the list is cleared without a separate redraw here; the redraw
                    // below happens only when the result is non-empty.
                    if (type == AppConstant.REFRESH_TYPE) {
                        adapter.clear();
                    }
                    adapter.addItems(list);
                    adapter.setTotalSize(totalSize);
                    if (adapter.datas.size() == 0) {
                        loading.showEmpty();
                    } else {
                        loading.showContent();
                        adapter.notifyDataSetChanged();
                    }
                    if (type == AppConstant.REFRESH_TYPE) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    loading.showError();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //获得点赞数据
    public void getLikeData(final Integer type) {
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        loading.showContent();

        Integer page = 1;
        if (type != AppConstant.REFRESH_TYPE) {
            if (!adapter.next()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            page = adapter.getPageNo();
        } else {
            if (adapter != null && adapter.datas != null) {
                adapter.datas.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
            }
        }
        // Likes are queried the same way as comments: the logged-in id and tabIndex + 1, so tab 0
        // sends 1 and tab 1 sends 2.
        UserLikeService.findUserLike(getActivity(), type, tabIndex + 1, getIntSp("userId"), page, AppConstant.DEFAULT_PAGE_SIZE, new ServiceCallBack<StatisticsInfo>() {
            @Override
            public void onError() {
                super.onError();
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String code, List<StatisticsInfo> list, Integer totalSize, Integer pageNo, Integer type) {
                super.onSuccess(code, list, totalSize, pageNo, type);
                if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    if (type == AppConstant.REFRESH_TYPE) {
                        adapter.clear();
                    }
                    adapter.addItems(list);
                    adapter.setTotalSize(totalSize);
                    if (adapter.datas.size() == 0) {
                        loading.showEmpty();
                    } else {
                        loading.showContent();
                        adapter.notifyDataSetChanged();
                    }
                    // Only the spinner matching the request kind is finished, so a refresh result
                    // does not end a load-more in progress, and the reverse.
                    if (type == AppConstant.REFRESH_TYPE) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    loading.showError();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }


    public Integer getType() {
        return type;
    }

    /**
     * type, tabIndex and currentUserId must all be set before the fragment's views are created,
     * because init and initView unbox them without null checks.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
