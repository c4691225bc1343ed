/*
 * Binds the views of an AddPhotoActivity layout into the activity's fields and attaches five
 * debounced click handlers that call its methods. The constructor looks up each view by resource
 * id under source and fails through Utils if a required view is missing or has the wrong type. It
 * keeps a private reference to every view that got a click listener so that unbind can detach it
 * later. The constructor must run on the UI thread before the fields are used. unbind can run only
 * once, because a second call finds target cleared and throws.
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

public class AddPhotoActivity_ViewBinding<T extends AddPhotoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each private View field holds one view that received a click listener, so that unbind can
   * remove that listener.
   */
  private View view2131296353;

  private View view2131296358;

  private View view2131296348;

  private View view2131296357;

  private View view2131296350;

  @UiThread
  public AddPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted description goes into the
    // error message when the view is absent or of another type.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.add_photo_tag, "field 'tagLayout'", FlowTagLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.add_photo_circle_ly, "field 'circleLayout' and method 'toCircleList'");
    target.circleLayout = Utils.castView(view, R.id.add_photo_circle_ly, "field 'circleLayout'", RelativeLayout.class);
    view2131296353 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled, so a
    // quick double tap calls toCircleList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCircleList();
      }
    });
    target.photosGridView = Utils.findRequiredViewAsType(source, R.id.photo_add_grid_view, "field 'photosGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_share_address, "field 'shareAddress' and method 'share'");
    target.shareAddress = Utils.castView(view, R.id.add_photo_share_address, "field 'shareAddress'", ImageView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // priveteBtn is bound as a field only. Clicks on the private area are handled by privateLayout
    // further down.
    target.priveteBtn = Utils.findRequiredViewAsType(source, R.id.add_photo_privete, "field 'priveteBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_add_btn, "field 'addTagBtn' and method 'toAddTag'");
    target.addTagBtn = Utils.castView(view, R.id.add_photo_add_btn, "field 'addTagBtn'", Button.class);
    view2131296348 = view;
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
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateEvent();
      }
    });
    // This button is bound only for its click handler, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.add_photo_address_btn, "method 'refreshLocation'");
    view2131296350 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its references to views of the torn-down layout.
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

    // Listeners are removed before the references are cleared, because each anonymous listener
    // captures target and would keep the activity reachable from its view.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;

    this.target = null;
  }
}
