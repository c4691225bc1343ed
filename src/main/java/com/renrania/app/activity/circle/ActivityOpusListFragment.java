/*
 * Shows a paged, pull-to-refresh list of photos for one activity, requested through PhotoService
 * with the activity id, result id and query type set by the host. init wires the adapter, the
 * refresh and load-more listeners and the retry button, then shows the loading state and requests
 * page 1. Responses arrive in CallBack, which replaces the list on page 1, appends on later pages,
 * and switches the LoadingLayout between content, empty and error. The adapter's page number and
 * total size decide whether load-more asks for another page.
 */
package com.renrania.app.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 活动作品列表: 全部作品(1) / 入选作品(2)
 */
public class ActivityOpusListFragment extends BaseFragment {

    @BindView(R.id.activity_opus_loading)
    LoadingLayout loading;
    @BindView(R.id.activity_opus_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_opus_listView)
    RecyclerView photoListView;

    IndexPhotoAdapter photoAdapter;

    /**
     * These are read on every request, so the setters need to run before init sends the first one;
     * a value changed later only affects later refreshes and pages.
     */
    private Integer activityId;
    //1 全部作品 2 入选作品
    private int queryType;
    private Integer activityResultId;
    private Integer activityResultType;

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setActivityResultId(Integer activityResultId) {
        this.activityResultId = activityResultId;
    }

    public void setActivityResultType(Integer activityResultType) {
        this.activityResultType = activityResultType;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_activity_opus_list;
    }

    @Override
    protected void init() {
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

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state left by an earlier finishLoadMoreWithNoMoreData so
                // load-more works again, and resets the adapter to page 1 before requesting it.
                refreshlayout.setNoMoreData(false);
                photoAdapter.setPageNo(1);
                getData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // next() is asked before getPageNo() is read, so the page sent is whatever next()
                // leaves there. When it reports no further page, the footer switches to
                // no-more-data and no request is made.
                if (photoAdapter.next()) {
                    getData(photoAdapter.getPageNo());
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through autoRefresh, so it takes the same path as a pull-down: reset
                // the flag, reset to page 1, and replace the list.
                refreshLayout.autoRefresh();
            }
        });
        // The first load shows the LoadingLayout spinner and calls getData directly instead of
        // triggering the refresh header.
        loading.showLoading();
        getData(1);
    }

    private void getData(int pageNo) {
        PhotoService.findPhotoListByActivity(getActivity(), queryType, getStringSp("userId", ""), activityId,
                activityResultId, queryType, pageNo, new CallBack());
    }

    /**
     * 第一页替换列表, 其余页追加
     */
    class CallBack extends ServiceCallBack<IndexPhoto> {
        @Override
        public void onSuccess(String status, List<IndexPhoto> datas, Integer totalSize, Integer pageNo, Integer currentTab) {
            super.onSuccess(status, datas, totalSize, pageNo, currentTab);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // Page 1 clears the list first, so a refresh replaces rows instead of duplicating
                // them. For example, 30 rows shown and a 10-row first page leaves 10.
                if (pageNo == 1) {
                    photoAdapter.datas.clear();
                }
                photoAdapter.addItems(datas);
                photoAdapter.setTotalSize(totalSize);
                photoAdapter.notifyDataSetChanged();
                // Empty is judged on the whole merged list, not on the page just received, so an
                // empty later page keeps the existing rows visible.
                if (photoAdapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                }
                // The page number in the response picks which indicator to stop. Page 1 came from
                // init, refresh or retry; later pages came from load-more.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                loading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            loading.showError();
        }
    }
}
