/*
 * Callbacks for item click and long-click, given the view and its position.
 */
package com.renrania.app.event;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    void onLongClick(View view,int position);
}
