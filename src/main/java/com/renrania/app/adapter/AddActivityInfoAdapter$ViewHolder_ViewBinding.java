/*
 * Connects the seven widgets of an AddActivityInfoAdapter.ViewHolder to a row view by id and type,
 * and later releases them. Construction needs a row holding every id. unbind clears the same seven
 * fields and the target, after which a second unbind throws.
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

public class AddActivityInfoAdapter$ViewHolder_ViewBinding<T extends AddActivityInfoAdapter.ViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public AddActivityInfoAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;
    // Each lookup requires the id with the given widget type, and the quoted name labels the field
    // in the error raised when the lookup fails.
    target.newBtn =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_add_scenery_new,
        "field 'newBtn'", ImageView.class);
    target.title =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_add_scenery_sub_title,
        "field 'title'", TextView.class);
    target.image =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_add_scenery_img,
        "field 'image'", ImageView.class);
    target.content =
      Utils.<TextView>findRequiredViewAsType(view, R.id.item_add_scenery_content,
        "field 'content'", TextView.class);
    target.delBtn =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_add_scenery_del,
        "field 'delBtn'", ImageView.class);
    target.downBtn =
      Utils.<ImageView>findRequiredViewAsType(view, R.id.item_add_scenery_down,
        "field 'downBtn'", ImageView.class);
    // The row's outer layout, which AddActivityInfoAdapter uses to take focus away from the title
    // and content.
    target.rootView =
      Utils.<LinearLayout>findRequiredViewAsType(view, R.id.item_add_scenery_layout,
        "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.newBtn = null;
      target.title = null;
      target.image = null;
      target.content = null;
      target.delBtn = null;
      target.downBtn = null;
      target.rootView = null;
      // Nulling target last is what lets the check above detect a repeated unbind.
      this.target = null;
      return;
    }
  }
}
