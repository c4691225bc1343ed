/*
 * Links five views of the AddCircleAuthorized layout to its click methods. The outer layout and
 * the cancel view both close the screen, and the three choice views start the status lookup for
 * orgType 1, 2 or 3. No target fields are filled; each view is kept here only so unbind can remove
 * its listener. The constructor is meant for the UI thread, and unbind may succeed only once.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class AddCircleAuthorized_ViewBinding<T extends AddCircleAuthorized> implements Unbinder {
  protected T target;

  private View view2131296335;

  private View view2131296336;

  private View view2131296337;

  private View view2131296338;

  private View view2131296339;

  @UiThread
  public AddCircleAuthorized_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted method, when the layout lacks the id, so all five
    // views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.add_circle_authorized_layout, "method 'close'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_circle_authorized_layout_cancel, "method 'cancel'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_circle_authorized_layout_ee, "method 'toEE'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEE();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_circle_authorized_layout_org, "method 'toOrg'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_circle_authorized_layout_personal, "method 'toPersonal'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws. Otherwise the listeners are removed before
    // target is dropped, which releases the activity that each listener captured.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;

    this.target = null;
  }
}
