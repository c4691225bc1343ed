package com.renrania.app.widget.tag;

import java.util.List;

/**
 * Told every selection change with ALL selected positions.
 */
public interface OnTagSelectListener {
    /**
     * Gets a new list on each call: checked positions in ascending order, empty when nothing is
     * checked.
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
