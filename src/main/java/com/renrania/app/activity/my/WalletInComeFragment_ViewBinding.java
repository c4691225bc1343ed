/*
 * Finds the fragment's list, loading layout and refresh layout under a source view and stores them
 * in its fields, and unbind nulls them again. None of them gets a click handler, so nothing else
 * needs removing. A second unbind throws because target is already null.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class WalletInComeFragment_ViewBinding<T extends WalletInComeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WalletInComeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.wallet_income_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.wallet_income_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.wallet_income_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
