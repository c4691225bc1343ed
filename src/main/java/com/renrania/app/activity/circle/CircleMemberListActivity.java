/*
 * Shows a paged list of users from one of two sources, picked by the "type" extra: members of the
 * circle "circleId" when type is 1, or results of searching "searchContent" when type is 3. The
 * first load, pull-to-refresh and load-more all send their request with a new CallBack. That
 * callback clears the rows on a refresh-kind reply, then appends the page, stores the total and
 * switches the LoadingLayout. A row's follow button follows that user and marks the row, while
 * other row clicks open the user's page.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.adapter.UserInfoListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.UserInfo;
import com.renrania.app.service.CircleService;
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

public class CircleMemberListActivity extends BaseActivity {

    @BindView(R.id.circle_member_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_member_listView)
    ListView memberListView;
    @BindView(R.id.circle_member_loading)
    LoadingLayout loading;

    /**
     * Holds the rows (datas), the page number and the total that CallBack and the refresh and
     * load-more listeners read and write.
     */
    UserInfoListAdapter adapter;
    //现在群id
    private Integer circleId;
    //type: 1 群成员 3 搜索用户
    private Integer type;
    //搜索
    String searchContent;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_member_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to circle 0 and type 1, and searchContent stays null; the
        // search text only matters for type 3.
        this.circleId = intent.getIntExtra("circleId",0);
        this.type = intent.getIntExtra("type",1);
        this.searchContent = intent.getStringExtra("searchContent");
        // Only type 1 gets the member title; every other value, 3 included, is titled as a user
        // list.
        if(type == 1){
            setTitleText("成员列表");
        }else{
            setTitleText("用户列表");
        }
        initView();
    }

    private void initView(){
        adapter = new UserInfoListAdapter(this,true);
        memberListView.setAdapter(adapter);
        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The adapter must have stored the row position as an Integer tag on the clicked
                // view, because a missing tag fails on unboxing.
                int position = (Integer) v.getTag();
                UserInfo userInfo = (UserInfo)adapter.getItem(position);
                //如果是点击了关注按钮
                if(v.getId() == R.id.item_discovery_cameraman_follow){
                    Log.e("内部item--1-->",position+"");
                    // The position is passed along so the success callback can mark the same row
                    // as followed.
                    followUser(position,userInfo.getId());
                }else{
                    Intent intent = new Intent(CircleMemberListActivity.this, UserPageActivity.class);
                    intent.putExtra("userId",userInfo.getId());
                    startActivity(intent);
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
                // Clears any no-more-data state left by an earlier load-more, so pulling up works
                // again after the refresh.
                refreshlayout.setNoMoreData(false);
                // Page 1 is requested below, so the adapter's page is reset to match and later
                // load-more steps count on from it.
                adapter.setPageNo(1);
                // A type that is neither 1 nor 3 sends no request, here or in load-more.
                if(type == 1){
                    // The sixth argument is the page, 1 here and adapter.getPageNo() on load-more;
                    // the fifth is 1 in both calls.
                    CircleService.findCircleMember(CircleMemberListActivity.this, AppConstant.REFRESH_TYPE,circleId, getStringSp("userId", ""),1,1,AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
                }else if(type == 3){
                    // Search gets the user id through the one-argument getStringSp and a page
                    // number, but no page size.
                    UserService.searchUser(CircleMemberListActivity.this,AppConstant.REFRESH_TYPE,searchContent,getStringSp("userId"),1,new CallBack());
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // adapter.next() gates the request, and the page sent is whatever
                // adapter.getPageNo() reports after that call.
                if (adapter.next()) {
                    if(type == 1){
                        CircleService.findCircleMember(CircleMemberListActivity.this,AppConstant.LOADMORE_TYPE,circleId,getStringSp("userId",""),1,adapter.getPageNo(),AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
                    }else if(type == 3){
                        UserService.searchUser(CircleMemberListActivity.this,AppConstant.LOADMORE_TYPE,searchContent,getStringSp("userId"),adapter.getPageNo(),new CallBack());
                    }
                } else {
                    // No further load-more is attempted until a refresh calls
                    // setNoMoreData(false).
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        //可以在任意是显示状态的地方调用showXXX切换
        loading.showLoading();
        // Retry goes through autoRefresh, so it runs the onRefresh listener above, page reset
        // included.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        if(type == 1){
            CircleService.findCircleMember(CircleMemberListActivity.this, AppConstant.REFRESH_TYPE,circleId, getStringSp("userId", ""),1,1,AppConstant.DEFAULT_PAGE_SIZE,new CallBack());
        }else if(type == 3){
            UserService.searchUser(CircleMemberListActivity.this,AppConstant.REFRESH_TYPE,searchContent,getStringSp("userId"),1,new CallBack());
        }
        // Content is shown as soon as the request is sent; CallBack's outcome then chooses the
        // empty, content or error view.
        loading.showContent();
    }

    /**
     * Shared by the first load, refresh and load-more. The type parameter of onSuccess is the
     * request kind passed back by the service, and it shadows the activity's own type field.
     */
    class CallBack extends ServiceCallBack<UserInfo> {
        @Override
        public void onError() {
            // Either indicator may be running when a request fails, so both are closed.
            super.onError();
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onSuccess(String statusCode, List<UserInfo> data, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(statusCode, data, totalSize, pageNo, type);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh-kind reply replaces the list, and a load-more reply is appended. For
                // example, a refresh returning 3 rows while 25 are shown leaves 3.
                if(type == AppConstant.REFRESH_TYPE&&adapter!=null&&adapter.datas!=null){
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(data);
                adapter.setTotalSize(totalSize);
                // The check runs on the merged list, so an empty later page after earlier rows
                // still shows content.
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
     * Follows followId for the signed-in user, whose id is read here as an int preference, while
     * the list requests read it as a string.
     */
    public void followUser(final Integer position, Integer followId) {
        UserLikeService.addUserFollow(this, getIntSp("userId"), followId, new ServiceCallBack<Map<String,Object>>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误!");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                showToast("成功添加关注!");
                // The row is looked up again by position when the reply arrives and flagged as
                // followed, and only that row is redrawn through the adapter's
                // ListView-and-position overload.
                UserInfo userInfo = (UserInfo)adapter.getItem(position);
                userInfo.setFollow(true);
                adapter.notifyDataSetChanged(memberListView,position);
            }
        });
    }

}
