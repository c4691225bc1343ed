/*
 * Shows a paged list of wallet records of type 2 for the stored userId, inside a pull-to-refresh
 * layout whose loading layout switches between loading, empty, content and error views. The first
 * load in init, pull-to-refresh, load-more and the error view's retry all go through
 * UserService.walletRecord with a new CallBack. The refresh type sent with each request comes back
 * to onSuccess, which uses it to choose between replacing and appending rows and to pick which
 * indicator to stop. Paging state (page number, total size, whether a next page exists) lives in
 * the adapter.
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

public class WalletPayFragment extends BaseFragment {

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

    /**
     * Inner class, so each instance reaches the fragment's adapter, loading and refreshLayout
     * fields directly.
     */
    class CallBack extends ServiceCallBack<Wallet> {
        @Override
        public void onSuccess(String status, List<Wallet> data, Integer total, Integer pageNumber, Integer refreshType) {
            super.onSuccess(status, data, total, pageNumber, refreshType);
            // Any status other than the success code shows the error view and ends the refresh
            // or load-more indicator.
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh replaces the list: with 10 rows shown, a refresh clears them before
                // its page is added, while a load-more appends to the 10.
                if (refreshType == AppConstant.REFRESH_TYPE) {
                    if (adapter != null && adapter.datas != null) {
                        adapter.datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                adapter.addItems(data);
                adapter.setTotalSize(total);

                // Checks the whole list after adding, so a load-more page with no rows still
                // leaves earlier rows on screen.
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                // Only the indicator that matches the request type is stopped.
                if (refreshType == AppConstant.REFRESH_TYPE) {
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

        @Override
        public void onError() {
            super.onError();
            // The request type is not known here, so both indicators are stopped.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    protected void init() {
        String phone = getSp("phone", "") + "";
        adapter = new WalletListAdapter(getContext(), false);
        listView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state and goes back to page 1, so load-more
                // works again after the list is refreshed.
                refreshlayout.setNoMoreData(false);
                adapter.setPageNo(1);
                UserService.walletRecord(getActivity(), AppConstant.REFRESH_TYPE, 2, getStringSp("userId", ""), 1, new CallBack());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When adapter.next() is false, the footer is set to no more data and no request
                // is sent; otherwise the page comes from adapter.getPageNo().
                if (adapter.next()) {
                    UserService.walletRecord(getActivity(), AppConstant.LOADMORE_TYPE, 2, getStringSp("userId", ""), adapter.getPageNo(), new CallBack());
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });

        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the refresh listener above, so it restarts from page 1.
                refreshLayout.autoRefresh();

            }
        });
        // The first load is sent as a refresh of page 1, so its result replaces whatever the
        // adapter holds.
        UserService.walletRecord(getActivity(), AppConstant.REFRESH_TYPE, 2, getStringSp("userId", ""), 1, new CallBack());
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
}
