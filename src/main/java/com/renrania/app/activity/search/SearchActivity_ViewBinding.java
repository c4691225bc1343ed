/*
 * Binds SearchActivity's four category icons and its text input. It connects six clickable views
 * (back, clear and the four category buttons) to the matching activity methods through debouncing
 * listeners. Each clickable view is kept in its own private field, because none of them is a field
 * on the target and unbind needs them to detach the listeners. unbind clears the five target
 * fields, then the six listeners, then the target, in that order.
 */
package com.renrania.app.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * These six fields are the only references to the clickable views, and unbind relies on the
   * constructor having set each one.
   */
  private View view2131297105;

  private View view2131297111;

  private View view2131297118;

  private View view2131297103;

  private View view2131297109;

  private View view2131297121;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both locates and type-checks the view. A missing id or a view that is
    // not an ImageView fails here during binding rather than at first use.
    target.searchSceneryImg = Utils.findRequiredViewAsType(source, R.id.search_scenery_img, "field 'searchSceneryImg'", ImageView.class);
    target.searchActivityImg = Utils.findRequiredViewAsType(source, R.id.search_activity_img, "field 'searchActivityImg'", ImageView.class);
    target.searchCircleImg = Utils.findRequiredViewAsType(source, R.id.search_circle_img, "field 'searchCircleImg'", ImageView.class);
    target.searchUserImg = Utils.findRequiredViewAsType(source, R.id.search_user_img, "field 'searchUserImg'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input_edit, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_back, "method 'back'");
    view2131297105 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on back calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear, "method 'clear'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // A category button's handler also starts a search, so each tap here may open a new list
    // screen.
    view = Utils.findRequiredView(source, R.id.search_scenery_btn, "method 'toSearchScenery'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchScenery();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_activity_btn, "method 'toSearchActivity'");
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_circle_btn, "method 'toSearchCircle'");
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_user_btn, "method 'toSearchUser'");
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchSceneryImg = null;
    target.searchActivityImg = null;
    target.searchCircleImg = null;
    target.searchUserImg = null;
    target.searchInput = null;

    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;

    this.target = null;
  }
}
