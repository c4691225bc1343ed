// Stand-in for BasePopup 2.x (razerdp.basepopup): only what the app calls.
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/** A popup shown as a Dialog window at the popup gravity; the content view is made in the constructor. */
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final Dialog dialog;
    private int gravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this(context, 0);
    }

    /** layoutId != 0: that layout is the content instead of onCreateContentView(). */
    protected BasePopupWindow(Context context, int layoutId) {
        this.context = context;
        contentView = layoutId != 0 ? createPopupById(layoutId) : onCreateContentView();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        dialog.setContentView(contentView, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public void showPopupWindow() {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(contentView.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    /**
     * The popup closes at once here, and onCreateDismissAnimation is never used, unlike BasePopup,
     * which plays that animation before the popup goes.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
