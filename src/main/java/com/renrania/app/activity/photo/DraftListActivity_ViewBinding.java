/*
 * Looks up the list and loading views of DraftListActivity by id and assigns them to its fields,
 * failing if either view is missing or of another type. unbind nulls both fields and the stored
 * target, so a second call throws because the bindings are already cleared.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

import ezy.ui.layout.LoadingLayout;

public class DraftListActivity_ViewBinding<T extends DraftListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DraftListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoListView = Utils.findRequiredViewAsType(source, R.id.draft_list_listView, "field 'photoListView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.draft_list_loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoListView = null;
    target.loading = null;
  }
}
