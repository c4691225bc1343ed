/*
 * Connects AddSceneryNextActivity's five @BindView fields to views found under the given root
 * view. It also attaches debounced click listeners that call share() and toAddTag(). unbind()
 * reverses this: it nulls the fields, detaches both listeners and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.renrania.app.widget.tag.FlowTagLayout;

import me.gujun.android.taggroup.TagGroup;

public class AddSceneryNextActivity_ViewBinding<T extends AddSceneryNextActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the share image view so unbind can remove the click listener set below.
   */
  private View view2131296368;

  /**
   * Keeps the add-tag button so unbind can remove its click listener.
   */
  private View view2131296371;

  @UiThread
  public AddSceneryNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type fails here with an error that names the quoted
    // field.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.add_scenery_next_tag, "field 'tagLayout'", FlowTagLayout.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.add_scenery_next_address, "field 'addressView'", EditText.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.add_scenery_next_address_share, "field 'addressShareBtn' and method 'share'");
    target.addressShareBtn = Utils.castView(view, R.id.add_scenery_next_address_share, "field 'addressShareBtn'", ImageView.class);
    view2131296368 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not toggle
    // sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.add_scenery_next_tag_group, "field 'tagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.add_scenery_next_tag_group_add, "field 'addTagBtn' and method 'toAddTag'");
    target.addTagBtn = Utils.castView(view, R.id.add_scenery_next_tag_group_add, "field 'addTagBtn'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding state is single-use; once cleared, any further unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagLayout = null;
    target.addressView = null;
    target.addressShareBtn = null;
    target.tagGroup = null;
    target.addTagBtn = null;

    // Detaching the listeners drops their references to target, which would otherwise outlive the
    // cleared fields.
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;

    this.target = null;
  }
}
