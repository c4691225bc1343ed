/*
 * Fills the seven view fields of a UserInfoListAdapter.ViewHolder from one row view, then clears
 * them again in unbind. ButterKnife.bind in the holder's constructor picks this class by its name.
 * The constructor looks up each view by id under the source view and casts it to the field's type.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class UserInfoListAdapter$ViewHolder_ViewBinding<T extends UserInfoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all seven ids.
    target.bg = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_bg, "field 'bg'", ImageView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_user_name, "field 'userName'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_follow, "field 'follow'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_opus_count, "field 'opusCount'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_star, "field 'star'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.item_discovery_cameraman_card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call nulled target at its end; nulling the
    // fields also stops the holder from keeping the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg = null;
    target.headPhoto = null;
    target.userName = null;
    target.follow = null;
    target.opusCount = null;
    target.star = null;
    target.card = null;

    this.target = null;
  }
}
