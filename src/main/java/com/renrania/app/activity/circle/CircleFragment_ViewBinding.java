/*
 * Binds CircleFragment's views and more-button clicks to an inflated layout, and undoes the
 * binding on unbind. The constructor looks up each required view by id, failing with the quoted
 * field or method name if a view is missing or of the wrong type. Each more-button click goes
 * through a debouncing listener that calls the fragment's handler. unbind nulls the fragment's
 * view fields, removes the three click listeners and clears the target.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  /**
   * The three more buttons are kept so unbind can remove their click listeners.
   */
  private View view6b8;

  private View view6e6;

  private View view6ed;

  @UiThread
  public CircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.circle_banner, "field 'banner'", Banner.class);
    target.recommendListView = Utils.findRequiredViewAsType(source, R.id.circle_recommend_list, "field 'recommendListView'", RecyclerView.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.circle_hot_list, "field 'hotListView'", RecyclerView.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.circle_new_list, "field 'newListView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.circle_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circle_recommend_more, "method 'recommendMore'");
    view6b8 = view;
    // DebouncingOnClickListener ignores a tap that follows too closely on an accepted one, so a
    // quick double tap starts one CircleListActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_hot_more, "method 'hotMore'");
    view6e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_new_more, "method 'newMore'");
    view6ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is the bound flag; it is cleared last, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.recommendListView = null;
    target.hotListView = null;
    target.newListView = null;
    target.loading = null;
    target.refreshLayout = null;

    view6b8.setOnClickListener(null);
    view6b8 = null;
    view6e6.setOnClickListener(null);
    view6e6 = null;
    view6ed.setOnClickListener(null);
    view6ed = null;

    this.target = null;
  }
}
