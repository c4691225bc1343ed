/*
 * Binds LoginActivity's views for Butter Knife. The constructor looks up each required view in
 * source, casts it into the matching target field, and gives each clickable view a debouncing
 * listener that calls a target method. The clickable views are also kept in this object's own
 * fields so that unbind can later remove their listeners. Construct once per target, then call
 * unbind once: a second unbind throws IllegalStateException because target has been nulled.
 */
package com.renrania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these private View fields holds one view that received a click listener, kept only so
   * unbind can detach it.
   */
  private View view7f0802e3;

  private View view7f080335;

  private View view7f080354;

  private View view7f080355;

  private View view7f0802e4;

  private View view7f080305;

  private View view7f080334;

  private View view7f0802e6;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying the description string if the id is absent
    // from source, so every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.login_area_code, "field 'areaCode' and method 'toSelectCode'");
    target.areaCode = Utils.castView(view, R.id.login_area_code, "field 'areaCode'", TextView.class);
    view7f0802e3 = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread has run its posted re-enable step, so a quick double tap calls toSelectCode only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCode();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_show_password, "field 'showPwdBtn' and method 'showPwd'");
    target.showPwdBtn = Utils.castView(view, R.id.login_show_password, "field 'showPwdBtn'", ImageView.class);
    view7f080335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    target.wxLoginTip = Utils.findRequiredViewAsType(source, R.id.login_wx_record_tip, "field 'wxLoginTip'", TextView.class);
    target.weiboLoginTip = Utils.findRequiredViewAsType(source, R.id.login_weibo_record_tip, "field 'weiboLoginTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_img, "field 'wechatImg' and method 'wetchatLogin'");
    target.wechatImg = Utils.castView(view, R.id.wechat_img, "field 'wechatImg'", ImageView.class);
    view7f080354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wetchatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_img, "field 'weiboImg' and method 'weiboLogin'");
    target.weiboImg = Utils.castView(view, R.id.weibo_img, "field 'weiboImg'", ImageView.class);
    view7f080355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboLogin();
      }
    });
    // The close, login, code-login and forget-password views are bound only for their click
    // handlers, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ly_base_close, "method 'close'");
    view7f0802e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_to_login_btn, "method 'doLogin'");
    view7f080305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code_btn, "method 'toCodeLogin'");
    view7f080334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCodeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_btn, "method 'toForgetPwd'");
    view7f0802e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields releases its view references; the activity must not use them
    // after unbind.
    target.areaCode = null;
    target.phone = null;
    target.password = null;
    target.showPwdBtn = null;
    target.wxLoginTip = null;
    target.weiboLoginTip = null;
    target.wechatImg = null;
    target.weiboImg = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener, and nulling the field drops this binding's own reference.
    view7f0802e3.setOnClickListener(null);
    view7f0802e3 = null;
    view7f080335.setOnClickListener(null);
    view7f080335 = null;
    view7f080354.setOnClickListener(null);
    view7f080354 = null;
    view7f080355.setOnClickListener(null);
    view7f080355 = null;
    view7f0802e4.setOnClickListener(null);
    view7f0802e4 = null;
    view7f080305.setOnClickListener(null);
    view7f080305 = null;
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f0802e6.setOnClickListener(null);
    view7f0802e6 = null;

    this.target = null;
  }
}
