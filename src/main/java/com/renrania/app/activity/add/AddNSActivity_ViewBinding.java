/*
 * Binds AddNSActivity's three buttons to toCreate, toList and cacnel through debouncing click
 * listeners. It keeps each view in a field so that unbind can clear its listener, and it drops the
 * target reference afterwards.
 */
package com.renrania.app.activity.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class AddNSActivity_ViewBinding<T extends AddNSActivity> implements Unbinder {
 protected T target;

 private View view2131296347;

 private View view2131296346;

 private View view2131296345;

 /**
  * All three views are required, so a layout missing any of these ids fails during construction,
  * with the bound method named in the message.
  */
 @UiThread
 public AddNSActivity_ViewBinding(final T target, View source) {
     this.target = target;

     View view;
     view = Utils.findRequiredView(source, R.id.add_ns_new_btn, "method 'toCreate'");
     view2131296347 = view;
     // Rapid repeat taps are ignored, so a single press opens only one screen.
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.toCreate();
       }
     });
     view = Utils.findRequiredView(source, R.id.add_ns_list_btn, "method 'toList'");
     view2131296346 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.toList();
       }
     });
     view = Utils.findRequiredView(source, R.id.add_ns_cancel_btn, "method 'cacnel'");
     view2131296345 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.cacnel();
       }
     });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each listener and field releases the references back to the activity.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;

     this.target = null;
  }
}
