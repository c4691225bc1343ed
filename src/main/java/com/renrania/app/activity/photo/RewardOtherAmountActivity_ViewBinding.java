/*
 * Wires a RewardOtherAmountActivity layout to its fields and click handlers. The constructor looks
 * up each required view under source and assigns payBtn and cost on the target. It then attaches
 * debouncing click listeners that forward to wechatPay, amountStatic and close. unbind undoes all
 * of this and may run only once per instance.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class RewardOtherAmountActivity_ViewBinding<T extends RewardOtherAmountActivity> implements Unbinder {
  protected T target;

  /**
   * These three View fields keep the clicked views so unbind can detach their listeners. The
   * target itself holds only payBtn and cost.
   */
  private View view2131296924;

  private View view2131297081;

  private View view2131296800;

  @UiThread
  public RewardOtherAmountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the payBtn field and the wechatPay handler. findRequiredView throws
    // if the id is absent under source, and the description string names what was being bound.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'wechatPay'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost_et, "field 'cost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reward_amount_static, "method 'amountStatic'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amountStatic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_base_close, "method 'close'");
    view2131296800 = view;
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
    // After the first call, target is null, so a second call throws and each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payBtn = null;
    target.cost = null;

    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;

    this.target = null;
  }
}
