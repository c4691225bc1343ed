/*
 * Binds LoginIndexActivity's views for Butter Knife. title, author and bg are looked up and cast
 * into the activity, and the login and register buttons get debouncing listeners that call toLogin
 * and toRegister. unbind nulls the three fields, detaches both listeners and nulls target.
 */
package com.renrania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class LoginIndexActivity_ViewBinding<T extends LoginIndexActivity> implements Unbinder {
  protected T target;

  private View view7f080150;

  private View view7f080151;

  @UiThread
  public LoginIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.login_index_bg_title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.login_index_bg_author, "field 'author'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.login_index_bg, "field 'bg'", ImageView.class);
    // The two buttons have no activity field, so this binding alone holds them until unbind.
    view = Utils.findRequiredView(source, R.id.login_index_login_btn, "method 'toLogin'");
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_index_register_btn, "method 'toRegister'");
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.author = null;
    target.bg = null;

    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;

    this.target = null;
  }
}
