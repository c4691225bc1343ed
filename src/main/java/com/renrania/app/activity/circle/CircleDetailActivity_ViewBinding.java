/*
 * Connects the views of a CircleDetailActivity layout to the activity. Count, text, image, list
 * and layout fields are filled from required lookups, and eleven views get debouncing click
 * listeners that call methods such as changeBg, joinCircle or toAllOpus. A view that is both a
 * field and a click source is found once and cast, so the field and the listener share one object.
 * Each clicked view is also held here, so unbind can remove its listener after nulling the 24
 * target fields. The constructor is meant for the UI thread, and unbind may succeed only once.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a repeated unbind checks for that null.
   */
  protected T target;

  /**
   * The eleven views below are held only for unbind; back and toAllOpus have no field on the
   * target, so for those two these are the only references.
   */
  private View view2131296472;

  private View view2131296477;

  private View view2131296475;

  private View view2131296482;

  private View view2131296289;

  private View view2131296473;

  private View view2131296478;

  private View view2131296299;

  private View view2131296298;

  private View view2131296470;

  private View view2131296300;

  @UiThread
  public CircleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The four count views get no listener. A missing id or a view of another type throws, with
    // the quoted field name in the message.
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.circle_detail_view_count, "field 'viewCount'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.circle_detail_opus_count, "field 'opusCount'", TextView.class);
    target.activityCount = Utils.findRequiredViewAsType(source, R.id.circle_detail_activity_count, "field 'activityCount'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.circle_detail_member_count, "field 'memberCount'", TextView.class);
    // The cover image both fills cover and triggers changeBg, so it is looked up as a plain View
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.circle_detail_cover, "field 'cover' and method 'changeBg'");
    target.cover = Utils.castView(view, R.id.circle_detail_cover, "field 'cover'", ImageView.class);
    view2131296472 = view;
    // Like every listener here, this one holds target. The debounce flag is shared by all such
    // listeners, so a second tap on any bound view before clicks are re-enabled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_detail_head_photo, "field 'headPhoto' and method 'toUserInfo'");
    target.headPhoto = Utils.castView(view, R.id.circle_detail_head_photo, "field 'headPhoto'", ImageView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.circle_detail_desc, "field 'desc'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.circle_detail_address, "field 'address'", TextView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_detail_circle_name, "field 'circleName'", TextView.class);
    // The activity_detail_ ids are looked up in the same source view as the circle_detail_ ones,
    // so all of them must exist in this one layout.
    target.applyCount = Utils.findRequiredViewAsType(source, R.id.activity_detail_apply_count_btn, "field 'applyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_detail_edit_desc, "field 'editDescBtn' and method 'editDesc'");
    target.editDescBtn = Utils.castView(view, R.id.circle_detail_edit_desc, "field 'editDescBtn'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDesc();
      }
    });
    // editNameBtn is bound as a field only, unlike editDescBtn above, so tapping it calls nothing
    // through this binding.
    target.editNameBtn = Utils.findRequiredViewAsType(source, R.id.circle_detail_edit_name, "field 'editNameBtn'", ImageView.class);
    // Both RecyclerViews and the ListView are only stored here; no adapters or item clicks are set
    // in this class.
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.circle_detail_member_list, "field 'memberListView'", RecyclerView.class);
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.circle_detail_photo_list, "field 'photoListView'", RecyclerView.class);
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.circle_detail_activity_list, "field 'activityListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.circle_detail_menu, "field 'menu' and method 'openMenu'");
    target.menu = Utils.castView(view, R.id.circle_detail_menu, "field 'menu'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    // The all-activities row is bound as a LinearLayout, so castView throws if the layout gives
    // that id another view type.
    view = Utils.findRequiredView(source, R.id.activity_detail_activity_all_btn, "field 'activityLayout' and method 'toAllActivity'");
    target.activityLayout = Utils.castView(view, R.id.activity_detail_activity_all_btn, "field 'activityLayout'", LinearLayout.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_detail_create_activity_btn, "field 'createActivityBtn' and method 'toCreateActivity'");
    target.createActivityBtn = Utils.castView(view, R.id.circle_detail_create_activity_btn, "field 'createActivityBtn'", TextView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreateActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_detail_join_circle_btn, "field 'joinCircleBtn' and method 'joinCircle'");
    target.joinCircleBtn = Utils.castView(view, R.id.circle_detail_join_circle_btn, "field 'joinCircleBtn'", TextView.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinCircle();
      }
    });
    // addPhotoBtn is stored without a listener here.
    target.addPhotoBtn = Utils.findRequiredViewAsType(source, R.id.circle_detail_add_photo_btn, "field 'addPhotoBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_detail_member_all_btn, "field 'memberAllBtn' and method 'toAllMember'");
    target.memberAllBtn = Utils.castView(view, R.id.activity_detail_member_all_btn, "field 'memberAllBtn'", LinearLayout.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail_manager_member_btn, "field 'managerMemberBtn' and method 'managerMember'");
    target.managerMemberBtn = Utils.castView(view, R.id.activity_detail_manager_member_btn, "field 'managerMemberBtn'", LinearLayout.class);
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.managerMember();
      }
    });
    target.opusListTitle = Utils.findRequiredViewAsType(source, R.id.activity_detail_opus_all_flag, "field 'opusListTitle'", RelativeLayout.class);
    target.lockStatus = Utils.findRequiredViewAsType(source, R.id.circle_detail_lock_status, "field 'lockStatus'", RelativeLayout.class);
    // back and toAllOpus are method-only bindings: the view is not cast or stored on the target,
    // only in the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.circle_detail_back, "method 'back'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail_opus_all_btn, "method 'toAllOpus'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllOpus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with an exception, because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 24 fields set in the constructor are cleared, so after unbinding the activity holds no
    // view references and must not read these fields.
    target.viewCount = null;
    target.opusCount = null;
    target.activityCount = null;
    target.memberCount = null;
    target.cover = null;
    target.headPhoto = null;
    target.desc = null;
    target.address = null;
    target.circleName = null;
    target.applyCount = null;
    target.editDescBtn = null;
    target.editNameBtn = null;
    target.memberListView = null;
    target.photoListView = null;
    target.activityListView = null;
    target.menu = null;
    target.activityLayout = null;
    target.createActivityBtn = null;
    target.joinCircleBtn = null;
    target.addPhotoBtn = null;
    target.memberAllBtn = null;
    target.managerMemberBtn = null;
    target.opusListTitle = null;
    target.lockStatus = null;

    // Removing each of the eleven listeners drops the target it captured before the stored view is
    // released.
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;

    // Cleared last, so the null check above only passes again for a binding that has not been
    // unbound.
    this.target = null;
  }
}
