/*
 * Connects a MsStatisticsInfoListAdapter.ViewHolder to the four views of one row: the constructor
 * looks each one up by id inside the given row view and stores it in the holder's field, and
 * unbind later clears those fields so the holder no longer refers to the views.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class MsStatisticsInfoListAdapter$ViewHolder_ViewBinding<T extends MsStatisticsInfoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsStatisticsInfoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row or the
    // view has another type, so the row layout must contain all four ids.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_ms_like_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_ms_like_user_name, "field 'userName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_ms_like_content, "field 'content'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.item_ms_like_create_time, "field 'createTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPhoto = null;
    target.userName = null;
    target.content = null;
    target.createTime = null;

    this.target = null;
  }
}
