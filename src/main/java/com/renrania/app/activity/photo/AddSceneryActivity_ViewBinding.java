/*
 * Binds the five views AddSceneryActivity reads into its fields and attaches debounced click
 * handlers for the new-row, cover and draft buttons. Those three buttons get no fields of their
 * own. unbind clears the fields and the handlers and can run only once.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class AddSceneryActivity_ViewBinding<T extends AddSceneryActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields keeps one button that has a listener, so unbind can remove it.
   */
  private View view2131296366;

  private View view2131296374;

  private View view2131296372;

  @UiThread
  public AddSceneryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.add_scenery_list, "field 'mListView'", ListView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.add_scenery_img_bg, "field 'imgCover'", ImageView.class);
    target.colorCover = Utils.findRequiredViewAsType(source, R.id.add_scenery_text_bg, "field 'colorCover'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_scenery_title, "field 'title'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.add_scenery_scroll_view, "field 'scrollView'", ScrollView.class);
    // The quoted method name is used only in the error message when the view is absent.
    view = Utils.findRequiredView(source, R.id.add_scenery_new_btn, "method 'newPhoto'");
    view2131296366 = view;
    // The debounced listener drops repeat taps that arrive before the first is handled, so a
    // double tap adds one row, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_scenery_setting_cover, "method 'settingCover'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_scenery_save_draft, "method 'saveDraft'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDraft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of failing on the null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.imgCover = null;
    target.colorCover = null;
    target.title = null;
    target.scrollView = null;

    // Listeners capture target, so they are removed before the view references are dropped.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;

    this.target = null;
  }
}
