/*
 * Butter Knife binding for MainActivity. The constructor finds the pager, the tab bar and the root
 * panel by id in the source view and assigns them to the target's fields. unbind sets those fields
 * and the target to null.
 */
package com.renrania.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.widget.CustomScrollViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * MainActivity_ViewBinding
 */

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomScrollViewPager.class);
    target.pageNavigationView = Utils.findRequiredViewAsType(source, R.id.tab, "field 'pageNavigationView'", PageNavigationView.class);
    target.mainPanel = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mainPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target has been cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pageNavigationView = null;
    target.mainPanel = null;

    this.target = null;
  }
}
