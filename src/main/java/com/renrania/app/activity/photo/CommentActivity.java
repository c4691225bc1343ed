/*
 * Shows the paged comments on one photo and lets the user post, like, delete and open replies. The
 * Intent extras photoId, authorId and isLock (each -1 when absent) feed every request. The input
 * text is saved to preferences under "comment_"+photoId on each edit and removed after a
 * successful post. Every list load goes through CommentService.findComment with the shared
 * CallBack: it clears the adapter on REFRESH_TYPE, appends on load-more, then updates the total,
 * title and loading view. finish() hands the adapter's total back as "commentCount" with result
 * code 1.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.adapter.CommentListAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.Comment;
import com.renrania.app.model.CommitComment;
import com.renrania.app.service.CommentService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：评论界面
 */
public class CommentActivity extends BaseActivity {

    private static final String TAG = CommentActivity.class.getCanonicalName();
    @BindView(R.id.comment_listView)
    ListView listView;
    @BindView(R.id.comment_loading)
    LoadingLayout loading;
    @BindView(R.id.comment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    CommentListAdapter adapter;
    @BindView(R.id.comment_list_content)
    EditText content;
    @BindView(R.id.comment_list_head_photo)
    ImageView headPhoto;
    @BindView(R.id.comment_list_send_btn)
    ImageView sendBtn;
    private Integer photoId;
    private Integer authorId;
    /**
     * A value of 1 locks the photo: input is disabled and sendComment refuses. Any other value,
     * including -1 when the extra is missing, allows commenting.
     */
    private Integer isLock;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("评论");
        Intent intent = getIntent();
        photoId = intent.getIntExtra("photoId", -1);
        authorId = intent.getIntExtra("authorId", -1);
        isLock = intent.getIntExtra("isLock", -1);
        adapter = new CommentListAdapter(this, false);

        //评论草稿信息
        String key = "comment_" + photoId;
        // Restores an unsent draft for this photo. Empty drafts are ignored.
        String draft = getStringSp(key);
        if (StringUtils.isNotEmpty(draft)) {
            content.setText(draft);
        }

        //加载头像
        BaseImage.getInstance().displayNormalImage(this, "" + getStringSp("headPhoto"), headPhoto);
        //作品锁定状态处理
        if (isLock == 1) {
            // Turning off focus in both modes and hiding the cursor keeps the keyboard away.
            // sendComment still checks isLock, because the send button stays clickable.
            content.setFocusable(false);
            content.setCursorVisible(false);
            content.setFocusableInTouchMode(false);
            content.setHint("作品已锁定");
        }
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action posts like the button does. Returning false leaves
                // the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                return false;
            }
        });
        //设置多行
        content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Combined with the multi-line input type, this lets long comments wrap onto several lines
        // instead of scrolling sideways.
        content.setSingleLine(false);
        content.setHorizontallyScrolling(false);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the draft on every change, so text survives leaving the screen.
                putSp("comment_" + photoId, content.getText().toString());
            }
        });

        listView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh clears the no-more-data flag and resets the page to 1 before
                // requesting page 1, so load-more can run again afterwards.
                refreshlayout.setNoMoreData(false);
                adapter.setPageNo(1);
                CommentService.findComment(CommentActivity.this,
                        AppConstant.REFRESH_TYPE, photoId,
                        getStringSp("userId"), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When adapter.next() is true, the request uses adapter.getPageNo(); otherwise the
                // footer is closed as having no more data.
                if (adapter.next()) {
                    CommentService.findComment(CommentActivity.this, AppConstant.LOADMORE_TYPE, photoId,
                            getStringSp("userId"), adapter.getPageNo(), AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        getData();
        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The row position comes from the tapped view's R.id.imagePosition tag and selects
                // the comment in the adapter.
                int position = (int) v.getTag(R.id.imagePosition);
                Comment comment = (Comment) adapter.getItem(position);
                // The like button toggles a like, the avatar opens the author's user page, and any
                // other view opens the reply screen with the comment JSON, photoId and isLock.
                switch (v.getId()) {
                    case R.id.item_comment_like_btn:
                        addLike(v, position, comment.getId());
                        break;
                    case R.id.item_comment_head_photo:
                        Intent intent = new Intent(CommentActivity.this, UserPageActivity.class);
                        intent.putExtra("userId", comment.getUserId());
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(CommentActivity.this, CommentReplyActivity.class);
                        intent.putExtra("comment", JsonUtils.toJson(comment));
                        intent.putExtra("photoId", photoId);
                        intent.putExtra("isLock", isLock);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void itemLongClick(View v) {
                final int position = (Integer) v.getTag(R.id.imagePosition);
                final Comment comment = (Comment) adapter.getItem(position);
                //如果当前用户是评论创建人，且没有子评论
                if (comment != null && comment.getReplyCount() == 0
                        && comment.getUserId().equals(getIntSp("userId"))) {
                    // Deletion is offered only for an existing comment with zero replies whose
                    // userId equals the stored userId. The dialog can only be closed with its
                    // buttons.
                    new CircleDialog.Builder(CommentActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定删除此条评论？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delComment(position, comment.getId());
                                }
                            })
                            .show();
                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                sendComment();
            }
        });
    }

    /**
     * On success, shows a toast and reloads the whole list from page 1 through getData, instead of
     * removing the row locally.
     */
    public void delComment(final Integer position, Integer id) {
        CommentService.deleteComment(this, getIntSp("userId"), id, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误!");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                showToast("成功删除评论!");
                getData();
            }
        });
    }

    /**
     * Sends the like request. On success, the row is flipped locally instead of reloaded: a liked
     * comment with 5 likes becomes unliked with 4, and vice versa. Only that row is redrawn.
     */
    private void addLike(View view, final int position, final Integer id) {
        CommentService.addCommentLike(this, getIntSp("userId"), id, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                // The comment is looked up again by position when the response arrives, not
                // captured when the click happened.
                Comment comment = (Comment) adapter.getItem(position);
                if (comment.isLike()) {
                    comment.setLike(false);
                    comment.setLikeCount(comment.getLikeCount() - 1);
                } else {
                    comment.setLike(true);
                    comment.setLikeCount(comment.getLikeCount() + 1);
                }
                adapter.notifyDataSetChanged(listView, position);
            }
        });
    }

    /**
     * 数据加载
     */
    public void getData() {
        // Resets paging to page 1 and clears the no-more-data flag, as a pull-to-refresh does.
        refreshLayout.setNoMoreData(false);
        adapter.setPageNo(1);
        loading.showLoading();
        // Retry triggers autoRefresh, which runs the refresh listener set in onCreate.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        CommentService.findComment(this, AppConstant.REFRESH_TYPE, photoId,
                getStringSp("userId"), 1, AppConstant.DEFAULT_PAGE_SIZE, new CallBack());
        loading.showContent();
    }

    /**
     * 提交评论
     */
    public void sendComment() {
        // Checked here as well as in onCreate, because both the button and the keyboard action
        // reach this method.
        if (isLock == 1) {
            ToastUtils.showShort("作品已锁定");
            return;
        }
        if (isNull(content)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        // The comment targets the photo (objectId) and its author (objectUserId), and is posted as
        // the stored userId.
        CommitComment commitComment = new CommitComment();
        commitComment.setObjectId(photoId);
        commitComment.setContent(content.getText().toString());
        commitComment.setObjectUserId(authorId);
        commitComment.setUserId(getIntSp("userId"));
        CommentService.addComment(this, commitComment, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                ToastUtils.showShort("成功提交评论!");
                // The stored draft is removed first. Clearing the field then fires
                // afterTextChanged, which stores an empty draft; onCreate skips empty drafts, so
                // nothing is restored next time.
                removeSp("comment_" + photoId);
                content.setText("");
                // Reloads from page 1 so the new comment and the updated total appear.
                getData();
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard and returns the current total, so the caller can update its comment
        // count.
        hideInput();
        Intent intent = new Intent();
        intent.putExtra("commentCount", adapter.getTotalSize());
        setResult(1, intent);
        super.finish();
    }

    /**
     * Shared result handler for refresh and load-more requests. type tells which indicator to
     * close.
     */
    class CallBack extends ServiceCallBack<Comment> {

        @Override
        public void onSuccess(String statusCode, List<Comment> data, Integer total, Integer pageNo, Integer type) {
            super.onSuccess(statusCode, data, total, pageNo, type);
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // A refresh replaces the list by clearing it before adding; load-more only
                // appends. The null checks guard a callback arriving before the adapter or its
                // data exist.
                if (type == AppConstant.REFRESH_TYPE && adapter != null && adapter.datas != null) {
                    adapter.datas.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.addItems(data);
                adapter.setTotalSize(total);
                setTitleText(total + "条评论");
                // The empty view is shown only when no items remain after merging. A load-more
                // page with no items keeps existing rows visible.
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.notifyDataSetChanged();
                }
                // Closes only the indicator that started this request.
                if (type == AppConstant.REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                // On a non-success status the request type is not checked, so both indicators are
                // closed.
                loading.showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onError() {
            super.onError();
            // Network failure is handled like a bad status: error view, and both indicators
            // closed.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
