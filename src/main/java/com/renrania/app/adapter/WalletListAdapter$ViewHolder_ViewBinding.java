/*
 * Fills the title, time and money fields of a WalletListAdapter.ViewHolder from a row view, and
 * clears them in unbind.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class WalletListAdapter$ViewHolder_ViewBinding<T extends WalletListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WalletListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_my_wallet_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_my_wallet_time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.item_my_wallet_money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.money = null;

    this.target = null;
  }
}
