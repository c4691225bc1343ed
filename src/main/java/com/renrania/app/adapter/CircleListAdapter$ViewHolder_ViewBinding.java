/*
 * Connects each view field of a CircleListAdapter row holder to its child view in an inflated row,
 * and later disconnects them. ButterKnife.bind, called from the holder's constructor, finds this
 * class by the holder's binary class name plus _ViewBinding and constructs it. unbind clears the
 * same seven fields and may run only once.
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

public class CircleListAdapter$ViewHolder_ViewBinding<T extends CircleListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and checks the view's class. If the row layout lacks the
    // id or holds another view type, it throws an exception naming the field, so a layout change
    // fails at bind time.
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_circle_list_cover, "field 'cover'", ImageView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_circle_list_headPhoto, "field 'headPhoto'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.item_circle_list_name, "field 'circleName'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.item_circle_list_desc, "field 'circleDesc'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.item_circle_list_opus_count, "field 'opusCount'", TextView.class);
    target.activityCount = Utils.findRequiredViewAsType(source, R.id.item_circle_list_activity_count, "field 'activityCount'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.item_circle_list_member_count, "field 'memberCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.headPhoto = null;
    target.circleName = null;
    target.circleDesc = null;
    target.opusCount = null;
    target.activityCount = null;
    target.memberCount = null;

    this.target = null;
  }
}
