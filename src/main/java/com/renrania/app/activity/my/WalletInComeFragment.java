/*
 * Lists the user's income wallet records with pull-to-refresh and paged load-more. init sets up
 * the adapter and both refresh listeners and asks UserService for page 1. Every request reports
 * back through CallBack, which replaces the rows on a refresh, appends them on load-more, and
 * switches the LoadingLayout between content, empty and error. The adapter holds the page number
 * and total size, and its next result decides whether another page is requested.
 */
package com.renrania.app.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.WalletListAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Wallet;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WalletInComeFragment extends BaseFragment {
    @BindView(R.id.wallet_income_listView)
    ListView listView;
    @BindView(R.id.wallet_income_loading)
    LoadingLayout loading;
    @BindView(R.id.wallet_income_refreshLayout)
    SmartRefreshLayout refreshLayout;
    WalletListAdapter adapter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_my_wallet_income;
    }

    @Override
    protected void init() {
        String phone = getSp("phone", "") + "";
        adapter = new WalletListAdapter(getContext(), true);
        listView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // userId is read from storage on each refresh rather than once.
                String userId = getStringSp("userId", "");
                // A refresh starts over: the no-more-data flag is cleared and the adapter goes
                // back to page 1, the page this call asks for.
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                UserService.walletRecord(getActivity(), AppConstant.REFRESH_TYPE, 1, userId, 1, new CallBack());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // adapter.next reports whether another page remains, and getPageNo then supplies
                // the page number to request. Otherwise the footer is set to show there is no more
                // data.
                if (adapter.next()) {
                    String userId = getStringSp("userId", "");
                    UserService.walletRecord(getActivity(), AppConstant.LOADMORE_TYPE, 1, userId, adapter.getPageNo(), new CallBack());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through autoRefresh, so it runs the same listener as a pull-down.
                refreshLayout.autoRefresh();
            }
        });
        // The first load is sent as a refresh of page 1.
        UserService.walletRecord(getActivity(), AppConstant.REFRESH_TYPE, 1, getStringSp("userId", ""), 1, new CallBack());
        loading.showContent();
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

    class CallBack extends ServiceCallBack<Wallet> {

        @Override
        public void onSuccess(String returnCode, List<Wallet> list, Integer totalSize, Integer pageNo, Integer refreshType) {
            super.onSuccess(returnCode, list, totalSize, pageNo, refreshType);
            // returnCode must be non-null, since equals is called on it.
            if (returnCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                //清空之前的数据
                if (refreshType == AppConstant.REFRESH_TYPE && adapter != null && adapter.datas != null) {
                    // Only a refresh clears the old rows. A load-more keeps them and appends, so
                    // page 2 adds its records after those from page 1.
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(list);
                adapter.setTotalSize(totalSize);
                // Checked after the new rows are added, so the empty view appears only when there
                // is nothing at all to show.
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                // Ends whichever spinner started this request.
                if (refreshType == AppConstant.REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                // A non-success code shows the error view and ends the refresh or load-more.
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onError() {
            super.onError();
            // A failed call is handled like a non-success code: error view shown and both spinners
            // finished.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
