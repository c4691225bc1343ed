/*
 * Shows a one-time coaching overlay for the tab number passed as "tipType" (default 1). initIndex
 * picks the highlight and the hint image, and each tap on the layout either moves to the next step
 * or dismisses the overlay. Types 1 and 4 have two steps, tracked by currentIndex; all other types
 * have one. Dismissing stores "true" under "tipFlag_<type>", which MainActivity.openTipActivity
 * checks so that it never opens the same tip again.
 */
package com.renrania.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renrania.app.base.BaseActivity;
import com.renrania.app.utils.StringUtils;

public class TipActivity extends BaseActivity {

    @BindView(R.id.tip_layout)
    RelativeLayout tipLayout;

    @BindView(R.id.tip_info)
    ImageView tipImage;

    @BindView(R.id.tip_index)
    ImageView tipIndexNav;

    @BindView(R.id.tip_discovery)
    ImageView tipdiscoveryNav;

    @BindView(R.id.tip_extra)
    ImageView tipextraNav;

    @BindView(R.id.tip_purbish)
    ImageView tipPurbishNav;

    @BindView(R.id.tip_my)
    ImageView tipMyNav;

    /**
     * Tab number from the intent; MainActivity passes values 1 to 4.
     */
    private Integer tipType = 1;

    /**
     * 0 on the first step, 1 after the first tap on a two-step tip.
     */
    private Integer currentIndex = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoRequestedOrientation();
        super.onCreate(savedInstanceState);
        tipType = getIntent().getIntExtra("tipType", 1);
        initIndex();
    }


    /**
     * 按提示类型初始化提示图
     */
    public void initIndex() {
        // Type 1 keeps the layout's initial state; each of types 2 to 4 hides tipIndexNav and
        // shows its own highlight and image.
        if (tipType == 2) {
            tipIndexNav.setVisibility(View.INVISIBLE);
            tipdiscoveryNav.setVisibility(View.VISIBLE);
            tipImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.hint_discovery_arrow1));
        } else if (tipType == 3) {
            tipIndexNav.setVisibility(View.INVISIBLE);
            tipextraNav.setVisibility(View.VISIBLE);
            tipImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.hint_extra_arrow1));
        } else if (tipType == 4) {
            tipIndexNav.setVisibility(View.INVISIBLE);
            tipMyNav.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
            // An anchor of 0 removes the ABOVE rule, so the image can be centered in the parent
            // instead.
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.hint_my_arrow1));
        }
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1: the first tap switches to the publish highlight and image; the second
                // tap stores the flag and closes.
                if (tipType == 1) {
                    if (currentIndex == 0) {
                        tipIndexNav.setVisibility(View.INVISIBLE);
                        tipPurbishNav.setVisibility(View.VISIBLE);
                        tipImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.hint_publish_arrow1));
                        currentIndex = 1;
                    } else {
                        putSp("tipFlag_" + tipType, "true");
                        finish();
                    }
                } else if (tipType == 4) {
                    if (currentIndex == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
                        // The second step of type 4 places the image 240 dp below the top and
                        // removes the horizontal centering.
                        layoutParams.topMargin = StringUtils.dp2px(TipActivity.this, 240);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        tipImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.hint_my_arrow2));
                        currentIndex = 1;
                    } else {
                        finish();
                        putSp("tipFlag_" + tipType, "true");
                    }
                } else {
                    // Types 2 and 3, and any other value, store the flag and close on the first
                    // tap.
                    putSp("tipFlag_" + tipType, "true");
                    finish();
                }
            }
        });
    }

    /**
     * Every call to finish, including those from the tap handler, goes to closePopupWindow instead
     * of Activity.finish.
     */
    @Override
    public void finish() {
        closePopupWindow();
    }
}
