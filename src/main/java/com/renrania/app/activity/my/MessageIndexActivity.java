package com.renrania.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.adapter.BaseListAdapter;
import com.renrania.app.adapter.MessageListAdapter;
import com.renrania.app.adapter.MsActivityListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.Message;
import com.renrania.app.service.MsService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;
import java.util.Map;

/**
 * 消息首页：点赞/评论/粉丝入口(各类未读数)，系统通知与活动通知列表
 */
public class MessageIndexActivity extends BaseActivity {
    private static final int SYS_TAB = 1;
    private static final int ACTIVITY_TAB = 2;

    @BindView(R.id.ms_index_like_count)
    TextView likeCount;
    @BindView(R.id.ms_index_comment_count)
    TextView commentCount;
    @BindView(R.id.ms_index_fans_count)
    TextView fansCount;
    @BindView(R.id.ms_index_sys_tab)
    TextView sysTab;
    @BindView(R.id.ms_index_activity_tab)
    TextView activityTab;
    @BindView(R.id.ms_index_loading)
    LoadingLayout loading;
    @BindView(R.id.ms_index_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ms_index_listView)
    ListView listView;

    MessageListAdapter sysAdapter;
    MsActivityListAdapter activityAdapter;
    private int currentTab = SYS_TAB;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_message_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("消息");
        sysAdapter = new MessageListAdapter(this);
        activityAdapter = new MsActivityListAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = (Message) currentAdapter().getItem(position);
                if (message.getReadStatus() != 1) {
                    setReaded(message);
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setNoMoreData(false);
                currentAdapter().setPageNo(1);
                getData(AppConstant.REFRESH_TYPE);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (currentAdapter().next()) {
                    getData(AppConstant.LOADMORE_TYPE);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        getMsCount();
        showSys();
    }

    /**
     * 各类未读数: [{type, count}]
     */
    private void getMsCount() {
        MsService.findMsCountByType(this, getLoginUserId(), new ServiceCallBack<List<Map>>() {
            @Override
            public void onSuccess(String code, List<Map> list) {
                super.onSuccess(code, list);
                if (list == null) return;
                for (Map map : list) {
                    String type = map.get("type") + "";
                    if ("1".equals(type)) {
                        showCount(likeCount, map.get("count"));
                    } else if ("2".equals(type)) {
                        showCount(commentCount, map.get("count"));
                    } else if ("3".equals(type)) {
                        showCount(fansCount, map.get("count"));
                    }
                }
            }
        });
    }

    private void showCount(TextView view, Object count) {
        int n = 0;
        try {
            n = Integer.valueOf(count + "");
        } catch (Exception e) {
        }
        view.setText(n + "");
        view.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
    }

    private BaseListAdapter currentAdapter() {
        return currentTab == SYS_TAB ? sysAdapter : activityAdapter;
    }

    /**
     * 标签上显示未读数(MainActivity存的sysMsSize/activityMsSize)
     */
    private void showTabs() {
        String sysSize = getStringSp("sysMsSize", "0");
        String activitySize = getStringSp("activityMsSize", "0");
        sysTab.setText("0".equals(sysSize) ? "系统通知" : "系统通知(" + sysSize + ")");
        activityTab.setText("0".equals(activitySize) ? "活动通知" : "活动通知(" + activitySize + ")");
        sysTab.setTextColor(getResources().getColor(currentTab == SYS_TAB ? R.color.buttom_red : R.color.text_black));
        activityTab.setTextColor(getResources().getColor(currentTab == ACTIVITY_TAB ? R.color.buttom_red : R.color.text_black));
    }

    @OnClick(R.id.ms_index_sys_tab)
    public void showSys() {
        switchTab(SYS_TAB);
    }

    @OnClick(R.id.ms_index_activity_tab)
    public void showActivity() {
        switchTab(ACTIVITY_TAB);
    }

    private void switchTab(int tab) {
        currentTab = tab;
        showTabs();
        listView.setAdapter(currentAdapter());
        refreshLayout.setNoMoreData(false);
        currentAdapter().setPageNo(1);
        loading.showLoading();
        getData(AppConstant.REFRESH_TYPE);
    }

    private void getData(Integer type) {
        if (currentTab == SYS_TAB) {
            MsService.findMessage(this, type, getLoginUserId(), sysAdapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack(SYS_TAB));
        } else {
            MsService.findActivityMs(this, type, activityAdapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack(ACTIVITY_TAB));
        }
    }

    /**
     * 设为已读，并减少标签上的未读数
     */
    private void setReaded(final Message message) {
        final int tab = currentTab;
        ServiceCallBack<Map<String, Object>> callBack = new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(String code) {
                super.onSuccess(code);
                message.setReadStatus(1);
                String key = tab == SYS_TAB ? "sysMsSize" : "activityMsSize";
                int size = 0;
                try {
                    size = Integer.valueOf(getStringSp(key, "0")) - 1;
                } catch (Exception e) {
                }
                putSp(key, Math.max(size, 0) + "");
                showTabs();
                currentAdapter().notifyDataSetChanged();
            }
        };
        if (tab == SYS_TAB) {
            MsService.settingReaded(this, getLoginUserId(), message.getId(), callBack);
        } else {
            MsService.settingActivityMessageReaded(this, getLoginUserId(), message.getId(), callBack);
        }
    }

    @OnClick(R.id.ms_index_like)
    public void toLike() {
        toMessageTab(1, likeCount);
    }

    @OnClick(R.id.ms_index_comment)
    public void toComment() {
        toMessageTab(2, commentCount);
    }

    @OnClick(R.id.ms_index_fans)
    public void toFans() {
        toMessageTab(3, fansCount);
    }

    /**
     * 点赞:1 ,评论:2,关注:3；进入后清零该类未读数
     */
    private void toMessageTab(int type, TextView countView) {
        MsService.updateMsCount(this, getLoginUserId(), type, new ServiceCallBack<Map<String, Object>>());
        countView.setVisibility(View.GONE);
        Intent intent = new Intent(this, MessageTabActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectIndex", 0);
        intent.putExtra("userId", getLoginUserId());
        startActivity(intent);
    }

    /**
     * 刷新替换、加载更多追加；已切换到另一标签时忽略
     */
    class CallBack extends ServiceCallBack<Message> {
        private final int tab;

        CallBack(int tab) {
            this.tab = tab;
        }

        @Override
        public void onSuccess(String code, List<Message> list, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(code, list, totalSize, pageNo, type);
            if (tab != currentTab) return;
            finishLoading(type);
            if (!AppConstant.SUCCESS_STATUS_CODE.equals(code) || list == null) {
                loading.showError();
                return;
            }
            if (tab == SYS_TAB) {
                if (AppConstant.REFRESH_TYPE.equals(type)) sysAdapter.clear();
                sysAdapter.addItems(list);
            } else {
                if (AppConstant.REFRESH_TYPE.equals(type)) activityAdapter.clear();
                activityAdapter.addItems(list);
            }
            currentAdapter().setTotalSize(totalSize);
            currentAdapter().notifyDataSetChanged();
            if (currentAdapter().getCount() == 0) {
                loading.showEmpty();
            } else {
                loading.showContent();
            }
        }

        @Override
        public void onError() {
            super.onError();
            if (tab != currentTab) return;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            loading.showError();
        }

        private void finishLoading(Integer type) {
            if (AppConstant.REFRESH_TYPE.equals(type)) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
