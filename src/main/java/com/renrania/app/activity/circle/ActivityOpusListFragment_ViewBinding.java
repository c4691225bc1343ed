/*
 * Copies the loading layout, refresh layout and photo RecyclerView from the inflated root into the
 * fragment's fields at construction, and nulls them on unbind. The fragment's init uses these
 * fields, so binding has to happen before it runs. Each lookup is required, so a missing id or a
 * mismatched type fails at construction.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class ActivityOpusListFragment_ViewBinding<T extends ActivityOpusListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityOpusListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.activity_opus_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_opus_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.activity_opus_listView, "field 'photoListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loading = null;
    target.refreshLayout = null;
    target.photoListView = null;

    this.target = null;
  }
}
