/*
 * Fills the web view and check box fields of a CircleAgreementActivity and sends clicks on the
 * next button to its next method; unbind clears both fields and the listener, and throws if called
 * a second time.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class CircleAgreementActivity_ViewBinding<T extends CircleAgreementActivity> implements Unbinder {
  protected T target;

  private View view2131296447;

  @UiThread
  public CircleAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.circle_agreement_web_view, "field 'mWebView'", WebView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.circle_agreement_check, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.circle_agreement_next_btn, "method 'next'");
    // Kept only so unbind can take the listener off this view, which has no field on the target.
    view2131296447 = view;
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
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.checkBox = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;

    this.target = null;
  }
}
