/*
 * Binds the three views that NSListActivity marks with @BindView, looking each one up by resource
 * id and casting it to the field's type. unbind nulls those fields and then the target, so it can
 * run only once.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class NSListActivity_ViewBinding<T extends NSListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NSListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoListView = Utils.findRequiredViewAsType(source, R.id.opus_list_listView, "field 'photoListView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.opus_list_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.opus_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoListView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
