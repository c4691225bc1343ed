/*
 * Looks up each of the seven views of an AddSceneryAdapter row by id and assigns it to the
 * matching ViewHolder field, and unbind later clears them. findRequiredViewAsType fails when a
 * view is missing or has the wrong type. Because the target is nulled last, unbind can succeed
 * only once.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class AddSceneryAdapter$ViewHolder_ViewBinding<T extends AddSceneryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddSceneryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.newBtn = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_new, "field 'newBtn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_sub_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_img, "field 'image'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_content, "field 'content'", TextView.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_del, "field 'delBtn'", ImageView.class);
    target.downBtn = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_down, "field 'downBtn'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.item_add_scenery_layout, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local means the null check and the clearing act on the same
    // reference; a second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newBtn = null;
    target.title = null;
    target.image = null;
    target.content = null;
    target.delBtn = null;
    target.downBtn = null;
    target.rootView = null;

    this.target = null;
  }
}
