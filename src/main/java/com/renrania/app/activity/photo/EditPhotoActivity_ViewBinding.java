/*
 * Binds the edit-photo screen's views from a source view into the fields of an EditPhotoActivity,
 * and wires five clickable views to the activity's handler methods. The constructor looks up each
 * required view by resource id and casts it to the widget type the field expects. It keeps every
 * clickable view in a private field so that unbind can detach its listener later. unbind clears
 * the target's fields, removes the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.renrania.app.widget.tag.FlowTagLayout;

import me.gujun.android.taggroup.TagGroup;

public class EditPhotoActivity_ViewBinding<T extends EditPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views separately from the target's fields, because unbind
   * still needs them after it has nulled the target's fields.
   */
  private View circleLayoutClick;

  private View shareAddressClick;

  private View addTagBtnClick;

  private View privateLayoutClick;

  private View addressBtnClick;

  /**
   * Each lookup fails with the quoted description, naming the field or method it was for, when the
   * id is not found in source, so the layout must contain every id used here.
   */
  @UiThread
  public EditPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.add_photo_tag, "field 'tagLayout'", FlowTagLayout.class);
    // The view is found once as a plain View and then cast, so the same reference fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.add_photo_circle_ly, "field 'circleLayout' and method 'toCircleList'");
    target.circleLayout = Utils.castView(view, R.id.add_photo_circle_ly, "field 'circleLayout'", RelativeLayout.class);
    circleLayoutClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // toCircleList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCircleList();
      }
    });
    target.photosGridView = Utils.findRequiredViewAsType(source, R.id.photo_add_grid_view, "field 'photosGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_share_address, "field 'shareAddress' and method 'share'");
    target.shareAddress = Utils.castView(view, R.id.add_photo_share_address, "field 'shareAddress'", ImageView.class);
    shareAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.priveteBtn = Utils.findRequiredViewAsType(source, R.id.add_photo_privete, "field 'priveteBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_add_btn, "field 'addTagBtn' and method 'toAddTag'");
    target.addTagBtn = Utils.castView(view, R.id.add_photo_add_btn, "field 'addTagBtn'", Button.class);
    addTagBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTag();
      }
    });
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.add_photo_tag_group, "field 'tagGroup'", TagGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_photo_title, "field 'title'", EditText.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.add_photo_desc, "field 'desc'", EditText.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.add_photo_address, "field 'addressView'", EditText.class);
    target.circleFlag = Utils.findRequiredViewAsType(source, R.id.add_photo_circle_flag, "field 'circleFlag'", ImageView.class);
    target.circleNameTextView = Utils.findRequiredViewAsType(source, R.id.add_photo_circle_name, "field 'circleNameTextView'", TextView.class);
    target.circleListIcon = Utils.findRequiredViewAsType(source, R.id.add_photo_circle_list_icon, "field 'circleListIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_privete_ly, "field 'privateLayout' and method 'privateEvent'");
    target.privateLayout = Utils.castView(view, R.id.add_photo_privete_ly, "field 'privateLayout'", LinearLayout.class);
    privateLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateEvent();
      }
    });
    // The address button has no field on the target, only a click handler, so addressBtnClick is
    // its only reference and unbind has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.add_photo_address_btn, "method 'refreshLocation'");
    addressBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run, because the last step of unbind sets it to null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagLayout = null;
    target.circleLayout = null;
    target.photosGridView = null;
    target.shareAddress = null;
    target.priveteBtn = null;
    target.addTagBtn = null;
    target.tagGroup = null;
    target.title = null;
    target.desc = null;
    target.addressView = null;
    target.circleFlag = null;
    target.circleNameTextView = null;
    target.circleListIcon = null;
    target.privateLayout = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    circleLayoutClick.setOnClickListener(null);
    circleLayoutClick = null;
    shareAddressClick.setOnClickListener(null);
    shareAddressClick = null;
    addTagBtnClick.setOnClickListener(null);
    addTagBtnClick = null;
    privateLayoutClick.setOnClickListener(null);
    privateLayoutClick = null;
    addressBtnClick.setOnClickListener(null);
    addressBtnClick = null;

    this.target = null;
  }
}
