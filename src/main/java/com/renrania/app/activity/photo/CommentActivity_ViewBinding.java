/*
 * Looks up CommentActivity's six bound views under the given root view and assigns them to its
 * fields. No click listeners are attached here; CommentActivity sets its own in onCreate. unbind()
 * nulls the fields and then target, so calling it a second time throws IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // a different type. All six views must therefore exist in activity_comment_list.
    target.listView = Utils.findRequiredViewAsType(source, R.id.comment_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.comment_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_list_content, "field 'content'", EditText.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.comment_list_head_photo, "field 'headPhoto'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.comment_list_send_btn, "field 'sendBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding state is single-use; once cleared, any further unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;
    target.content = null;
    target.headPhoto = null;
    target.sendBtn = null;

    this.target = null;
  }
}
