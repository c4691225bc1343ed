/*
 * Builds a bottom tab item entirely in code: a vertical, centred layout with a 24 dp icon above a
 * 12 sp title, filling the whole tab. The icon resources and the title come from initialize. Every
 * change to them or to either text colour reapplies the remembered checked state through
 * setChecked, so the icon and title colour on screen always match mChecked.
 */
package com.renrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrania.app.utils.StringUtils;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab: an icon over a title; checking swaps the icon and the title colour.
 */
public class CustomNormalButtomItem extends BaseTabItem {

    private ImageView mIcon;
    private TextView mTitle;
    /**
     * Both resource ids are 0 until initialize runs, and setImageResource(0) shows no image, so a
     * tab drawn before initialize has no icon.
     */
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    /**
     * Both colours start as the same grey, so checking changes only the icon until
     * setTextCheckedColor is called.
     */
    private int mDefaultTextColor = 0xFF666666;
    private int mCheckedTextColor = 0xFF666666;
    /**
     * Remembered so that initialize and the colour setters can reapply the state the tab strip
     * last set.
     */
    private boolean mChecked;

    public CustomNormalButtomItem(Context context) {
        // Delegates with null attributes, so both constructors build the same views.
        this(context, null);
    }

    public CustomNormalButtomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp is converted to pixels once, at construction: at density 3 that is 72 px.
        int size = StringUtils.dp2px(context, 24);
        mIcon = new ImageView(context);
        layout.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(context);
        // setTextSize with a single argument uses sp units.
        mTitle.setTextSize(12);
        layout.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        // Reapplies the remembered state so the new icons show at once, whether the tab is checked
        // or not.
        setChecked(mChecked);
    }

    /**
     * 指定图标大小（px）
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title, int width, int height) {
        // Changes the LayoutParams object set in the constructor in place; the values are raw
        // pixels and replace the 24 dp square.
        mIcon.getLayoutParams().width = width;
        mIcon.getLayoutParams().height = height;
        initialize(drawableRes, checkedDrawableRes, title);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public String getTitle() {
        // Returns the text on screen, so it is empty until initialize sets a title.
        return mTitle.getText().toString();
    }
}
