/*
 * Binds SetPhotoCoverActivity's seven view fields from source. Clicks on the save button, the
 * cover row and the close view are routed to save, settingCover and close through debouncing
 * listeners. The three clickable views are also kept in private fields so unbind can remove their
 * listeners. unbind then nulls every target field and the target itself.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class SetPhotoCoverActivity_ViewBinding<T extends SetPhotoCoverActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach listeners; the close view has no matching field on the target.
   */
  private View view2131297128;

  private View view2131297133;

  private View view2131297132;

  @UiThread
  public SetPhotoCoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.showImage = Utils.findRequiredViewAsType(source, R.id.set_photo_cover_img, "field 'showImage'", ImageView.class);
    // settingBtn is both a field and the save trigger, so one lookup and a checked cast serve both
    // roles. castView fails if the found view is not a TextView.
    view = Utils.findRequiredView(source, R.id.set_photo_cover_save, "field 'settingBtn' and method 'save'");
    target.settingBtn = Utils.castView(view, R.id.set_photo_cover_save, "field 'settingBtn'", TextView.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.settingIcon = Utils.findRequiredViewAsType(source, R.id.set_photo_cover_icon, "field 'settingIcon'", ImageView.class);
    target.settingText = Utils.findRequiredViewAsType(source, R.id.set_photo_cover_text, "field 'settingText'", TextView.class);
    // The cover row has the same double role: coverSettingLayout is assigned, and clicks call
    // settingCover, which toggles isCover.
    view = Utils.findRequiredView(source, R.id.set_photo_cover_layout, "field 'coverSettingLayout' and method 'settingCover'");
    target.coverSettingLayout = Utils.castView(view, R.id.set_photo_cover_layout, "field 'coverSettingLayout'", RelativeLayout.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCover();
      }
    });
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.set_photo_desc_layout, "field 'descLayout'", LinearLayout.class);
    target.photoDescText = Utils.findRequiredViewAsType(source, R.id.set_photo_cover_desc, "field 'photoDescText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_photo_cover_close, "method 'close'");
    view2131297128 = view;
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
    // unbind is one-shot: after the first call target is null, and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.showImage = null;
    target.settingBtn = null;
    target.settingIcon = null;
    target.settingText = null;
    target.coverSettingLayout = null;
    target.descLayout = null;
    target.photoDescText = null;

    // Listeners are removed through these private fields because they are the only handles this
    // class keeps to the clickable views.
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;

    this.target = null;
  }
}
