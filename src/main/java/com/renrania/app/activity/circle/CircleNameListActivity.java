/*
 * Lets the user pick one of their circles. It lists them a page at a time from findUserCircleInfo,
 * using the user id from preferences, and tapping a row returns that circle's id and name to the
 * caller, then closes. The first load, pull-to-refresh and load-more share one CallBack class.
 * That callback clears rows on a refresh-kind reply, appends the page, stores the total and
 * switches the LoadingLayout between empty, content and error.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.CircleNameListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Circle;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class CircleNameListActivity extends BaseActivity {

    @BindView(R.id.circle_list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_list_listView)
    ListView listView;
    @BindView(R.id.circle_list_loading)
    LoadingLayout loading;
    CircleNameListAdapter adapter;
    /**
     * Read from the "type" extra with a default of 1, and handed to each CallBack's constructor.
     */
    Integer type = 1;
    /**
     * Filled from the "userId" extra, or 0 when it is missing; the requests below take the user id
     * from preferences instead.
     */
    Integer userId;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_name_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",1);
        userId = intent.getIntExtra("userId",0);
        // The title is the same whatever type was passed.
        setTitleText("转发到国景号");
        initView();
    }

    private void initView(){
        adapter = new CircleNameListAdapter(this);
        listView.setAdapter(adapter);
        loading.showLoading();
        // Retry calls autoRefresh, which runs the onRefresh listener below and so requests page 1
        // again.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state so load-more works again after the refresh.
                refreshLayout.setNoMoreData(false);
                // Page 1 is requested next, and resetting here keeps later load-more pages
                // counting from it.
                adapter.setPageNo(1);
                UserService.findUserCircleInfo(CircleNameListActivity.this,AppConstant.REFRESH_TYPE,getIntSp("userId"),1,20,new CallBack(type));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // adapter.next() gates the request, and the page sent is whatever
                // adapter.getPageNo() reports after it.
                if (adapter.next()) {
                    UserService.findUserCircleInfo(CircleNameListActivity.this,AppConstant.LOADMORE_TYPE,getIntSp("userId"),adapter.getPageNo(),20,new CallBack(type));
                } else {
                    // This holds until a refresh resets it with setNoMoreData(false).
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Pages of up to 20 circles; pulling up loads the next one.
        UserService.findUserCircleInfo(this,AppConstant.REFRESH_TYPE,getIntSp("userId"),1,20,new CallBack(type));
        // Content is shown right after sending, and the reply then picks the empty, content or
        // error view.
        loading.showContent();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Circle circle = (Circle)adapter.getItem(position);
                Intent intent = new Intent();
                // The chosen circle goes back as the "circleId" and "circleName" extras.
                intent.putExtra("circleId",circle.getCircleId());
                intent.putExtra("circleName",circle.getCircleName());
                // The result code is 666 rather than RESULT_OK, so the caller has to compare
                // against 666.
                setResult(666,intent);
                finish();
            }
        });
    }

    /**
     * The type field is only set through the constructor or setter. onSuccess's own type parameter
     * shadows it, so the choice between replacing and appending comes from the service's reply.
     */
    class CallBack extends ServiceCallBack<Circle> {
        private Integer type;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public CallBack(Integer type) {
            this.type = type;
        }

        public CallBack() {
        }

        @Override
        public void onError() {
            // Either indicator may be running, so both are closed.
            super.onError();
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onSuccess(String statusCode, List<Circle> data, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(statusCode, data, totalSize, pageNo, type);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh (the retry button) replaces the rows, a load-more appends to them.
                if (type == AppConstant.REFRESH_TYPE) {
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(data);
                adapter.setTotalSize(totalSize);
                // The test runs on the merged list, so an empty later page after earlier rows
                // keeps content shown.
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
                // A non-success status gets the same handling as onError.
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

}
