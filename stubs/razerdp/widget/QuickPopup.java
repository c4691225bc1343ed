// Stand-in for BasePopup 2.x (razerdp.widget): only what the app calls.
package razerdp.widget;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/** A popup whose content is a layout given by QuickPopupBuilder. */
public class QuickPopup extends BasePopupWindow {
    public QuickPopup(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public View onCreateContentView() {
        return null;
    }
}
