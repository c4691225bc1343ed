/*
 * Connects the activity's annotated view fields and click methods to the views under a given root
 * and later disconnects them. The constructor looks up each required view by id and assigns it to
 * the target's field. For the time, hot and like buttons it also installs click listeners that
 * call setTimeDesc, setHotDesc and addCommentLike, and it keeps those three views. unbind nulls
 * every field, removes the three listeners and may run only once.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class CommentReplyActivity_ViewBinding<T extends CommentReplyActivity> implements Unbinder {
  /**
   * The activity is held until unbind sets this to null, which also marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View timeBtnView;

  private View hotBtnView;

  private View likeBtnView;

  @UiThread
  public CommentReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has a different type; the quoted text
    // names the field in that failure message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.comment_reply_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.comment_reply_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_reply_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_user_name, "field 'userName'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_create_time, "field 'createTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_content, "field 'content'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_like_count, "field 'likeCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_reply_count, "field 'replyCount'", TextView.class);
    // A view that has both a field and a click method is looked up once and then cast, so the same
    // view serves both.
    view = Utils.findRequiredView(source, R.id.comment_reply_list_time_btn, "field 'timeBtn' and method 'setTimeDesc'");
    target.timeBtn = Utils.castView(view, R.id.comment_reply_list_time_btn, "field 'timeBtn'", TextView.class);
    timeBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // does not trigger a second reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimeDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_reply_list_hot_btn, "field 'hotBtn' and method 'setHotDesc'");
    target.hotBtn = Utils.castView(view, R.id.comment_reply_list_hot_btn, "field 'hotBtn'", TextView.class);
    hotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHotDesc();
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.comment_reply_edit_content, "field 'editContent'", EditText.class);
    target.likeFlag = Utils.findRequiredViewAsType(source, R.id.comment_reply_list_like_flag, "field 'likeFlag'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.comment_reply_send_btn, "field 'sendBtn'", ImageView.class);
    // The like button has no field, only a click method, so just its view is kept.
    view = Utils.findRequiredView(source, R.id.comment_reply_list_like_btn, "method 'addCommentLike'");
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCommentLike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;
    target.headPhoto = null;
    target.userName = null;
    target.createTime = null;
    target.content = null;
    target.likeCount = null;
    target.replyCount = null;
    target.timeBtn = null;
    target.hotBtn = null;
    target.editContent = null;
    target.likeFlag = null;
    target.sendBtn = null;

    // Removing the listeners means the views no longer point back to the activity through the
    // click handlers.
    timeBtnView.setOnClickListener(null);
    timeBtnView = null;
    hotBtnView.setOnClickListener(null);
    hotBtnView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;

    this.target = null;
  }
}
