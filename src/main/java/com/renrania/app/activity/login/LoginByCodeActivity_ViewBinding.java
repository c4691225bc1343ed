/*
 * Binds LoginByCodeActivity's views for Butter Knife. The constructor fills areaCode, phone, code
 * and getCodeBtn from source and routes clicks on areaCode, getCodeBtn, the next button and the
 * password-login link to toSelectCode, getCode, next and pwdLogin. unbind clears those fields,
 * detaches the four listeners and nulls target, so it may run only once.
 */
package com.renrania.app.activity.login;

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

public class LoginByCodeActivity_ViewBinding<T extends LoginByCodeActivity> implements Unbinder {
  protected T target;

  private View view7f080145;

  private View view7f080146;

  private View view7f080147;

  private View view7f080148;

  @UiThread
  public LoginByCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // areaCode and getCodeBtn are both fields and click targets, so each is cast into the activity
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.login_by_code_phone_area_code, "field 'areaCode' and method 'toSelectCode'");
    target.areaCode = Utils.castView(view, R.id.login_by_code_phone_area_code, "field 'areaCode'", TextView.class);
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCode();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_by_code_phone_no, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.login_by_code_phone_code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_by_code_get_code_btn, "field 'getCodeBtn' and method 'getCode'");
    target.getCodeBtn = Utils.castView(view, R.id.login_by_code_get_code_btn, "field 'getCodeBtn'", Button.class);
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // next and pwdLogin have no activity field; only this binding keeps their views.
    view = Utils.findRequiredView(source, R.id.login_by_code_next_btn, "method 'next'");
    view7f080146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code_pwd_login, "method 'pwdLogin'");
    view7f080148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaCode = null;
    target.phone = null;
    target.code = null;
    target.getCodeBtn = null;

    // Detaching each listener drops the anonymous listener's reference to target before the view
    // fields are nulled.
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080146.setOnClickListener(null);
    view7f080146 = null;
    view7f080148.setOnClickListener(null);
    view7f080148 = null;

    this.target = null;
  }
}
