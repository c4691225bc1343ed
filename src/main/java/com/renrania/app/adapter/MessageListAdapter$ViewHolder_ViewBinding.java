/*
 * Looks up the three child views of a system-message row (unread marker, content text and creation
 * time) and stores them on the holder, then clears them on unbind. unbind throws
 * IllegalStateException if it is called a second time, because the first call nulls the target.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the field's name in
    // the message.
    target.unReadFlag = Utils.findRequiredViewAsType(source, R.id.ms_sys_weidu, "field 'unReadFlag'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_ms_sys_contnet, "field 'content'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.item_ms_sys_create_time, "field 'createTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unReadFlag = null;
    target.content = null;
    target.createTime = null;

    this.target = null;
  }
}
