/*
 * Shows a paged list of activities, and the intent's "type" decides where they come from: 1 calls
 * UserService.findUserActivity, 2 calls CircleService.findCircleActivity with the stored user id,
 * and 3 calls ActivityService.searchActivity with searchContent. onCreate requests page 1 at once,
 * and pull-to-refresh and load-more repeat the same three calls. Every call hands its result to
 * the inner CallBack. CallBack uses the flag passed to onSuccess to choose between replacing the
 * rows and appending them, and to choose which indicator to finish. The adapter carries the page
 * number and total size between calls, and a tap on a row opens ActivityDetailActivity for that
 * row.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.ActivityListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Activity;
import com.renrania.app.service.ActivityService;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityListActivity extends BaseActivity {
    @BindView(R.id.discovery_activity_listView)
    ListView listView;
    @BindView(R.id.discovery_activity_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.discovery_activity_loading)
    LoadingLayout loading;

    /**
     * Chooses the data source. A value other than 1, 2 or 3 matches no branch, so no list request
     * is ever sent.
     */
    private Integer type;
    /**
     * Passed as the id argument to findUserActivity for type 1 and to findCircleActivity for type
     * 2. The search call does not use it.
     */
    private Integer objectId;
    ActivityListAdapter adapter;

    String searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("活动列表");

        Intent intent = getIntent();
        // With no "type" extra the screen falls back to type 1, and with no "objectId" extra the
        // id is 1.
        type = intent.getIntExtra("type", 1);
        objectId = intent.getIntExtra("objectId", 1);
        // May be null. Type 3 only sends a request when this is non-empty; otherwise the list is
        // left as it is and a refresh just ends.
        searchContent = intent.getStringExtra("searchContent");

        adapter = new ActivityListAdapter(this);
        listView.setAdapter(adapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData may have set
                // earlier. It also sets the adapter back to page 1, so load-more after a refresh
                // continues from the first page.
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                if (type == 1)
                    UserService.findUserActivity(ActivityListActivity.this, AppConstant.REFRESH_TYPE, objectId, 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                else if (type == 2)
                    CircleService.findCircleActivity(ActivityListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                else if (type == 3) {
                    if (!StringUtils.isEmpty(searchContent))
                        ActivityService.searchActivity(ActivityListActivity.this, searchContent, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                    else
                        refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A request is sent only when adapter.next() returns true, and it asks for
                // whatever page getPageNo reports after that call. Otherwise the footer switches
                // to no-more-data.
                if (adapter.next()) {
                    if (type == 1)
                        UserService.findUserActivity(ActivityListActivity.this, AppConstant.LOADMORE_TYPE, objectId, adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                    else if (type == 2)
                        CircleService.findCircleActivity(ActivityListActivity.this, AppConstant.LOADMORE_TYPE, objectId, getStringSp("userId", ""), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                    else if (type == 3) {
                        if (!StringUtils.isEmpty(searchContent))
                            ActivityService.searchActivity(ActivityListActivity.this, searchContent, AppConstant.LOADMORE_TYPE, getStringSp("userId", ""), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                    }
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });


        // The retry button on the error view starts autoRefresh, which runs the onRefresh listener
        // above.
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // Same branch as onRefresh for the first page. The adapter's page number is not reset
        // here.
        if (type == 1) {
            UserService.findUserActivity(ActivityListActivity.this, AppConstant.REFRESH_TYPE, objectId, 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
        } else if (type == 2)
            CircleService.findCircleActivity(ActivityListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
        else if (type == 3) {
            if (!StringUtils.isEmpty(searchContent))
                ActivityService.searchActivity(ActivityListActivity.this, searchContent, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
        }
        // Runs right after the request call returns, so the loading view is swapped for the
        // content view at once. The callback later switches it to empty, content or error.
        loading.showContent();


        //活动列表项的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is cast to Activity, and its id is passed to
                // ActivityDetailActivity as "activityId".
                Activity activity = (Activity) adapter.getItem(position);
                openActivity(ActivityDetailActivity.class, "activityId", activity.getId());
            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_list_activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shared by every request on this screen. The flag tells the two request kinds apart.
     */
    class CallBack extends ServiceCallBack<Activity> {
        @Override
        public void onSuccess(String statusCode, List<Activity> list, Integer totalSize, Integer pageNo, Integer flag) {
            super.onSuccess(statusCode, list, totalSize, pageNo, flag);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh result replaces the old rows, and a load-more result is appended. For
                // example, with 20 rows shown, a refresh that returns 10 leaves 10.
                if (flag == AppConstant.REFRESH_TYPE && adapter != null && adapter.datas != null) {
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(list);
                adapter.setTotalSize(totalSize);
                // Checked after appending, so only an empty first page, or an empty list at all,
                // shows the empty view.
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                // Finishes only the indicator that matches the request kind, so a load-more does
                // not end a refresh that is still running.
                if (flag == AppConstant.REFRESH_TYPE)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            } else {
                // The request kind is not checked on this path, so both indicators are finished.
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onError() {
            super.onError();
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
