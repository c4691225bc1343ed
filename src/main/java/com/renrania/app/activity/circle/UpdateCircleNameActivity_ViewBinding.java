/*
 * Binds the name EditText into the activity and routes taps on the save button to save through a
 * debouncing listener, which drops rapid repeat taps. The button view is kept in a field so unbind
 * can detach the listener and release it along with the field reference.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class UpdateCircleNameActivity_ViewBinding<T extends UpdateCircleNameActivity> implements Unbinder {
  protected T target;

  private View view2131297265;

  @UiThread
  public UpdateCircleNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.circleName = Utils.findRequiredViewAsType(source, R.id.update_circle_name, "field 'circleName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_circle_name_save_btn, "method 'save'");
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleName = null;

    view2131297265.setOnClickListener(null);
    view2131297265 = null;

    this.target = null;
  }
}
