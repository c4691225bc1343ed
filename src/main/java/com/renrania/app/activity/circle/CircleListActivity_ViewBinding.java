/*
 * Binds the list, loading and refresh views that CircleListActivity declares with @BindView to the
 * inflated layout, and clears them again on unbind.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class CircleListActivity_ViewBinding<T extends CircleListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts the view; the field description
    // is used in its error when the view is missing or of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.circle_list_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.circle_list_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
