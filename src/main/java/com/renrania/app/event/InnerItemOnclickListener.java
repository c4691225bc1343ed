/*
 * Callbacks for click and long-click on a view inside a list item.
 */
package com.renrania.app.event;

import android.view.View;

public interface InnerItemOnclickListener {
    void itemClick(View v);
    void itemLongClick(View v);
}
