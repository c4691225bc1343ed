/*
 * Binds each view field of an ActivityListAdapter.ViewHolder to the child of a row view with the
 * matching id, and later clears those fields. The constructor fills all nine fields from one row
 * view. unbind nulls the same nine fields and drops the target, so it can succeed only once per
 * binding.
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

public class ActivityListAdapter$ViewHolder_ViewBinding<T extends ActivityListAdapter.ViewHolder>
  implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public ActivityListAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;
    // Each lookup requires the id to exist in the row with the stated widget type. The quoted
    // field name is passed so that a failed lookup can name the field it was filling.
    target.cover =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_discovery_activity_cover,
        "field 'cover'", ImageView.class);
    target.title =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_title,
        "field 'title'", TextView.class);
    target.host =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_host,
        "field 'host'", TextView.class);
    target.coOrganized =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_coOrganized,
        "field 'coOrganized'", TextView.class);
    target.createTime =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_create_time,
        "field 'createTime'", TextView.class);
    target.status =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_status,
        "field 'status'", TextView.class);
    target.official =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_discovery_activity_official,
        "field 'official'", TextView.class);
    target.hostLayout =
      Utils.<LinearLayout>findRequiredViewAsType(view, R.id.item_discovery_activity_host_layout,
        "field 'hostLayout'", LinearLayout.class);
    target.coOrganizedLayout =
      Utils.<LinearLayout>findRequiredViewAsType(view, R.id.item_discovery_activity_coOrganized_layout,
        "field 'coOrganizedLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.cover = null;
      target.title = null;
      target.host = null;
      target.coOrganized = null;
      target.createTime = null;
      target.status = null;
      target.official = null;
      target.hostLayout = null;
      target.coOrganizedLayout = null;
      // Clearing target after the fields is what lets a later unbind hit the check above.
      this.target = null;
      return;
    }
  }
}
