/*
 * Shows a pageable, pull-to-refresh list of photo works drawn from one of three sources chosen by
 * the "type" extra: 1 queries a circle's photos, 2 a user's photos, and any other value runs a
 * search on searchContent. Every request, whether from getData, a pull to refresh or a load-more,
 * hands a new CallBack to the service. CallBack fills the shared IndexPhotoAdapter and switches
 * the LoadingLayout between content, empty and error. Taps open one of three detail screens by
 * item type, and long presses open a manage popup only for the list's owner or a circle role of 1
 * or 2. The public modify and delete methods reload page 1 after each successful change.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.activity.circle.CirclePhotoManagePopup;
import com.renrania.app.activity.my.UserPhotoManagePopup;
import com.renrania.app.adapter.IndexPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;
import java.util.Map;

public class OpusListActivity extends BaseActivity {

    private final static String TAG = OpusListActivity.class.getName();

    @BindView(R.id.opus_list_listView)
    RecyclerView photoListView;

    @BindView(R.id.opus_list_loading)
    LoadingLayout loading;

    @BindView(R.id.opus_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds both the rows and the paging state (page number, total size) that onLoadMore reads;
     * getData and onRefresh reset its page to 1 before asking for data.
     */
    IndexPhotoAdapter photoAdapter;

    /**
     * Starts at 1 and is sent as the sort argument to the circle and user queries; the search
     * query does not take it.
     */
    Integer orderType = 1;

    /**
     * Read once from the intent with a default of 0, so an intent without it takes the search
     * branch everywhere type is tested.
     */
    Integer type;

    /**
     * Circle or user id for types 1 and 2; for type 2 it is also compared with the logged-in user
     * id to decide whether items can be managed.
     */
    Integer objectId;

    /**
     * Only values 1 and 2 enable the circle manage popup on long press; the default 0 leaves it
     * off.
     */
    Integer circleRoleType;

    /**
     * Used only by the search branch; getStringExtra leaves it null when the extra is absent.
     */
    String searchContent;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_opus_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("作品列表");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        objectId = intent.getIntExtra("objectId", 0);
        circleRoleType = intent.getIntExtra("circleRoleType", 0);
        searchContent = intent.getStringExtra("searchContent");

        setRightImg(R.mipmap.more1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoOrderPopup(OpusListActivity.this).showPopupWindow();
            }
        });

        photoAdapter = new IndexPhotoAdapter(this, false);
        photoListView.setAdapter(photoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        photoListView.setLayoutManager(linearLayoutManager);

        // Lets the layout fire onLoadMore by itself as the list scrolls to its end, so paging
        // needs no explicit pull.
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the no-more-data flag undoes an earlier finishLoadMoreWithNoMoreData,
                // so paging works again after the refresh; page 1 is then requested with
                // REFRESH_TYPE, the same steps as getData.
                refreshlayout.setNoMoreData(false);
                photoAdapter.setPageNo(1);
                if (type == 1) {
                    CircleService.findCirclePhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
                } else if (type == 2) {
                    UserService.findUserPhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
                } else {
                    PhotoService.searchPhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, getStringSp("userId"), searchContent, 1, new CallBack());
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The adapter's next() decides whether another page exists and getPageNo()
                // supplies the page to request, sent with LOADMORE_TYPE so CallBack appends rather
                // than clears. When next() is false the layout is marked as having no more data
                // until the next refresh or getData clears the flag.
                if (photoAdapter.next()) {
                    if (type == 1) {
                        CircleService.findCirclePhoto(OpusListActivity.this, AppConstant.LOADMORE_TYPE, objectId, getStringSp("userId", ""), photoAdapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
                    } else if (type == 2) {
                        UserService.findUserPhoto(OpusListActivity.this, AppConstant.LOADMORE_TYPE, objectId, getStringSp("userId", ""), photoAdapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
                    } else {
                        PhotoService.searchPhoto(OpusListActivity.this, AppConstant.LOADMORE_TYPE, getStringSp("userId"), searchContent, photoAdapter.getPageNo(), new CallBack());
                    }
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexPhoto indexPhoto = photoAdapter.getItem(position);
                // A plain photo, or any item whose photo count is 1, opens the single-photo
                // screen; otherwise an NS-type item opens its own screen and every other kind
                // opens the collection screen, each given only the item id.
                if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(indexPhoto.getType()) || indexPhoto.getPhotoCount() == 1) {
                    Intent intent = new Intent(OpusListActivity.this, PhotoDetailActivity.class);
                    intent.putExtra("photoId", indexPhoto.getId());
                    startActivity(intent);
                } else {
                    if (AppConstant.PhotoCollectionType.NS_TYPE.equals(indexPhoto.getType())) {
                        Intent intent = new Intent(OpusListActivity.this, PhotoNSDetailActivity.class);
                        intent.putExtra("photoId", indexPhoto.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OpusListActivity.this, PhotoCollectionDetailActivity.class);
                        intent.putExtra("photoId", indexPhoto.getId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                IndexPhoto indexPhoto = photoAdapter.getItem(position);
                // A user list offers its manage popup only when objectId matches the logged-in
                // user; a circle list only for role 1 or 2; every other case ignores the long
                // press.
                if (type == 2 && objectId.equals(getLoginUserId())) {
                    new UserPhotoManagePopup(OpusListActivity.this, indexPhoto.getId(), position, indexPhoto.getIsPrivate()).showPopupWindow();
                } else if (type == 1 && (circleRoleType == 1 || circleRoleType == 2)) {
                    new CirclePhotoManagePopup(OpusListActivity.this, indexPhoto.getId(), position, indexPhoto.getIsLock(), indexPhoto.getCircleTop()).showPopupWindow();
                }
            }
        });

        // The retry button calls autoRefresh, which runs the same onRefresh path as a manual pull.
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        // getData only starts the request, so content is shown at once and CallBack later swaps in
        // the empty or error view if the reply calls for it.
        getData();
        loading.showContent();
    }

    /**
     * Deletes for the logged-in user and reloads page 1 on success; a failure only runs the base
     * onError and the list stays as it was.
     */
    public void delPhoto(Integer photoId, Integer position) {
        PhotoService.deletePhoto(OpusListActivity.this, photoId, getLoginUserId(), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                showToast("成功删除作品!");
                getData();
            }
        });
    }

    /**
     * Opens the editor with request code 999; onActivityResult reloads the list when it returns.
     */
    public void toEdit(Integer photoId, Integer position) {
        Intent intent = new Intent(OpusListActivity.this, EditPhotoActivity.class);
        intent.putExtra("photoId", photoId);
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, including a cancelled edit.
        getData();
    }

    /**
     * isLock is the value passed in, not the server's reply: 1 picks the unlock message and any
     * other value the lock message. It is final so the anonymous callback can read it.
     */
    public void modifyPhotoCollectionLockStatus(Integer photoId, Integer position, final Integer isLock){
        PhotoService.modifyPhotoCollectionLockStatus(OpusListActivity.this, photoId, getLoginUserId(), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                if(isLock == 1){
                   showToast("成功解锁作品!");
                }else{
                   showToast("成功锁定作品!");
                }
                getData();
            }
        });
    }

    /**
     * Same pattern for the private flag: isPrivate of 1 picks the made-public message, any other
     * value the made-private one, then page 1 is reloaded.
     */
    public void modifyCollectionPrivateStatus(Integer photoId, Integer position, final Integer isPrivate){
        PhotoService.modifyCollectionPrivateStatus(OpusListActivity.this, photoId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                if(isPrivate == 1){
                   showToast("成功公开作品!");
                }else{
                   showToast("成功私有作品!");
                }
                getData();
            }
        });
    }

    /**
     * A null circleTop is handled like any value other than 1 and gives the pinned message instead
     * of the unpinned one.
     */
    public void modifyCollectionTopStatus(Integer photoId, Integer position, final Integer circleTop){
        PhotoService.modifyCollectionTopStatus(OpusListActivity.this, photoId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                if(circleTop != null && circleTop == 1){
                    showToast("成功取消置顶!");
                }else{
                    showToast("成功置顶!");
                }
                getData();
            }
        });
    }

    /**
     * Always fetches page 1 with REFRESH_TYPE, so the callback clears the existing rows first; the
     * adapter's page number and the no-more-data flag start again with it.
     */
    public void getData() {
        refreshLayout.setNoMoreData(false);
        photoAdapter.setPageNo(1);
        if (type == 1) {
            CircleService.findCirclePhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
        } else if (type == 2) {
            UserService.findUserPhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, objectId, getStringSp("userId", ""), 1, AppConstant.DEFAULT_PAGE_SIZE, orderType, new CallBack());
        } else {
            PhotoService.searchPhoto(OpusListActivity.this, AppConstant.REFRESH_TYPE, getStringSp("userId"), searchContent, 1, new CallBack());
        }
    }

    /**
     * Shared by all requests; the action echoed back in onSuccess tells a refresh from a
     * load-more, so one class serves both.
     */
    class CallBack extends ServiceCallBack<IndexPhoto> {
        @Override
        public void onSuccess(String status, List<IndexPhoto> datas, Integer totalSize, Integer pageNo, Integer action) {
            super.onSuccess(status, datas, totalSize, pageNo, action);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh empties the rows before adding its page, so pages never pile up across
                // refreshes, while a load-more appends. Example: 20 rows shown, a refresh returns
                // 10, the list ends with 10.
                if(action == AppConstant.REFRESH_TYPE && photoAdapter != null && photoAdapter.datas != null){
                    photoAdapter.datas.clear();
                    photoAdapter.notifyDataSetChanged();
                }
                photoAdapter.addItems(datas);
                photoAdapter.setTotalSize(totalSize);
                // The empty check runs on all rows after adding, so a load-more that returns
                // nothing keeps the existing content visible.
                if (photoAdapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    photoAdapter.notifyDataSetChanged();
                }

                // Only the spinner matching the action is stopped here; the failure paths stop
                // both because they don't look at the action.
                if (action == AppConstant.REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                // A non-success status swaps the whole list for the error view and ends the
                // refresh or load-more spinner.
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
