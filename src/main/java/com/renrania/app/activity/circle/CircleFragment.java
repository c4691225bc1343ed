/*
 * Builds the circle tab: an ad banner above three horizontal rows of circles (recommended, hot and
 * new), each filled from the server. init sets up the row layouts, the banner image loader and
 * pull-to-refresh, then calls initView, which fetches the banner images and starts the three row
 * loaders. Each loader creates a fresh adapter and sends a request whose CallBack carries the
 * row's type, so the one shared response handler knows which adapter to refill. Tapping a circle
 * opens its detail screen for a result, and the returned result code reloads one row; the three
 * "more" buttons open the full list for a row.
 */
package com.renrania.app.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.adapter.CircleAdapter;
import com.renrania.app.base.BaseFragment;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Circle;
import com.renrania.app.model.FocusImg;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.IndexService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子碎片
 */
public class CircleFragment extends BaseFragment {

    /**
     * Adapters for the three rows. Each is replaced by a new instance every time its loader runs,
     * and CallBack writes into whichever instance the field holds when the response arrives.
     */
    CircleAdapter recommedAdapter;
    CircleAdapter hotAdapter;
    CircleAdapter newAdapter;

    @BindView(R.id.circle_banner)
    Banner banner;
    @BindView(R.id.circle_recommend_list)
    RecyclerView recommendListView;
    @BindView(R.id.circle_hot_list)
    RecyclerView hotListView;
    @BindView(R.id.circle_new_list)
    RecyclerView newListView;
    @BindView(R.id.circle_loading)
    LoadingLayout loading;
    @BindView(R.id.circle_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Copy of the last successful banner list, kept in the same order as the banner pages so a
     * click position maps straight to its FocusImg.
     */
    private List<FocusImg> focusImgs;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void init() {
        String phone = "" + getSp("phone", "");
        //推荐
        LinearLayoutManager recommendLayout = new LinearLayoutManager(getActivity());
        // Each row scrolls sideways and gets its own LinearLayoutManager, because a RecyclerView
        // layout manager can be attached to only one list.
        recommendLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendListView.setLayoutManager(recommendLayout);
        //最热话题
        LinearLayoutManager hotLayout = new LinearLayoutManager(getActivity());
        hotLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotListView.setLayoutManager(hotLayout);
        //最新话题
        LinearLayoutManager newLayout = new LinearLayoutManager(getActivity());
        newLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        newListView.setLayoutManager(newLayout);

        //广告轮播
        focusImgs = new ArrayList<>();
        //设置轮播间隔和图片加载器
        banner.setDelayTime(5000);
        // The banner passes each item given to setImages back as the path argument, so the loader
        // casts it to FocusImg and shows its photo path.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BaseImage.getInstance().displayNormalImage(getActivity(), ((FocusImg) path).getPhotoPath(), imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                //圆角图片
                RoundedImageView roundedImageView = new RoundedImageView(context);
                // FIT_XY stretches each image to fill the banner frame; the corner radius is 10dp
                // converted to pixels for the screen density.
                roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //设置圆角大小
                roundedImageView.setCornerRadius(StringUtils.dp2px(context, 10.0F));
                return roundedImageView;
            }
        });
        // Only pull-down refresh is used; each row shows a fixed first page, so load-more is
        // turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置没有更多数据的状态
                refreshlayout.setNoMoreData(false);
                //刷新时清空列表原有数据
                if(recommedAdapter!=null && recommedAdapter.datas != null){
                    // Each row is emptied at once so old circles don't stay visible while the new
                    // requests run; the null checks cover an adapter or list that does not exist
                    // yet.
                    recommedAdapter.datas.clear();
                    recommedAdapter.notifyDataSetChanged();
                }
                if(hotAdapter!=null && hotAdapter.datas != null){
                    hotAdapter.datas.clear();
                    hotAdapter.notifyDataSetChanged();
                }
                if(newAdapter!=null && newAdapter.datas != null){
                    newAdapter.datas.clear();
                    newAdapter.notifyDataSetChanged();
                }
                // Refetches the banner and rebuilds all three rows with new adapters.
                initView();
            }
        });
        initView();
    }

    public void initView() {
        // The refresh indicator is closed right away rather than when the requests finish, so it
        // never waits on the network.
        refreshLayout.finishRefresh();
        //获取广告图
        IndexService.adList(getActivity(), new ServiceCallBack<FocusImg>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String status, List<FocusImg> list, Integer total, Integer pageNo) {
                super.onSuccess(status, list, total, pageNo);
                // Only a success status replaces the banner pages; any other status keeps the
                // previous banner and shows a toast.
                if(status.equals(AppConstant.SUCCESS_STATUS_CODE)){
                    //加载全部图片
                    banner.setImages(list);
                    //保存全部广告图片，与轮播位置保持一致
                    focusImgs.clear();
                    focusImgs.addAll(list);
                    // start is called after setImages so the banner shows the new pages and cycles
                    // them at the 5000 ms delay set in init.
                    banner.start();
                }else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        }, AppConstant.FOCUSIMG_CIRCLE_TYPE);
        // The listener is set again on every initView call; the click position indexes focusImgs,
        // which follows the same order as the banner pages.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(focusImgs != null && focusImgs.get(position) != null){
                    openFocusImg(focusImgs.get(position));
                }
            }
        });
        // The three row requests are sent one after another without waiting for replies, and the
        // content is shown at once; each row fills in when its own reply arrives.
        loadRecommed();
        loadNew();
        loadHot();
        loading.showContent();
    }

    /**
     * Rebuilds the recommended row: focus is turned off so the list can't take focus, fixed size
     * skips relayout when items change, and a new adapter and click listener replace the old ones
     * before the request is sent.
     */
    private void loadRecommed() {
        recommendListView.setFocusableInTouchMode(false);
        recommendListView.setFocusable(false);
        recommendListView.setHasFixedSize(true);
        recommedAdapter = new CircleAdapter(getActivity());
        recommendListView.setAdapter(recommedAdapter);
        recommedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Circle circle = recommedAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), UserPageActivity.class);
                // Every tapped view falls to the default branch, which opens the circle's detail
                // screen with listType 1 and request code 1; a result code of 1 reloads this row
                // in onActivityResult.
                switch (v.getId()) {
                    default:
                        intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("circleId", circle.getCircleId());
                        intent.putExtra("listType", 1);
                        startActivityForResult(intent, 1);
                        break;
                }
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        });
        // Asks for page 1 with 5 items for the stored userId; the CallBack is tagged RECOMMEND so
        // its reply lands in recommedAdapter.
        CircleService.findCircleInfo(getActivity(), CircleService.RECOMMEND, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, 5, new CallBack(CircleService.RECOMMEND));
    }

    /**
     * Same steps as loadRecommed for the new row, using listType and request code 3 and a CallBack
     * tagged NEW.
     */
    private void loadNew() {
        newListView.setFocusableInTouchMode(false);
        newListView.setFocusable(false);
        newListView.setHasFixedSize(true);
        newAdapter = new CircleAdapter(getActivity());
        newListView.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Circle circle = newAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), UserPageActivity.class);
                switch (v.getId()) {
                    default:
                        intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("circleId", circle.getCircleId());
                        intent.putExtra("listType", 3);
                        startActivityForResult(intent, 3);
                        break;
                }
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        });
        CircleService.findCircleInfo(getActivity(), CircleService.NEW, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, 5, new CallBack(CircleService.NEW));
    }

    /**
     * Same steps as loadRecommed for the hot row, using listType and request code 2 and a CallBack
     * tagged HOT.
     */
    private void loadHot() {
        hotListView.setFocusableInTouchMode(false);
        hotListView.setFocusable(false);
        hotListView.setHasFixedSize(true);
        hotAdapter = new CircleAdapter(getActivity());
        hotListView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Circle circle = hotAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), UserPageActivity.class);
                switch (v.getId()) {
                    default:
                        intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("circleId", circle.getCircleId());
                        intent.putExtra("listType", 2);
                        startActivityForResult(intent, 2);
                        break;
                }
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        });
        CircleService.findCircleInfo(getActivity(), CircleService.HOT, AppConstant.REFRESH_TYPE, getStringSp("userId", ""), 1, 5, new CallBack(CircleService.HOT));
    }

    /**
     * Response handler shared by the three rows; the type given at construction picks which
     * adapter the reply refills.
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
        public void onSuccess(String status, List<Circle> data, Integer total, Integer pageNo, Integer flag) {
            super.onSuccess(status, data, total, pageNo, flag);
            // A non-success status leaves the row as it is.
            if (status.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // Any type other than RECOMMEND or HOT refills the new row. Each branch clears the
                // adapter's list and notifies before adding the reply's items, so items from an
                // earlier reply are not kept.
                if (CircleService.RECOMMEND == type) {
                    recommedAdapter.datas.clear();
                    recommedAdapter.notifyDataSetChanged();
                    recommedAdapter.addItems(data);
                    recommedAdapter.notifyDataSetChanged();
                } else if (CircleService.HOT == type) {
                    hotAdapter.datas.clear();
                    hotAdapter.notifyDataSetChanged();
                    hotAdapter.addItems(data);
                    hotAdapter.notifyDataSetChanged();
                } else {
                    newAdapter.datas.clear();
                    newAdapter.notifyDataSetChanged();
                    newAdapter.addItems(data);
                    newAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError() {
            // A failed request leaves the row as it was; only the base handling runs.
            super.onError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks the row to reload from the result code the detail screen returns: 1 recommended, 2
        // hot, 3 new; any other code reloads nothing.
        switch (resultCode) {
            case 1:
                loadRecommed();
                break;
            case 2:
                loadHot();
                break;
            case 3:
                loadNew();
                break;
            default:
                break;
        }
    }

    /**
     * Each more button opens CircleListActivity with the row's CircleService type as the "type"
     * extra.
     */
    @OnClick(R.id.circle_recommend_more)
    public void recommendMore() {
        Intent intent = new Intent(getContext(), CircleListActivity.class);
        intent.putExtra("type", CircleService.RECOMMEND);
        startActivity(intent);
    }

    @OnClick(R.id.circle_hot_more)
    public void hotMore() {
        Intent intent = new Intent(getContext(), CircleListActivity.class);
        intent.putExtra("type", CircleService.HOT);
        startActivity(intent);
    }

    @OnClick(R.id.circle_new_more)
    public void newMore() {
        Intent intent = new Intent(getContext(), CircleListActivity.class);
        intent.putExtra("type", CircleService.NEW);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
