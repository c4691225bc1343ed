package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class SysSettingActivity_ViewBinding<T extends SysSettingActivity> implements Unbinder {
  protected T target;

  private View view2131297160;

  private View view2131297162;

  private View view2131297161;

  @UiThread
  public SysSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageStyle = Utils.findRequiredViewAsType(source, R.id.sys_setting_image_style, "field 'imageStyle'", Switch.class);
    view = Utils.findRequiredView(source, R.id.sys_setting_feedback, "method 'toFeedback'");
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_setting_xieyi, "method 'toXieyi'");
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toXieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_setting_logout, "method 'logout'");
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageStyle = null;

    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;

    this.target = null;
  }
}
