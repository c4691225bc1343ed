// Stand-in for BasePopup 2.x (razerdp.basepopup): only what the app calls.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

import razerdp.widget.QuickPopup;

public class QuickPopupBuilder {
    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    /** Shows the popup at the config's gravity (the anchor is not used for placement). */
    public QuickPopup show(View anchor) {
        final QuickPopup popup = new QuickPopup(context, layoutId);
        popup.setPopupGravity(config.gravity);
        for (final QuickPopupConfig.Click click : config.clicks) {
            View view = popup.findViewById(click.viewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.listener.onClick(v);
                    if (click.dismiss) {
                        popup.dismiss();
                    }
                }
            });
        }
        // The anchor is ignored here, unlike BasePopup's show(View), which positions the popup
        // relative to it.
        popup.showPopupWindow();
        return popup;
    }
}
