// Stand-in for XPopup 1.x (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
