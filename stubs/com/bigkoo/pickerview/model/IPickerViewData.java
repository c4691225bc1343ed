// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.model;

/** An option item that supplies its own picker text. */
public interface IPickerViewData {
    String getPickerViewText();
}
