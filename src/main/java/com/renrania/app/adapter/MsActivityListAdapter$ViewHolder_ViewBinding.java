/*
 * Binds the read-status label, content text and cover image of an activity-message row to the
 * holder's fields, and nulls them on unbind. The target reference is cleared last, so a repeated
 * unbind hits the IllegalStateException check.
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

public class MsActivityListAdapter$ViewHolder_ViewBinding<T extends MsActivityListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsActivityListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has a different
    // class.
    target.readStatus = Utils.findRequiredViewAsType(source, R.id.ms_activity_read_status, "field 'readStatus'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ms_activity_content, "field 'content'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.ms_activity_cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readStatus = null;
    target.content = null;
    target.cover = null;

    this.target = null;
  }
}
