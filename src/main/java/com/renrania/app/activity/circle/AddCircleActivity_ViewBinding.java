/*
 * Connects the views of an AddCircleActivity layout to the activity's fields and click methods,
 * and can later undo that link. The constructor looks up each view under the given source view and
 * stores typed references in the target's fields. It also attaches debouncing click listeners that
 * call repeatApply, toAddTag, settingCover and applyCircle. The four clicked views are also kept
 * in this object, so that unbind can remove their listeners after clearing the target's fields.
 * The constructor is meant for the UI thread, and unbind may succeed only once.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.renrania.app.widget.tag.FlowTagLayout;

import me.gujun.android.taggroup.TagGroup;

public class AddCircleActivity_ViewBinding<T extends AddCircleActivity> implements Unbinder {
  /**
   * Held until unbind; its null value afterwards is what makes a second unbind throw.
   */
  protected T target;

  /**
   * The four views are kept only so unbind can remove their listeners; settingCover and
   * applyCircle have no field on the target, so for those two this is the only reference.
   */
  private View view2131296441;

  private View view2131296445;

  private View view2131296443;

  private View view2131296442;

  @UiThread
  public AddCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing from the layout
    // or the view has another type, so the layout and the field types must match.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.add_circle_tag, "field 'tagLayout'", FlowTagLayout.class);
    target.applyStatus = Utils.findRequiredViewAsType(source, R.id.circle_add_apply_status_layout, "field 'applyStatus'", RelativeLayout.class);
    target.addCirclePanel = Utils.findRequiredViewAsType(source, R.id.circle_add_all_layout, "field 'addCirclePanel'", ScrollView.class);
    target.applyResult = Utils.findRequiredViewAsType(source, R.id.circle_add_apply_status_text, "field 'applyResult'", TextView.class);
    // A view that both fills a field and takes a click is found once as a plain View and then
    // cast, so the field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.circle_add_repeat_save_btn, "field 'repeatBtn' and method 'repeatApply'");
    target.repeatBtn = Utils.castView(view, R.id.circle_add_repeat_save_btn, "field 'repeatBtn'", Button.class);
    view2131296441 = view;
    // The listener captures target, keeping the activity reachable until unbind removes it; a
    // second tap before the debouncer re-enables clicks is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatApply();
      }
    });
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.add_circle_img_bg, "field 'imgCover'", ImageView.class);
    target.colorCover = Utils.findRequiredViewAsType(source, R.id.add_circle_text_bg, "field 'colorCover'", TextView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_add_circle_name, "field 'circleName'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.circle_add_address, "field 'address'", EditText.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.circle_add_tag_group, "field 'tagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.circle_add_tag_group_add_btn, "field 'addTagBtn' and method 'toAddTag'");
    target.addTagBtn = Utils.castView(view, R.id.circle_add_tag_group_add_btn, "field 'addTagBtn'", Button.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTag();
      }
    });
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_add_desc, "field 'circleDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.circle_add_setting_cover, "method 'settingCover'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_add_save_btn, "method 'applyCircle'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagLayout = null;
    target.applyStatus = null;
    target.addCirclePanel = null;
    target.applyResult = null;
    target.repeatBtn = null;
    target.imgCover = null;
    target.colorCover = null;
    target.circleName = null;
    target.address = null;
    target.tagGroup = null;
    target.addTagBtn = null;
    target.circleDesc = null;

    // Removing each listener releases the target it captured before the stored view itself is
    // dropped.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;

    this.target = null;
  }
}
