/*
 * Home page fragment: a pull-to-refresh RecyclerView of gallery photos, with an ad banner as the
 * list header. init builds the banner, installs it as the adapter header, and sets up the refresh,
 * load-more and retry handlers. loadData fetches the ad list and page one of the gallery together.
 * Every gallery reply goes through the inner CallBack, which replaces or appends adapter data by
 * request type and then ends the matching refresh or load-more animation. Because the header sits
 * at adapter position 0, data indices and list positions differ by one throughout.
 */
package com.renrania.app.activity.index;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.R;
import com.renrania.app.adapter.IndexPhotoItemAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.FocusImg;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.service.IndexService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页碎片: 广告轮播 + 图库
 */
public class IndexFragment extends BaseFragment {

    @BindView(R.id.index_loading)
    LoadingLayout loading;
    @BindView(R.id.index_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.index_photo_list)
    RecyclerView photoListView;

    /**
     * Created in code rather than bound from the layout, because it lives inside the list as its
     * header.
     */
    Banner banner;
    IndexPhotoItemAdapter photoAdapter;
    /**
     * The same list object is handed to the banner, so banner click positions index it directly.
     */
    private List<FocusImg> focusImgs = new ArrayList<>();
    //刷新时间, 分页时保持同一批数据
    private String refreshTime;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_index;
    }

    @Override
    protected void init() {
        //广告轮播作为列表头部
        banner = new Banner(getActivity(), null);
        // The height is 180dp converted to pixels. RecyclerView.LayoutParams is used because the
        // banner becomes a child of the RecyclerView.
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dp2px(getActivity(), 180)));
        // Pages advance automatically every 5000 ms.
        banner.setDelayTime(5000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The banner hands back the objects passed to setImages, so path is always a
                // FocusImg here.
                BaseImage.getInstance().displayNormalImage(getActivity(), ((FocusImg) path).getPhotoPath(), imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the banner page index, which follows the order of focusImgs.
                openFocusImg(focusImgs.get(position));
            }
        });

        photoAdapter = new IndexPhotoItemAdapter(getActivity());
        photoAdapter.setHeaderView(banner);
        photoListView.setAdapter(photoAdapter);
        photoListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 头部占位置0, 数据下标为 position - 1
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openPhotoDetail(photoAdapter.getItem(position - 1), position - 1);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        // Lets the layout start load-more on its own when the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so that paging can resume after a refresh.
                refreshlayout.setNoMoreData(false);
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The adapter's next() decides whether another page is requested, and getPageNo
                // gives the page number to send. When next() is false, the footer switches to
                // no-more-data instead.
                if (photoAdapter.next()) {
                    // Sends the refreshTime from the last refresh, so that later pages come from
                    // the same batch as page one.
                    IndexService.indexGallery(getActivity(), AppConstant.LOADMORE_TYPE, refreshTime, photoAdapter.getPageNo(), new CallBack());
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view goes through autoRefresh, so the pull animation shows
                // and the refresh listener calls loadData.
                refreshLayout.autoRefresh();
            }
        });
        // The first load shows the spinner directly and calls loadData without the pull animation.
        loading.showLoading();
        loadData();
    }

    /**
     * 加载广告图和第一页图库, 刷新时间重置为当前时间
     */
    private void loadData() {
        // The ad request and the gallery request are independent. A failed ad request only shows a
        // toast and keeps the old banner images, while the gallery callback alone controls the
        // loading layout.
        IndexService.adList(getActivity(), new ServiceCallBack<FocusImg>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String status, List<FocusImg> list, Integer total, Integer pageNo) {
                super.onSuccess(status, list, total, pageNo);
                if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    focusImgs.clear();
                    focusImgs.addAll(list);
                    banner.setImages(focusImgs);
                    banner.start();
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        }, AppConstant.FOCUSIMG_INDEX_TYPE);
        // Resets paging to page 1. Every later page comes from the load-more handler.
        photoAdapter.setPageNo(1);
        // Current time in milliseconds as decimal text. It is kept so load-more requests can reuse
        // it.
        refreshTime = System.currentTimeMillis() + "";
        IndexService.indexGallery(getActivity(), AppConstant.REFRESH_TYPE, refreshTime, 1, new CallBack());
    }

    /**
     * 详情页返回点赞状态, 头部占位置0, 列表项为 position + 1
     */
    @Override
    protected void onPhotoLikeResult(int position, boolean isLike) {
        // Positions here are data indices, and out-of-range values from the detail page are
        // ignored. Example: position 2 updates datas item 2 and redraws adapter row 3.
        if (position >= 0 && position < photoAdapter.datas.size()) {
            photoAdapter.getItem(position).setLike(isLike);
            photoAdapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * Shared by refresh and load-more requests; the type argument tells the two apart.
     */
    class CallBack extends ServiceCallBack<IndexPhoto> {
        @Override
        public void onSuccess(String status, List<IndexPhoto> datas, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(status, datas, totalSize, pageNo, type);
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // Only a refresh clears the old items; a load-more reply is appended after them.
                if (type == AppConstant.REFRESH_TYPE) {
                    photoAdapter.datas.clear();
                }
                photoAdapter.addItems(datas);
                // Gives the server's total to the adapter for its paging.
                photoAdapter.setTotalSize(totalSize);
                photoAdapter.notifyDataSetChanged();
                loading.showContent();
                if (type == AppConstant.REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                // A non-success status shows the error view, whose retry button triggers
                // autoRefresh.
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
