/*
 * Connects the twelve view fields of a CommentListAdapter row holder to the child views of an
 * inflated item_comment row, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor locates this class by appending _ViewBinding to the holder's binary name. The
 * constructor is marked for the UI thread. After unbind, all of the holder's fields are null, so
 * that holder can no longer fill a row.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class CommentListAdapter$ViewHolder_ViewBinding<T extends CommentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call looks up the id inside source and checks its class. It throws with the quoted
    // field name in the message if the id is absent or the view has another type. For example,
    // replyLayout, likeBtn and allLayout must stay LinearLayouts in the row layout.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_comment_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_comment_user_name, "field 'userName'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.item_comment_create_time, "field 'createTime'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.item_comment_like_count, "field 'likeCount'", TextView.class);
    target.likeFlag = Utils.findRequiredViewAsType(source, R.id.item_comment_like_flag, "field 'likeFlag'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_comment_content, "field 'content'", TextView.class);
    target.replyUsername = Utils.findRequiredViewAsType(source, R.id.item_comment_reply_user_name, "field 'replyUsername'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.item_comment_reply_count, "field 'replyCount'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.item_comment_reply_content, "field 'replyContent'", TextView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.item_comment_reply_ly, "field 'replyLayout'", LinearLayout.class);
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.item_comment_like_btn, "field 'likeBtn'", LinearLayout.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.item_comment_all_layout, "field 'allLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeated unbind throws instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPhoto = null;
    target.userName = null;
    target.createTime = null;
    target.likeCount = null;
    target.likeFlag = null;
    target.content = null;
    target.replyUsername = null;
    target.replyCount = null;
    target.replyContent = null;
    target.replyLayout = null;
    target.likeBtn = null;
    target.allLayout = null;

    this.target = null;
  }
}
