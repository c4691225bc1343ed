/*
 * Generated ButterKnife binder that copies the indicator and the view pager from the source view
 * into the activity's fields. unbind nulls those fields and drops the target reference, so a
 * second unbind throws IllegalStateException instead of running twice.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * WalletDetailActivity_ViewBinding
 */

public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // layout change shows up at bind time.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.wallet_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.wallet_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
