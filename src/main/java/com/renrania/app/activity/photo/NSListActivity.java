/*
 * Shows a paged, vertical list of NSPhoto items for the user id passed in the launching intent,
 * with pull-to-refresh, load-more and a LoadingLayout that shows loading, empty and error states.
 * onCreate wires the adapter and listeners and then requests page 1. A refresh resets the adapter
 * to page 1, while load-more requests the adapter's current page only when photoAdapter.next()
 * allows it. Every request goes through UserService.findUserNSPhotos with a CallBack, whose type
 * argument decides whether results replace or extend the list. Tapping an item opens
 * PhotoNSDetailActivity with that photo's id.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.NSPhotoListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class NSListActivity extends BaseActivity {
	private static final String TAG = NSListActivity.class.getName();
	@BindView(R.id.opus_list_listView)
	RecyclerView photoListView;

	/**
	 * The adapter holds the loaded items, the page number and the total size, and both load paths
	 * read and update them.
	 */
	NSPhotoListAdapter photoAdapter;

	Integer userId;

	@BindView(R.id.opus_list_loading)
	LoadingLayout loading;
	@BindView(R.id.opus_list_refreshLayout)
	SmartRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("国景志列表");
		// A missing "userId" extra gives 0, and that 0 is passed to the service unchanged.
		userId = getIntent().getIntExtra("userId", 0);
		photoAdapter = new NSPhotoListAdapter(this);
		photoListView.setAdapter(photoAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		photoListView.setLayoutManager(manager);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Clearing the no-more-data flag lets load-more work again after an earlier
				// request reached the last page.
				refreshLayout.setNoMoreData(false);
				photoAdapter.setPageNo(1);
				UserService.findUserNSPhotos(NSListActivity.this, AppConstant.REFRESH_TYPE, userId, 1,
						AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// When next() returns false, no request is sent and the footer switches to its
				// no-more-data state.
				if (photoAdapter.next()) {
					UserService.findUserNSPhotos(NSListActivity.this, AppConstant.LOADMORE_TYPE, userId, photoAdapter.getPageNo(),
							AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		});
		photoAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				NSPhoto photo = photoAdapter.getItem(position);
				view.getId();
				Intent intent = new Intent(NSListActivity.this, PhotoNSDetailActivity.class);
				intent.putExtra("photoId", photo.getId());
				startActivity(intent);
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		});
		loading.showLoading();
		// Retry calls autoRefresh, which runs the onRefresh listener above and reloads from page
		// 1.
		loading.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshLayout.autoRefresh();
			}
		});
		getData();
		loading.showContent();
	}

	/**
	 * Requests page 1 as a refresh, like pull-to-refresh, but leaves the adapter's page number and
	 * the no-more-data flag as they are.
	 */
	public void getData() {
		UserService.findUserNSPhotos(this, AppConstant.REFRESH_TYPE, userId, 1, AppConstant.DEFAULT_PAGE_SIZE,
				new CallBack());
	}

	@Override
	protected int setLayoutResourceID() {
		return R.layout.activity_opus_list;
	}

	/**
	 * Handles the result of every list request. The type passed back says whether it came from a
	 * refresh or from load-more.
	 */
	class CallBack extends ServiceCallBack<NSPhoto> {
		@Override
		public void onSuccess(String statusCode, List<NSPhoto> photoList, Integer totalSize, Integer currentPageNo, Integer type) {
			super.onSuccess(statusCode, photoList, totalSize, currentPageNo, type);
			// On a non-success status, both finishRefresh and finishLoadMore are called, so
			// whichever indicator is running stops.
			if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
				// A refresh replaces the list and load-more appends to it. For example, after
				// pages 1 and 2 are shown, a refresh clears both and then adds only the new page
				// 1.
				if (type == AppConstant.REFRESH_TYPE && photoAdapter != null && photoAdapter.datas != null) {
					photoAdapter.datas.clear();
					photoAdapter.notifyDataSetChanged();
				}
				photoAdapter.addItems(photoList);
				photoAdapter.setTotalSize(totalSize);
				// The empty view appears only when the list is still empty after the new items are
				// added, such as a refresh that returns no photos.
				if (photoAdapter.datas.size() == 0) {
					loading.showEmpty();
				} else {
					loading.showContent();
					photoAdapter.notifyDataSetChanged();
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

		@Override
		public void onError() {
			super.onError();
			loading.showError();
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}
}
