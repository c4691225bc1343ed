/*
 * Binds the list, loading and refresh views that CircleMemberApplyActivity declares with
 * @BindView, looking each one up by id in the inflated layout, and clears them on unbind.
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

public class CircleMemberApplyActivity_ViewBinding<T extends CircleMemberApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMemberApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type, naming the field in the error.
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.circle_member_listView, "field 'memberListView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.circle_member_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_member_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null after the first; the cleared fields stop
    // the activity from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberListView = null;
    target.loading = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
