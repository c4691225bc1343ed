/*
 * Shows a paged, pull-to-refresh list of circles. The launching intent picks the source: one
 * user's circles, one of the type-based listings, or a keyword search. onCreate reads the extras
 * and sets the title, then initView wires the adapter, the refresh, load-more, retry and
 * item-click listeners, and sends the first page request. Every request carries a CallBack, which
 * clears the rows on a refresh result, appends the new rows, stores the total size and closes the
 * matching indicator. The adapter holds the page number and rows that all these paths share.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.CircleListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Circle;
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

public class CircleListActivity extends BaseActivity {

    @BindView(R.id.circle_list_listView) ListView listView;
    @BindView(R.id.circle_list_loading) LoadingLayout loading;
    @BindView(R.id.circle_list_refreshLayout) SmartRefreshLayout refreshLayout;
    CircleListAdapter adapter;

    /**
     * Picks the data source and is overwritten in onCreate. A missing extra gives -1, which
     * matches neither the user branch nor the type 1 to 3 branch.
     */
    Integer type = 1;
    /**
     * Only used together with type 4; the default 0 makes the user branch skip.
     */
    Integer userId;
    /**
     * Null when the extra is absent; the search branch runs only when it is non-empty and no
     * earlier branch matched.
     */
    String searchContent;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_list ;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        userId = intent.getIntExtra("userId", 0);
        searchContent = intent.getStringExtra("searchContent");
        // The three listing constants get fixed titles, and any type matching none of them gets
        // the generic list title.
        if (type == CircleService.RECOMMEND) {
            setTitleText("官方推荐");
        } else if (type == CircleService.HOT) {
            setTitleText("热门国景号");
        } else if (type == CircleService.NEW) {
            setTitleText("新增国景号");
        } else {
            setTitleText("国景号列表");
        }

        initView();
    }

    private void initView() {
        adapter = new CircleListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any no-more-data state left by an exhausted load-more and restarts paging
                // at page 1, so later load-mores continue from there.
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                // Branch order matters: type 4 with a user goes first, then types 1 to 3, and only
                // then the search text. If none match, no request is sent and no callback closes
                // the indicator.
                if (type == 4 && userId != 0) {
                    //指定用户的国景号列表
                    UserService.findUserCircleInfo(CircleListActivity.this, AppConstant.REFRESH_TYPE, userId,1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack(type));
                } else if (type > 0 && type < 4) {
                    CircleService.findCircleInfo(CircleListActivity.this, type, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
                } else if (!StringUtils.isEmpty(searchContent)) {
                    //按搜索内容查询
                    CircleService.searchCircleInfo(CircleListActivity.this, searchContent, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
                }
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // adapter.next() decides whether another page exists; when true,
                // adapter.getPageNo() is the page requested, otherwise the footer is switched to
                // its no-more-data state.
                if (adapter.next()) {
                    if (type == 4 && userId != 0) {
                        //指定用户的国景号列表
                        UserService.findUserCircleInfo(CircleListActivity.this, AppConstant.LOADMORE_TYPE, userId, adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack(type));
                    } else if (type > 0 && type < 4) {
                        CircleService.findCircleInfo(CircleListActivity.this, type, AppConstant.LOADMORE_TYPE, getStringSp("userId", ""), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
                    } else if (!StringUtils.isEmpty(searchContent)) {
                        //按搜索内容查询
                        CircleService.searchCircleInfo(CircleListActivity.this, searchContent, AppConstant.LOADMORE_TYPE, getStringSp("userId", ""), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        //设置重新加载的事件回调
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through autoRefresh, so it takes the same onRefresh path back to page
                // 1.
                refreshLayout.autoRefresh();
            }
        });
        if (type == 4 && userId != 0) {
            //指定用户的国景号列表
            UserService.findUserCircleInfo(CircleListActivity.this, AppConstant.REFRESH_TYPE, userId, 1, AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
        } else if (type > 0 && type < 4) {
            CircleService.findCircleInfo(CircleListActivity.this, type, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
        } else if (!StringUtils.isEmpty(searchContent)) {
            //按搜索内容查询
            CircleService.searchCircleInfo(CircleListActivity.this, searchContent, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE,new CallBack(type));
        }
        // Content is shown as soon as the request is issued; CallBack later switches to the empty
        // or error view when needed.
        loading.showContent();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, and the circle id is the only extra given to
                // the detail screen.
                Circle data=(Circle) adapter.getItem(position);
                Intent intent = new Intent(CircleListActivity.this, CircleDetailActivity.class);
                intent.putExtra("circleId", data.getCircleId());
                startActivity(intent);
            }
        });


    }

    /**
     * The constructor's type is stored in a field, but onSuccess decides with its own type
     * parameter, which shadows that field and carries the refresh or load-more marker.
     */
    class CallBack extends ServiceCallBack<Circle> {

        private Integer type;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public CallBack(Integer type){
            this.type=type;
        }
        public CallBack(){}
        @Override
        public void onSuccess(String code, List<Circle> data,
                Integer totalSize,Integer pageNo, Integer type) {
            super.onSuccess(code, data, totalSize,pageNo,type);
            //请求成功
            if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                //刷新时将List里的对象全部删除
                if(type==AppConstant.REFRESH_TYPE && adapter!=null && adapter.datas!=null) {
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(data);
                adapter.setTotalSize(totalSize);
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                if(type==AppConstant.REFRESH_TYPE){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            } else {
                // Both indicators are closed, since a failure may come from either a refresh or a
                // load-more.
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onError() {
            super.onError();
            // A failed call keeps the current rows and handles the indicators the same way as a
            // non-success code.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


}
