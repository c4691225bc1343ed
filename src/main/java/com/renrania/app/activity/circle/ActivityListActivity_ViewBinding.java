/*
 * Butter Knife binding for ActivityListActivity. The constructor finds the list, loading and
 * refresh views in source and puts them into the activity's package-visible fields. unbind sets
 * those fields to null and drops the target, so a second unbind throws IllegalStateException.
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

public class ActivityListActivity_ViewBinding<T extends ActivityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name shows up in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.discovery_activity_listView, "field 'listView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.discovery_activity_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_activity_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, which makes this check catch any
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
