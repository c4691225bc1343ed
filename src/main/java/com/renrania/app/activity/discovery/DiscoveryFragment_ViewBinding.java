/*
 * Connects the views of the discovery screen to a DiscoveryFragment, and later clears them. The
 * constructor finds each view by id inside the inflated source view. It casts the view to the
 * field's type and assigns it to the fragment's package-visible field. unbind sets the same
 * thirteen fields to null and drops the target. The layout holds four groups (photo, ns, user,
 * activity), each with a loading layout, a refresh layout and a list view, under one
 * MagicIndicator. The fragment's fields hold null before construction and after unbind, so they
 * must not be used then.
 */
package com.renrania.app.activity.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public DiscoveryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type. So the layout must contain all thirteen ids.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.discovery_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.photoLoading = Utils.findRequiredViewAsType(source, R.id.discovery_photo_loading, "field 'photoLoading'", LoadingLayout.class);
    target.photoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_photo_refreshLayout, "field 'photoRefreshLayout'", SmartRefreshLayout.class);
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.discovery_photo_list, "field 'photoListView'", RecyclerView.class);
    target.nsLoading = Utils.findRequiredViewAsType(source, R.id.discovery_ns_loading, "field 'nsLoading'", LoadingLayout.class);
    target.nsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_ns_refreshLayout, "field 'nsRefreshLayout'", SmartRefreshLayout.class);
    target.nsListView = Utils.findRequiredViewAsType(source, R.id.discovery_ns_list, "field 'nsListView'", RecyclerView.class);
    target.userLoading = Utils.findRequiredViewAsType(source, R.id.discovery_user_loading, "field 'userLoading'", LoadingLayout.class);
    target.userRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_user_refreshLayout, "field 'userRefreshLayout'", SmartRefreshLayout.class);
    // The user and activity lists are plain ListView, while photo and ns use RecyclerView.
    // Changing a widget type in the layout needs the matching class here and in the fragment
    // field.
    target.userListView = Utils.findRequiredViewAsType(source, R.id.discovery_user_list, "field 'userListView'", ListView.class);
    target.activityLoading = Utils.findRequiredViewAsType(source, R.id.discovery_activity_loading, "field 'activityLoading'", LoadingLayout.class);
    target.activityRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_activity_refreshLayout, "field 'activityRefreshLayout'", SmartRefreshLayout.class);
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.discovery_activity_list, "field 'activityListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.photoLoading = null;
    target.photoRefreshLayout = null;
    target.photoListView = null;
    target.nsLoading = null;
    target.nsRefreshLayout = null;
    target.nsListView = null;
    target.userLoading = null;
    target.userRefreshLayout = null;
    target.userListView = null;
    target.activityLoading = null;
    target.activityRefreshLayout = null;
    target.activityListView = null;

    // Dropping the reference marks this binding as used up and stops it from keeping the fragment
    // alive.
    this.target = null;
  }
}
