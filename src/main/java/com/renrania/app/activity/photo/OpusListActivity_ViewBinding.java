/*
 * Attaches the three view fields of an OpusListActivity to views found under a source view, and
 * clears them again on unbind.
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

public class OpusListActivity_ViewBinding<T extends OpusListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has
   * another type.
   */
  @UiThread
  public OpusListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoListView = Utils.findRequiredViewAsType(source, R.id.opus_list_listView, "field 'photoListView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.opus_list_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.opus_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Calling this twice throws, because the first call clears target at its end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoListView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
