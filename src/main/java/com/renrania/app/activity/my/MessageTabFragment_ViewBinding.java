/*
 * Looks up the fragment's list, loading layout and refresh layout under the given root view and
 * stores them in the fragment's fields. unbind later nulls those fields so the fragment no longer
 * holds the views.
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

public class MessageTabFragment_ViewBinding<T extends MessageTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.ms_tab_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.ms_tab_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ms_tab_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
