/*
 * Shows one comment passed in as JSON, lists its replies page by page, and lets the user like,
 * reply to or delete replies. onCreate parses the intent extras, fills the header from the parsed
 * Comment and restores a saved draft reply. It then wires the refresh, load-more and row-click
 * handlers and calls getData. Every list request goes through CommentService.findReply with the
 * current sort field and is answered by the inner CallBack, which clears the adapter on a refresh
 * and appends on a load-more. Sending a reply, deleting a reply and switching the sort order all
 * end with getData, which reloads from page 1.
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
import butterknife.OnClick;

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

public class CommentReplyActivity extends BaseActivity {

    private static final String TAG = CommentReplyActivity.class.getName();

    @BindView(R.id.comment_reply_listView)
    ListView listView;
    @BindView(R.id.comment_reply_loading)
    LoadingLayout loading;
    @BindView(R.id.comment_reply_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.comment_reply_list_head_photo)
    ImageView headPhoto;
    @BindView(R.id.comment_reply_list_user_name)
    TextView userName;
    @BindView(R.id.comment_reply_list_create_time)
    TextView createTime;
    @BindView(R.id.comment_reply_list_content)
    TextView content;
    @BindView(R.id.comment_reply_list_like_count)
    TextView likeCount;
    @BindView(R.id.comment_reply_list_reply_count)
    TextView replyCount;

    @BindView(R.id.comment_reply_list_time_btn)
    TextView timeBtn;
    @BindView(R.id.comment_reply_list_hot_btn)
    TextView hotBtn;

    /**
     * Sort order read by every findReply call, so setHotDesc and setTimeDesc only have to change
     * it and reload.
     */
    private Integer type = CommentService.NEW; //默认按最新排序
    CommentListAdapter adapter;

    @BindView(R.id.comment_reply_edit_content)
    EditText editContent;
    @BindView(R.id.comment_reply_list_like_flag)
    ImageView likeFlag;
    @BindView(R.id.comment_reply_send_btn)
    ImageView sendBtn;

    /**
     * Both come from intent extras with -1 when absent; photoId becomes the objectId of each new
     * reply.
     */
    private Integer photoId;
    /**
     * Only the value 1 counts as locked, so a missing extra (-1) leaves the input box usable.
     */
    private Integer isLock;

    /**
     * Parent comment parsed from the "comment" extra; its id is the replyId of new replies, the
     * suffix of the draft key and the target of the header like button.
     */
    Comment comment;
    /**
     * Sent with each new reply as they stand; nothing in this class assigns them after
     * initialisation.
     */
    String replyContent = "";
    String replyUserName = "";

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_comment_reply_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String commentJson = intent.getStringExtra("comment");
        photoId = intent.getIntExtra("photoId", -1);
        isLock = intent.getIntExtra("isLock", -1);
        comment = JsonUtils.toBean(commentJson, Comment.class);
        // The header is filled once here; afterwards only the like state and the reply count are
        // updated.
        userName.setText(comment.getUserName());
        createTime.setText(comment.getCreateTime());
        content.setText(comment.getContent());
        BaseImage.getInstance().displayNormalImage(this, comment.getHeadPhoto(), headPhoto);
        // Shown in parentheses, e.g. "(3)"; CallBack later replaces it with the server's
        // totalSize.
        replyCount.setText("(" + comment.getReplyCount() + ")");
        likeCount.setText("" + comment.getLikeCount());
        // Only the liked state sets an icon here; otherwise the image from the layout stays.
        if (comment.isLike()) {
            likeFlag.setImageResource(R.mipmap.xin_pinglun1);
        }
        // A locked work makes the box non-focusable so it cannot be typed in, and sendComment
        // sends nothing, not even text restored from the draft cache.
        if (isLock == 1) {
            editContent.setFocusable(false);
            editContent.setCursorVisible(false);
            editContent.setFocusableInTouchMode(false);
            editContent.setHint("作品已锁定");
        }
        //恢复缓存的未提交回复内容
        String cacheContent = getStringSp("comment_reply_" + comment.getId());
        if (StringUtils.isNotEmpty(cacheContent)) {
            // The draft is restored before the TextWatcher is attached, so putting it back does
            // not write it again.
            editContent.setText(cacheContent);
        }

        //设置多行输入显示
        editContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editContent.setSingleLine(false);
        editContent.setHorizontallyScrolling(false);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every edit. The setText("") after a successful send also lands here and
                // stores an empty string, which the restore step skips because it checks
                // isNotEmpty.
                putSp("comment_reply_" + comment.getId(), editContent.getText().toString());
            }
        });

        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only IME_ACTION_SEND sends. Returning false leaves the event unconsumed, so the
            // keyboard's default handling still runs.
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendComment();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        setTitleText("回复");
        adapter = new CommentListAdapter(this, true);
        listView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag and resetting to page 1 before the request lets
                // load-more work again after an earlier request reached the last page.
                refreshLayout.setNoMoreData(false);
                adapter.setPageNo(1);
                CommentService.findReply(
                        CommentReplyActivity.this,
                        type,
                        AppConstant.REFRESH_TYPE,
                        comment.getId(),
                        getStringSp("userId"),
                        1,
                        AppConstant.DEFAULT_PAGE_SIZE,
                        new CallBack()
                );
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // adapter.next() decides whether another page exists; if it does,
                // adapter.getPageNo() is requested, and if not, the footer switches to its
                // no-more-data state.
                if (adapter.next()) {
                    CommentService.findReply(
                            CommentReplyActivity.this,
                            type,
                            AppConstant.LOADMORE_TYPE,
                            comment.getId(),
                            getStringSp("userId"),
                            adapter.getPageNo(),
                            AppConstant.DEFAULT_PAGE_SIZE,
                            new CallBack()
                    );
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        adapter.setOnInnerItemOnClickListener(new InnerItemOnclickListener() {
            @Override
            public void itemClick(View v) {
                // The clicked child view carries its row index as a tag. The head photo opens that
                // user's page and the like button toggles that row's like.
                Integer position = (Integer) v.getTag(R.id.imagePosition);
                Comment item = (Comment) adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.item_comment_head_photo:
                        Intent intent = new Intent(CommentReplyActivity.this, UserPageActivity.class);
                        intent.putExtra("userId", item.getUserId());
                        startActivity(intent);
                        break;
                    case R.id.item_comment_like_btn:
                        addLike(v, position, item.getId());
                        break;
                }
            }

            @Override
            public void itemLongClick(View v) {
                // Long-press opens a dialog only for the current user's own reply that has no
                // replies of its own. The dialog cannot be cancelled by back or by an outside
                // touch, so one of its two buttons must be pressed.
                final Integer position = (Integer) v.getTag(R.id.imagePosition);
                final Comment item = (Comment) adapter.getItem(position);
                //当有二级评论时,不允许删除本一级评论,否则删除后,二级评论将会没有父级
                if (item != null &&
                        item.getReplyCount() == 0 &&
                        item.getUserId().equals(getIntSp("userId"))) {
                    //删除本人评论
                    new CircleDialog.Builder(CommentReplyActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定删除此条评论？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position and item are captured when the dialog opens; after
                                    // confirming, the whole list is reloaded instead of removing
                                    // that one row.
                                    delComment(position, item.getId());
                                }
                            })
                            .show();
                }
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only on the button path; sending from the IME action
                // leaves it as it is.
                hideInput();
                sendComment();
            }
        });

        // The first load uses the default sort, newest first.
        getData(); //获取评论列表
    }

    /**
     * 删除一条评论
     * @param position 整条记录的定位
     * @param id 待删除的评论id
     */
    public void delComment(final Integer position, final Integer id) {
        // Deletion sends the user id read with getIntSp, while list requests send the string form
        // from getStringSp. On error only a toast is shown and the list is left unchanged.
        CommentService.deleteComment(
                this,
                getIntSp("userId"),
                id,
                new ServiceCallBack<Map<String, Object>>() {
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
                }
        );
    }

    //点赞
    private void addLike(View v, final Integer position, Integer commentId) {
        // The same service call both likes and unlikes. The row is changed only after the server
        // succeeds: it is fetched again by position, its flag is flipped and its count moved by
        // one (liked with 5 becomes unliked with 4), and only that row is redrawn. Errors change
        // nothing.
        CommentService.addCommentLike(
                this,
                getIntSp("userId"),
                commentId,
                new ServiceCallBack<Map<String, Object>>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String statusCode) {
                        super.onSuccess(statusCode);
                        Comment item = (Comment) adapter.getItem(position);
                        if (item.isLike()) {
                            item.setLike(false);
                            item.setLikeCount(item.getLikeCount() - 1);
                        } else {
                            item.setLike(true);
                            item.setLikeCount(item.getLikeCount() + 1);
                        }
                        adapter.notifyDataSetChanged(listView, position);
                    }
                }
        );
    }

    /**
     * 点赞
     */
    @OnClick(R.id.comment_reply_list_like_btn)
    public void addCommentLike() {
        // Header version of the toggle. The label is computed from the old count before the stored
        // count changes, e.g. liked with 5 shows "4", switches to xin_pinglun0 and then stores 4.
        // A failed call leaves icon and count untouched.
        CommentService.addCommentLike(
                this,
                getIntSp("userId"),
                comment.getId(),
                new ServiceCallBack<Map<String, Object>>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String statusCode) {
                        super.onSuccess(statusCode);
                        if (comment.isLike()) { //取消赞
                            likeFlag.setImageResource(R.mipmap.xin_pinglun0);
                            likeCount.setText("" + (comment.getLikeCount() - 1));
                            comment.setLike(false);
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        } else {
                            likeFlag.setImageResource(R.mipmap.xin_pinglun1);
                            likeCount.setText("" + (comment.getLikeCount() + 1));
                            comment.setLike(true);
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        }
                    }
                }
        );
    }

    /**
     * 热度顺序
     */
    @OnClick(R.id.comment_reply_list_hot_btn)
    public void setHotDesc() {
        // The active sort button turns red and the other black. getData then restarts at page 1,
        // and the request reads the new type.
        type = CommentService.HOT;
        hotBtn.setTextColor(getResources().getColor(R.color.red));
        timeBtn.setTextColor(getResources().getColor(R.color.black));
        getData();
    }

    /**
     * 最新排列
     */
    @OnClick(R.id.comment_reply_list_time_btn)
    public void setTimeDesc() {
        type = CommentService.NEW;
        hotBtn.setTextColor(getResources().getColor(R.color.black));
        timeBtn.setTextColor(getResources().getColor(R.color.red));
        getData();
    }

    /**
     * 获取数据
     */
    void getData() {
        // Paging is reset the same way as in onRefresh. In addition, the LoadingLayout is driven
        // here, and its retry button calls autoRefresh, which goes through the onRefresh listener.
        refreshLayout.setNoMoreData(false);
        adapter.setPageNo(1);
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        CommentService.findReply(
                CommentReplyActivity.this,
                type,
                AppConstant.REFRESH_TYPE,
                comment.getId(),
                getStringSp("userId"),
                1,
                AppConstant.DEFAULT_PAGE_SIZE,
                new CallBack()
        );
        // The content view is shown as soon as the request is issued; CallBack switches it to
        // empty or error when the response arrives.
        loading.showContent();
    }

    /**
     * 提交回复评论
     */
    public void sendComment() {
        // The lock check comes first, so a locked work reports the lock even when the box is
        // empty, and no request is made.
        if (isLock == 1) {
            ToastUtils.showShort("作品已锁定");
            return;
        }
        if (isNull(editContent)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }

        // This local comment hides the field of the same name, which is why the parent is reached
        // as this.comment and CommentReplyActivity.this.comment below.
        CommitComment comment = new CommitComment();
        comment.setObjectId(photoId);
        comment.setContent(editContent.getText().toString());
        // replyId links the new reply to the parent comment, while objectId links it to the photo.
        comment.setReplyId(this.comment.getId());
        comment.setUserId(getIntSp("userId"));
        comment.setReplyContent(replyContent); //被回复的内容
        comment.setReplyUserName(replyUserName); //回复对象

        //调用服务
        CommentService.addComment(
                this,
                comment,
                new ServiceCallBack<Map<String, Object>>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String statusCode) {
                        super.onSuccess(statusCode);
                        ToastUtils.showShort("成功提交评论!");
                        // The draft is removed before the box is cleared, and the reload then
                        // shows the new reply at the top of page 1.
                        removeSp("comment_reply_" + CommentReplyActivity.this.comment.getId()); //删除已经提交成功的
                        editContent.setText("");
                        getData(); //获取评论列表
                    }
                });
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers the back key and every other path that closes the
        // activity.
        hideInput(); //隐藏输入法
        super.finish();
    }

    /**
     * Handles every findReply response. Its type parameter hides the sort field and carries the
     * request mode, REFRESH_TYPE or LOADMORE_TYPE. The mode decides whether the list is cleared
     * first and which indicator to stop.
     */
    class CallBack extends ServiceCallBack<Comment> {

        @Override
        public void onSuccess(String statusCode, List<Comment> comments, Integer totalSize, Integer pageNo, Integer type) {
            super.onSuccess(statusCode, comments, totalSize, pageNo, type);
            // Any other status code shows the error view and stops both indicators.
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                if (type == AppConstant.REFRESH_TYPE) {
                    // A refresh replaces the list and a load-more appends to it: with 10 rows
                    // shown and 10 returned, a refresh leaves 10 and a load-more 20.
                    if (adapter != null && adapter.datas != null) {
                        adapter.datas.clear();
                        adapter.notifyDataSetChanged();
                    }

                }
                adapter.addItems(comments);
                adapter.setTotalSize(totalSize);
                // The empty check runs on the merged list, so a load-more that returns nothing
                // keeps the existing rows on screen.
                if (adapter.datas.size() == 0) {
                    loading.showEmpty();
                } else {
                    // The header count comes from the server's totalSize, e.g. "(27)", and is
                    // updated only when at least one row exists.
                    replyCount.setText("(" + totalSize + ")");
                    loading.showContent();
                    adapter.notifyDataSetChanged();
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
            // A failed call does not say which request it was, so both the refresh and the
            // load-more indicator are stopped.
            loading.showError();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
