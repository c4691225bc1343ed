/*
 * Binds MyWalletActivity's balance text and amount input to its fields and routes clicks on the
 * apply button to its apply method through a debounced listener. unbind clears the fields,
 * detaches that listener, and throws if called a second time.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener this binding set on the button.
   */
  private View applyBtnView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.amount = Utils.findRequiredViewAsType(source, R.id.my_wallet_amount, "field 'amount'", TextView.class);
    target.applyAmount = Utils.findRequiredViewAsType(source, R.id.my_wallet_apply_amount, "field 'applyAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_wallet_apply_btn, "method 'apply'");
    applyBtnView = view;
    // The debouncing listener drops rapid repeat taps, so apply runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.applyAmount = null;

    applyBtnView.setOnClickListener(null);
    applyBtnView = null;

    this.target = null;
  }
}
