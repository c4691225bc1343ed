/*
 * Lists one circle's activities for management, with edit and stop buttons on every row. The
 * circleId from the intent goes into every list request, made through
 * CircleService.findCircleActivity. Those requests come from the first refresh(), pull-to-refresh,
 * load-more, and the reload after a stop succeeds. Row buttons report through
 * InnerItemOnclickListener, with the row position held in the view tag. Edit opens
 * CreateActivityActivity, and stop asks for confirmation before calling
 * ActivityService.modifyActivityStatus. List responses go to the inner CallBack, which replaces or
 * appends rows and switches the loading layout.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.adapter.ActivityManageAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.Activity;
import com.renrania.app.service.ActivityService;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 功能：活动管理
 */

public class ActivityManageActivity extends BaseActivity {

    @BindView(R.id.activity_manage_listView)
    ListView activityListView;
    @BindView(R.id.activity_manage_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_manage_loading)
    LoadingLayout loading;

    ActivityManageAdapter adapter;

    /**
     * Falls back to 0 when the "circleId" extra is absent. It is sent unchanged with every list
     * request.
     */
    private Integer circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        circleId = intent.getIntExtra("circleId", 0);
        setTitleText("国景号活动管理");
        initView();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_manage_activity;
    }

    private void initView() {
        adapter = new ActivityManageAdapter(this);
        activityListView.setAdapter(adapter);


        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The clicked button's tag must hold its row position as an Integer. That position
                // selects the Activity the button acts on.
                int position = (int)v.getTag();
                final Activity activity = (Activity) adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.item_activity_manage_edit_btn: {
                        openActivity(CreateActivityActivity.class, "activityId", activity.getId());
                        break;
                    }
                    case R.id.item_activity_manage_stop_btn: {
                        // The dialog cannot be dismissed by touching outside it or by the back
                        // button. The row's Activity is captured as final, so confirming stops the
                        // row that was clicked.
                        new CircleDialog.Builder(ActivityManageActivity.this)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setText("确定停用此活动？")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        stopActivity(activity.getId());
                                    }
                                })
                                .show();
                        break;
                    }
                }
            }

            @Override
            public void itemLongClick(View v) {

            }
        });


        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears no-more-data and sets the adapter back to page 1 before asking for the
                // first page. That way a following load-more starts from page 1 and is not
                // blocked.
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                CircleService.findCircleActivity(ActivityManageActivity.this, AppConstant.REFRESH_TYPE, circleId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for another page only while adapter.next() returns true, and uses the page
                // number it reports. Otherwise the footer switches to no-more-data.
                if (adapter.next()) {
                    CircleService.findCircleActivity(ActivityManageActivity.this, AppConstant.LOADMORE_TYPE, circleId, getStringSp("userId", ""), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        refresh();
    }

    /**
     * Used for the first load and after a stop. It shows the loading view, sets the retry action
     * and requests page 1. Unlike onRefresh, it leaves the adapter's page number and the
     * no-more-data state as they are. Because the request carries REFRESH_TYPE, CallBack clears
     * the old rows.
     */
    public void refresh() {
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        CircleService.findCircleActivity(ActivityManageActivity.this, AppConstant.REFRESH_TYPE, circleId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());

        // Runs right after the request call returns. CallBack decides the final state of the view.
        loading.showContent();
    }

    /**
     * Uses the logged-in user's id. On success it shows a toast for whatever status code arrives
     * and reloads the list from page 1. onError only runs the base handling.
     */
    public void stopActivity(Integer activityId) {
        ActivityService.modifyActivityStatus(this, activityId, getLoginUserId(), new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                showToast("成功停用活动!");
                refresh();
            }
        });
    }

    /**
     * Same handling as the list screen's callback: a refresh result replaces the rows, a load-more
     * result is appended, and an empty adapter shows the empty view.
     */
    class CallBack extends ServiceCallBack<Activity> {
        @Override
        public void onSuccess(String statusCode, List<Activity> list, Integer totalSize, Integer pageNo, Integer flag) {
            super.onSuccess(statusCode, list, totalSize, pageNo, flag);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                if (flag == AppConstant.REFRESH_TYPE && adapter != null && adapter.datas != null) {
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(list);
                adapter.setTotalSize(totalSize);
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                if (flag == AppConstant.REFRESH_TYPE)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            } else {
                // The request kind is not checked on a failed status, so both indicators are
                // finished.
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
