// Stand-in for BasePopup 2.x (razerdp.basepopup): only what the app calls.
package razerdp.basepopup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    final List<Click> clicks = new ArrayList<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Clicking viewId calls listener, then dismisses the popup when dismissWhenClick. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        Click click = new Click();
        click.viewId = viewId;
        click.listener = listener;
        click.dismiss = dismissWhenClick;
        clicks.add(click);
        return this;
    }

    static class Click {
        int viewId;
        View.OnClickListener listener;
        boolean dismiss;
    }
}
