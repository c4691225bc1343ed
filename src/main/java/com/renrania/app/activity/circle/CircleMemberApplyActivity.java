/*
 * Lists membership applications for one circle and lets a manager accept or reject them, or shows
 * past audit records when opened with recordType 2. onCreate reads circleId and recordType from
 * the intent and sets the title. Only for recordType 1, it adds a button that reopens this
 * activity in record mode. initView wires the row buttons, refresh and load-more, then getData
 * requests page 1. Each successful audit triggers autoRefresh, so the list reloads from page 1
 * through the same CallBack that fills the adapter.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.renrania.app.R;
import com.renrania.app.adapter.MemberApplyAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.CircleMemberApplyVo;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.base.ServiceCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class CircleMemberApplyActivity extends BaseActivity {
    @BindView(R.id.circle_member_loading) LoadingLayout loading;
    @BindView(R.id.circle_member_refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_member_listView) ListView memberListView;
    MemberApplyAdapter adapter;
    /**
     * 1 shows pending applications and 2 shows audit records; the value goes to the adapter and to
     * every list request.
     */
    private Integer recordType = 1;
    /**
     * Read from the intent with default 0 and sent with every list and audit request.
     */
    private Integer    circleId;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_member_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getIntExtra("circleId", 0);
        recordType = getIntent().getIntExtra("recordType", 1);
        if (recordType == 2) {
            setTitleText("审核记录");
        } else {
            setTitleText("申请加入管理");
        }
        // Record mode gets no button, so the record screen never opens another copy of itself.
        if (recordType == 1) {
            setRightButtonText("审核记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CircleMemberApplyActivity.this, CircleMemberApplyActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("recordType", 2);
                    startActivity(intent);
                }
            });
        }

        initView();
    }

    private void initView() {
        adapter = new MemberApplyAdapter(this, recordType);
        memberListView.setAdapter(adapter);
        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The clicked button's tag must hold its row position as an Integer, or the cast
                // fails; the view id tells accept from reject.
                final int position = (Integer) v.getTag();
                final CircleMemberApplyVo userInfo = (CircleMemberApplyVo) adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.member_apply_accept:
                        // Accepting sends audit status 1 with an empty reason.
                        circleMemberAudit(userInfo.getUserId(), 1, "");
                        break;
                    case R.id.member_apply_reject:

                        // Rejecting first asks for a reason in a popup that opens the keyboard and
                        // can't be closed with back. An empty reason is refused with a toast and
                        // nothing is sent; otherwise status 2 is sent with the text.
                        new XPopup.Builder(CircleMemberApplyActivity.this)
                                .autoOpenSoftInput(true)
                                .dismissOnBackPressed(false)
                                .asInputConfirm("请填写拒绝理由", "",
                                        new OnInputConfirmListener() {
                                            @Override
                                            public void onConfirm(String text) {
                                                if (isNull(text)) {
                                                    showToast("拒绝理由不能为空");
                                                    return;
                                                }
                                                circleMemberAudit(userInfo.getUserId(), 2,text);
                                            }
                                        })
                                .show();
                        break;
                }
            }

            @Override
            public void itemLongClick(View v) {

            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                // Resets the no-more-data flag and the adapter page, then requests page 1; unlike
                // the circle list, no page size is passed here, only recordType.
                CircleService.findCircleMemberApplyList(CircleMemberApplyActivity.this, AppConstant.REFRESH_TYPE, circleId,getStringSp("userId",""), 1, recordType, new CallBack());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When adapter.next() reports another page, that page number is requested;
                // otherwise the footer shows no more data.
                if (adapter.next()) {
                    CircleService.findCircleMemberApplyList(CircleMemberApplyActivity.this, AppConstant.LOADMORE_TYPE, circleId,getStringSp("userId",""), adapter.getPageNo(), recordType, new CallBack());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        getData();
    }

    /**
     * 同意或驳回成员申请
     */
    public void circleMemberAudit(Integer userId, Integer auditStatus, String reason) {
        // An error only runs the base handler and leaves the list as it is; only success reloads
        // it.
        CircleService.auditMember(CircleMemberApplyActivity.this,circleId,userId,auditStatus,reason,
                new ServiceCallBack<String>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String statusCode) {
                        super.onSuccess(statusCode);
                        //审核成功后自动刷新页面
                        refreshLayout.autoRefresh();
                    }
                });

    }

    /**
     * 加载数据
     */
    public void getData() {
        // Retry is routed through autoRefresh, so it takes the same onRefresh path as a pull.
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载
                refreshLayout.autoRefresh();

            }
        });
        CircleService.findCircleMemberApplyList(CircleMemberApplyActivity.this, AppConstant.REFRESH_TYPE, circleId,getStringSp("userId",""), 1, recordType, new CallBack());
        // Content is shown right after the request is issued; CallBack switches to the empty or
        // error view once the result arrives.
        loading.showContent();
    }

    /**
     * Same paging rules as the circle list: a refresh replaces rows, a load-more appends, and an
     * error ends the indicator with the error view.
     */
    class CallBack extends ServiceCallBack<CircleMemberApplyVo> {
        /**
         * The type parameter is the refresh or load-more marker; it decides whether rows are
         * cleared and which indicator is closed. For example, a refresh with 0 rows shows the
         * empty view, while a load-more with 0 rows keeps the current rows.
         */
        @Override
        public void onSuccess(String code, List<CircleMemberApplyVo> data,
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
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onError() {
            super.onError();
            // A failed call keeps the existing rows and closes both indicators, since it may come
            // from either gesture.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


}
