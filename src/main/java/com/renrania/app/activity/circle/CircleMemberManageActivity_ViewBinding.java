/*
 * Binds the manage activity's three view fields by finding each id in the source view and casting
 * it to the field's type, and unbind sets them back to null.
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

public class CircleMemberManageActivity_ViewBinding<T extends CircleMemberManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMemberManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of another type, and the quoted
    // text names the field in that error.
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.circle_member_listView, "field 'memberListView'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.circle_member_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_member_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberListView = null;
    target.loading = null;
    target.refreshLayout = null;
  }
}
