/*
 * Looks up each of the seven views of a CircleAdapter card by id and assigns it to the matching
 * holder field; the avatar is typed as RoundedImageView and the rest as ImageView or TextView.
 * findRequiredViewAsType fails when an id is missing or has the wrong type. unbind nulls the
 * fields and then the target, so it can succeed only once.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;

public class CircleAdapter$ViewHolder_ViewBinding<T extends CircleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.circle_index_cover, "field 'cover'", ImageView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.circle_index_headPhoto, "field 'headPhoto'", RoundedImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_index_name, "field 'circleName'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_index_desc, "field 'circleDesc'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.circle_index_opus_count, "field 'opusCount'", TextView.class);
    target.activityCount = Utils.findRequiredViewAsType(source, R.id.circle_index_activity_count, "field 'activityCount'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.circle_index_member_count, "field 'memberCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target is null, a repeated unbind throws instead of doing nothing.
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
