/*
 * Wires AddActivity's views for the Butter Knife library. The constructor looks up four required
 * views, stores the two LinearLayout fields on the target and attaches debouncing click listeners.
 * The listeners call addScenery, addMulti, setAddSingle and close. Each view is also kept in its
 * own field so unbind can detach its listener and release the target.
 */
package com.renrania.app.activity.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class AddActivity_ViewBinding<T extends AddActivity> implements Unbinder {
 /**
  * Becomes null after unbind, which is how a second unbind is detected.
  */
 protected T target;

 private View view2131296362;

 private View view2131296344;

 private View view2131296377;

 private View view2131296343;

 @UiThread
 public AddActivity_ViewBinding(final T target, View source) {
     this.target = target;

     View view;
     // The description string is used in the error that findRequiredView raises if the layout
     // lacks this id.
     view = Utils.findRequiredView(source, R.id.add_scenery_btn, "field 'addSceneryBtn' and method 'addScenery'");
     target.addSceneryBtn = Utils.castView(view, R.id.add_scenery_btn, "field 'addSceneryBtn'", LinearLayout.class);
     view2131296362 = view;
     // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
     // cannot start two permission flows.
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.addScenery();
       }
     });
     view = Utils.findRequiredView(source, R.id.add_multi_btn, "field 'addmultiBtn' and method 'addMulti'");
     target.addmultiBtn = Utils.castView(view, R.id.add_multi_btn, "field 'addmultiBtn'", LinearLayout.class);
     view2131296344 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.addMulti();
       }
     });
     // The single and close buttons get click handlers only, with no field on the target.
     view = Utils.findRequiredView(source, R.id.add_single_btn, "method 'setAddSingle'");
     view2131296377 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.setAddSingle();
       }
     });
     view = Utils.findRequiredView(source, R.id.add_close_btn, "method 'close'");
     view2131296343 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override
       public void doClick(View p0) {
         target.close();
       }
     });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than calling methods on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
     target.addSceneryBtn = null;
    target.addmultiBtn = null;

    // Listeners are removed so the views stop holding references to the target through the
    // anonymous classes.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;

     this.target = null;
  }
}
