/*
 * Wires OrgCircleAuthorized to its layout. The constructor copies the texts, image views and label
 * views from the source view into the activity's fields, which lets onCreate relabel them and
 * onselectMain show picked images. It also attaches click listeners that call the three upload
 * handlers and next. The clickable areas are separate layout containers, not the label views
 * stored in fields, so this class is the only holder of their references. unbind clears the
 * fields, detaches the four listeners and throws if called a second time.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class OrgCircleAuthorized_ViewBinding<T extends OrgCircleAuthorized> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields remembers one clickable container so unbind can remove its listener.
   */
  private View view2131296460;

  private View view2131296463;

  private View view2131296456;

  private View view2131296450;

  @UiThread
  public OrgCircleAuthorized_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time when an id is absent or the view has another class, with
    // the quoted field name in the message.
    target.orgText = Utils.findRequiredViewAsType(source, R.id.circle_authorized_org_text, "field 'orgText'", TextView.class);
    target.orgImg = Utils.findRequiredViewAsType(source, R.id.circle_authorized_org_img, "field 'orgImg'", ImageView.class);
    target.orgBtn = Utils.findRequiredViewAsType(source, R.id.circle_authorized_org_btn, "field 'orgBtn'", TextView.class);
    target.personalText = Utils.findRequiredViewAsType(source, R.id.circle_authorized_personl_text, "field 'personalText'", TextView.class);
    target.IdImgFront = Utils.findRequiredViewAsType(source, R.id.circle_authorized_personl_img_front, "field 'IdImgFront'", ImageView.class);
    target.IdImgFrontBtn = Utils.findRequiredViewAsType(source, R.id.circle_authorized_personl_img_front_btn, "field 'IdImgFrontBtn'", TextView.class);
    target.IdImgBack = Utils.findRequiredViewAsType(source, R.id.circle_authorized_personl_img_back, "field 'IdImgBack'", ImageView.class);
    target.IdImgBackBtn = Utils.findRequiredViewAsType(source, R.id.circle_authorized_personl_img_back_btn, "field 'IdImgBackBtn'", TextView.class);
    // The tap target is the surrounding layout, not the orgBtn label, so a tap anywhere in that
    // area calls updateOrgInfo, which selects slot 1.
    view = Utils.findRequiredView(source, R.id.circle_authorized_org_img_btn_layout, "method 'updateOrgInfo'");
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateOrgInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_authorized_personl_img_front_btn_layout, "method 'updateImgFront'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateImgFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_authorized_personl_img_back_btn_layout, "method 'updateImgBack'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateImgBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_authorized_next_btn, "method 'next'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgText = null;
    target.orgImg = null;
    target.orgBtn = null;
    target.personalText = null;
    target.IdImgFront = null;
    target.IdImgFrontBtn = null;
    target.IdImgBack = null;
    target.IdImgBackBtn = null;

    // Listeners are detached before the view references are dropped, since each one captures the
    // target activity.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;

    // Nulling the target arms the guard that rejects another unbind.
    this.target = null;
  }
}
