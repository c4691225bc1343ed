/*
 * Connects a CreateActivityActivity instance to the views of its inflated layout and routes taps
 * to the activity's handler methods. The constructor looks up each view by resource id in the
 * given source view and stores typed references into the target's fields. For clickable views it
 * also installs a listener that calls the matching target method, and keeps that view in a private
 * field. unbind reverses this: it clears the target's view fields, detaches every listener it
 * installed and drops the target, so a second call throws. The constructor must run on the UI
 * thread once the layout exists, and unbind must run before the target is discarded.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * 创建垂直社群新建活动ui
 */
public class CreateActivityActivity_ViewBinding<T extends CreateActivityActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these private fields keeps one view that received a click listener, so unbind can
   * remove that listener later; they stay null until the constructor has run.
   */
  private View view2131296336;

  private View view2131296338;

  private View view2131296340;

  private View view2131296342;

  private View view2131296344;

  private View view2131296345;

  private View view2131296347;

  private View view2131296348;

  @UiThread
  public CreateActivityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.add_activity_list, "field 'mListView'", ListView.class);
    target.colorCover = Utils.findRequiredViewAsType(source, R.id.add_activity_text_bg, "field 'colorCover'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.add_activity_img_bg, "field 'imgCover'", ImageView.class);
    // Views that are both a field and a click target are found once, cast into the field, then
    // remembered and given a listener, so the field and the listener refer to the same view
    // object.
    view = Utils.findRequiredView(source, R.id.add_activity_setting_cover, "field 'settingCover' and method 'settingCover'");
    target.settingCover = Utils.castView(view, R.id.add_activity_setting_cover, "field 'settingCover'", Button.class);
    view2131296347 = view;
    // The debouncing listener drops a click that arrives while a previous click is still pending,
    // so a quick double tap produces a single settingCover call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCover();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.add_activity_name, "field 'name'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.add_activity_address, "field 'address'", EditText.class);
    target.host = Utils.findRequiredViewAsType(source, R.id.add_activity_host, "field 'host'", EditText.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.add_activity_re, "field 're'", EditText.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.add_activity_desc, "field 'desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_activity_start_time, "field 'startTime' and method 'settingStartTime'");
    target.startTime = Utils.castView(view, R.id.add_activity_start_time, "field 'startTime'", TextView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_activity_end_time, "field 'endTime' and method 'settingEndTime'");
    target.endTime = Utils.castView(view, R.id.add_activity_end_time, "field 'endTime'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_activity_single_limit, "field 'singleBtn' and method 'settingSingle'");
    target.singleBtn = Utils.castView(view, R.id.add_activity_single_limit, "field 'singleBtn'", TextView.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_activity_multi_limit, "field 'multiBtn' and method 'settingmulti'");
    target.multiBtn = Utils.castView(view, R.id.add_activity_multi_limit, "field 'multiBtn'", TextView.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingmulti();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_activity_add_tag_btn, "field 'addTagBtn' and method 'toAddTag'");
    target.addTagBtn = Utils.castView(view, R.id.add_activity_add_tag_btn, "field 'addTagBtn'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTag();
      }
    });
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.add_activity_tag_group, "field 'tagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.add_activity_save_btn, "field 'saveBtn' and method 'saveActivity'");
    target.saveBtn = Utils.castView(view, R.id.add_activity_save_btn, "field 'saveBtn'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveActivity();
      }
    });
    // This button is only a click target: no activity field receives it, so unbind has no target
    // field to clear for it and only detaches its listener.
    view = Utils.findRequiredView(source, R.id.add_activity_new_btn, "method 'newListItem'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newListItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the check and the clearing work on one reference; a second
    // call finds this.target null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields releases the activity's references to the old layout; any later use
    // of them fails with a NullPointerException instead of touching stale views.
    target.mListView = null;
    target.colorCover = null;
    target.imgCover = null;
    target.settingCover = null;
    target.name = null;
    target.address = null;
    target.host = null;
    target.re = null;
    target.desc = null;
    target.startTime = null;
    target.endTime = null;
    target.singleBtn = null;
    target.multiBtn = null;
    target.addTagBtn = null;
    target.tagGroup = null;
    target.saveBtn = null;

    // Listeners are removed before the stored views are dropped, because each listener captures
    // target and would otherwise keep the activity reachable through its view.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;

    // Cleared last so that the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
