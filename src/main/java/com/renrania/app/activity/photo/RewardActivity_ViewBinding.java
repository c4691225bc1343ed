/*
 * Connects RewardActivity's layout to its fields and click handlers. The constructor looks up
 * eight views in source, assigns the six amount views to the activity's fields, and gives each of
 * the eight views a click listener that calls the matching activity method. It keeps its own
 * reference to every clicked view so that unbind can detach the listeners and clear the activity's
 * fields. After unbind the object cannot be used again.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class RewardActivity_ViewBinding<T extends RewardActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  protected T target;

  private View amount1Click;
  private View amount5Click;
  private View amount10Click;
  private View amount20Click;
  private View amount50Click;
  private View amount100Click;
  private View otherAmountClick;
  private View closeClick;

  @UiThread
  public RewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from source, and castView
    // throws if the view is not a TextView, so a layout mismatch fails at bind time rather than
    // later as a null.
    view = Utils.findRequiredView(source, R.id.reward_amount_1, "field 'amount_1' and method 'amount_1Event'");
    target.amount_1 = Utils.castView(view, R.id.reward_amount_1, "field 'amount_1'", TextView.class);
    amount1Click = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a rapid double tap reaches amount_1Event, and thus
    // toPay, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_1Event();
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_amount_5, "field 'amount_5' and method 'amount_5Event'");
    target.amount_5 = Utils.castView(view, R.id.reward_amount_5, "field 'amount_5'", TextView.class);
    amount5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_5Event();
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_amount_10, "field 'amount_10' and method 'amount_10Event'");
    target.amount_10 = Utils.castView(view, R.id.reward_amount_10, "field 'amount_10'", TextView.class);
    amount10Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_10Event();
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_amount_20, "field 'amount_20' and method 'amount_20Event'");
    target.amount_20 = Utils.castView(view, R.id.reward_amount_20, "field 'amount_20'", TextView.class);
    amount20Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_20Event();
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_amount_50, "field 'amount_50' and method 'amount_50Event'");
    target.amount_50 = Utils.castView(view, R.id.reward_amount_50, "field 'amount_50'", TextView.class);
    amount50Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_50Event();
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_amount_100, "field 'amount_100' and method 'amount_100Event'");
    target.amount_100 = Utils.castView(view, R.id.reward_amount_100, "field 'amount_100'", TextView.class);
    amount100Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amount_100Event();
      }
    });
    // The other-amount and close views have no matching field in the activity, so they are stored
    // only here, for listener removal.
    view = Utils.findRequiredView(source, R.id.reward_amount_other, "method 'otherAmount'");
    otherAmountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_base_close, "method 'close'");
    closeClick = view;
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
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields this binding assigned are cleared. The activity's textViews list is separate
    // and keeps its references.
    target.amount_1 = null;
    target.amount_5 = null;
    target.amount_10 = null;
    target.amount_20 = null;
    target.amount_50 = null;
    target.amount_100 = null;

    amount1Click.setOnClickListener(null);
    amount1Click = null;
    amount5Click.setOnClickListener(null);
    amount5Click = null;
    amount10Click.setOnClickListener(null);
    amount10Click = null;
    amount20Click.setOnClickListener(null);
    amount20Click = null;
    amount50Click.setOnClickListener(null);
    amount50Click = null;
    amount100Click.setOnClickListener(null);
    amount100Click = null;
    otherAmountClick.setOnClickListener(null);
    otherAmountClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;

    // Cleared last so that the check at the top rejects any later call.
    this.target = null;
  }
}
