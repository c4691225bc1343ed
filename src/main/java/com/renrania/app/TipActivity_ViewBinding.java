/*
 * Butter Knife binding for TipActivity. The constructor looks up the overlay layout, the hint
 * image and the five highlight images by id in the source view and assigns them to the target's
 * fields, so initIndex can use them. unbind sets all seven fields and the stored target to null; a
 * second call throws.
 */
package com.renrania.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * TipActivity_ViewBinding
 */

public class TipActivity_ViewBinding<T extends TipActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", RelativeLayout.class);
    target.tipImage = Utils.findRequiredViewAsType(source, R.id.tip_info, "field 'tipImage'", ImageView.class);
    target.tipIndexNav = Utils.findRequiredViewAsType(source, R.id.tip_index, "field 'tipIndexNav'", ImageView.class);
    target.tipdiscoveryNav = Utils.findRequiredViewAsType(source, R.id.tip_discovery, "field 'tipdiscoveryNav'", ImageView.class);
    target.tipextraNav = Utils.findRequiredViewAsType(source, R.id.tip_extra, "field 'tipextraNav'", ImageView.class);
    target.tipPurbishNav = Utils.findRequiredViewAsType(source, R.id.tip_purbish, "field 'tipPurbishNav'", ImageView.class);
    target.tipMyNav = Utils.findRequiredViewAsType(source, R.id.tip_my, "field 'tipMyNav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipLayout = null;
    target.tipImage = null;
    target.tipIndexNav = null;
    target.tipdiscoveryNav = null;
    target.tipextraNav = null;
    target.tipPurbishNav = null;
    target.tipMyNav = null;

    this.target = null;
  }
}
