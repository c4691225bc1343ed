/*
 * Fills each field of an ActivityManageAdapter.ViewHolder from a row view by id and widget type,
 * and clears those fields on unbind. The constructor needs a row containing all five ids. unbind
 * may succeed only once, because it drops the target after nulling the fields.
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

public class ActivityManageAdapter$ViewHolder_ViewBinding<T extends ActivityManageAdapter.ViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public ActivityManageAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;
    // A missing id or wrong widget type fails here, and the quoted field name identifies the field
    // in the error.
    target.cover =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_activity_manage_cover,
        "field 'cover'", ImageView.class);
    target.title =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_activity_manage_title,
        "field 'title'", TextView.class);
    target.official =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_activity_manage_official,
        "field 'official'", TextView.class);
    target.stopBtn =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_activity_manage_stop_btn,
        "field 'stopBtn'", TextView.class);
    target.editBtn =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_activity_manage_edit_btn,
        "field 'editBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.cover = null;
      target.title = null;
      target.official = null;
      target.stopBtn = null;
      target.editBtn = null;
      this.target = null;
      return;
    }
  }
}
