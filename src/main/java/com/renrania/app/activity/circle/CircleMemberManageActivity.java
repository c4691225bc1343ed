/*
 * Lists, page by page, the members of the circle given by the "circleId" extra as returned by
 * findCircleManageMemberById, and lets the user change a member's admin state through the row's
 * manage button. getData's first load, pull-to-refresh and load-more all share one CallBack class,
 * which only appends the page, stores the total and switches the LoadingLayout. Refresh therefore
 * empties the adapter itself before asking for page 1. A successful admin change triggers
 * autoRefresh, so the list is rebuilt from page 1.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.UserInfoManageAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.UserInfo;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class CircleMemberManageActivity extends BaseActivity {

    @BindView(R.id.circle_member_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_member_listView)
    ListView memberListView;
    @BindView(R.id.circle_member_loading)
    LoadingLayout loading;

    /**
     * Holds the rows, page number and total; CallBack only ever appends to it, so every reload has
     * to empty it first.
     */
    UserInfoManageAdapter adapter;
    //现在群id
    private Integer circleId;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_member_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to circle 0.
        this.circleId = intent.getIntExtra("circleId",0);
        setTitleText("成员管理");
        initView();
    }

    private void initView(){
        adapter = new UserInfoManageAdapter(this);
        memberListView.setAdapter(adapter);
        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The position comes from the Integer tag the adapter set on the clicked view, and
                // clicks on any view other than the manage button do nothing.
                int position = (Integer) v.getTag();
                UserInfo userInfo = (UserInfo)adapter.getItem(position);
                //点击管理按钮时设置管理员
                if(v.getId() == R.id.item_user_info_manage_btn){
                    settingAdmin(userInfo.getId());
                }
            }

            @Override
            public void itemLongClick(View v) {

            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setNoMoreData(false);
                // Page 1 is requested below, and resetting here keeps adapter.next() counting from
                // it.
                adapter.setPageNo(1);
                //刷新前清除当前的数据
                if(adapter!=null&&adapter.datas!=null){
                    // Without this, the page-1 reply would be appended after the old rows, since
                    // CallBack never clears.
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                //刷新和加载更多为管理员
                CircleService.findCircleManageMemberById(CircleMemberManageActivity.this, AppConstant.REFRESH_TYPE,circleId, getStringSp("userId", ""),1,AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // adapter.next() gates the request, and the page sent is whatever
                // adapter.getPageNo() reports afterwards.
                if (adapter.next()) {
                    //刷新和加载更多为管理员
                    CircleService.findCircleManageMemberById(CircleMemberManageActivity.this,AppConstant.LOADMORE_TYPE,circleId,getStringSp("userId",""),adapter.getPageNo(),AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
                } else {
                    // This holds until a refresh calls setNoMoreData(false).
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        getData();
    }

    /**
     * Shows the loading view, wires retry to autoRefresh and sends the first page-1 request. It
     * clears no rows, so it depends on the adapter being empty, as it is straight after initView.
     */
    public void getData(){
        //可以在任意是显示状态的地方调用showXXX切换
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        CircleService.findCircleManageMemberById(CircleMemberManageActivity.this, AppConstant.REFRESH_TYPE,circleId, getStringSp("userId", ""),1,AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
        // Content is shown right after sending, and the reply then picks the empty, content or
        // error view.
        loading.showContent();
    }

    /**
     * The type parameter of onSuccess is the request kind sent back by the service, and here it
     * only chooses which indicator to close.
     */
    class CallBack extends ServiceCallBack<UserInfo> {
        @Override
        public void onError() {
            // Either indicator may be running, so both are closed.
            super.onError();
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onSuccess(String statusCode, List<UserInfo> data, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(statusCode, data, totalSize, pageNo, type);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                adapter.addItems(data);
                adapter.setTotalSize(totalSize);
                // The check runs on the merged list; for example, an empty third page after 40
                // rows keeps content shown.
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

    /**
     * Asks the service to change the admin state of userId in this circle on behalf of the
     * signed-in user, and the reply only drives a toast and, on success, a reload.
     */
    public void settingAdmin(Integer userId) {
        CircleService.modifyCircleAdmin(CircleMemberManageActivity.this, circleId,userId,getStringSp("userId"),new ServiceCallBack<String>(){
            @Override
            public void onError() {
                super.onError();
            }
            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                if(statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)){
                    showToast("成功操作");
                    // Reloads from page 1 through onRefresh, so the list shows the changed member
                    // with current data.
                    refreshLayout.autoRefresh();
                }else if(statusCode.equals("-5")){
                    showToast("管理员不能超过3个!");
                }else{
                    showToast("操作失败");
                }
            }
        });
    }

}
