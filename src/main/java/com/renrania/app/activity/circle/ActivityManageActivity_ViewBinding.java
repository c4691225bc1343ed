/*
 * Butter Knife binding for ActivityManageActivity. The constructor finds the list, loading and
 * refresh views in source and puts them into the activity's package-visible fields. unbind sets
 * those fields to null and drops the target, so calling it twice throws IllegalStateException.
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

public class ActivityManageActivity_ViewBinding<T extends ActivityManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field is named activityListView, but the id it binds is activity_manage_listView. Both
    // names must change together with the layout.
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.activity_manage_listView, "field 'activityListView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.activity_manage_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_manage_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target becomes null only at the end of unbind, so this check fails only on a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityListView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
