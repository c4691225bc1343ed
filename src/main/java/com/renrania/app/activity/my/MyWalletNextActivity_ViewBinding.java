/*
 * Binds MyWalletNextActivity's amount text and WeChat account input, and sends debounced clicks on
 * my_wallet_apply_btn to its apply method. MyWalletActivity's binding uses the same button id,
 * which works because each binding searches only the view tree passed in as source.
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

public class MyWalletNextActivity_ViewBinding<T extends MyWalletNextActivity> implements Unbinder {
  protected T target;

  private View applyBtnView;

  @UiThread
  public MyWalletNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.amount = Utils.findRequiredViewAsType(source, R.id.my_wallet_next_amount, "field 'amount'", TextView.class);
    target.wechatNo = Utils.findRequiredViewAsType(source, R.id.my_wallet_apply_wechat_no, "field 'wechatNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_wallet_apply_btn, "method 'apply'");
    applyBtnView = view;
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
    // Throws when unbind is repeated, since the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amount = null;
    target.wechatNo = null;

    // Removing the listener drops the button's reference to the activity.
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;

    this.target = null;
  }
}
