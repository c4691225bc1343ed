/*
 * Assigns the three password `EditText`s of UpdatePwdActivity and routes save-button clicks to
 * `toNext`. `unbind` reverses both steps and clears the target, so it may run only once per
 * binding.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  private View view2131297276;

  @UiThread
  public UpdatePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.srcPwd = Utils.findRequiredViewAsType(source, R.id.update_pwd_src, "field 'srcPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.update_pwd_new, "field 'newPwd'", EditText.class);
    target.newRepeatPwd = Utils.findRequiredViewAsType(source, R.id.update_pwd_new_repeat, "field 'newRepeatPwd'", EditText.class);
    // The save button has no field on the activity. It is stored only in `view2131297276` so that
    // `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.update_pwd_save_btn, "method 'toNext'");
    view2131297276 = view;
    // The debouncing listener keeps a fast double tap from calling `toNext`, and so sending the
    // request, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` throws because `target` was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srcPwd = null;
    target.newPwd = null;
    target.newRepeatPwd = null;

    // The listener captures `target`, so it is detached before the reference is dropped to stop
    // the button keeping the activity alive.
    view2131297276.setOnClickListener(null);
    view2131297276 = null;

    this.target = null;
  }
}
