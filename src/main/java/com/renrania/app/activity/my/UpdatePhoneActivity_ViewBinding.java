/*
 * Binds the views of UpdatePhoneActivity's layout to the activity's fields and routes three clicks
 * to its methods. The constructor finds each required view in `source`, casts it to the type the
 * field expects, and assigns it to `target`. Each clickable view is also kept in its own field so
 * that `unbind` can detach its listener later. `unbind` clears the field references, listeners and
 * target in one pass, so a second call throws.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields holds a clickable view. This lets `unbind` remove the listener
   * without looking the view up again.
   */
  private View view2131297269;

  private View view2131297271;

  private View view2131297272;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view is both the `areaCode` field and the `toSelectCode` click target, so it is found
    // once and then cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.update_phone_area_code, "field 'areaCode' and method 'toSelectCode'");
    target.areaCode = Utils.castView(view, R.id.update_phone_area_code, "field 'areaCode'", TextView.class);
    view2131297269 = view;
    // `DebouncingOnClickListener` suppresses rapid repeat clicks, so a double tap triggers
    // `toSelectCode` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCode();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.update_phone_no, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.update_phone_code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_phone_get_code_btn, "field 'getCodeBtn' and method 'getCode'");
    target.getCodeBtn = Utils.castView(view, R.id.update_phone_get_code_btn, "field 'getCodeBtn'", Button.class);
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // The next button has no field on the activity. Its only reference is `view2131297272`, which
    // is kept for detaching the listener.
    view = Utils.findRequiredView(source, R.id.update_phone_next_btn, "method 'next'");
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is nulled at the end of the first `unbind`, so any later call fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaCode = null;
    target.phone = null;
    target.code = null;
    target.getCodeBtn = null;

    // The listeners capture `target`, so they are removed before the view references are dropped.
    // Otherwise the views would keep the activity reachable.
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;

    this.target = null;
  }
}
