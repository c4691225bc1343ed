/*
 * Supplies the fragment_add layout and does no setup in init, so the page shows only its static
 * layout.
 */
package com.renrania.app.activity.add;

import com.renrania.app.R;
import com.renrania.app.base.BaseFragment;

/**
 * 发布占位页: 选中时主页面打开发布弹窗
 */
public class AddFragment extends BaseFragment {

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_add;
    }

    @Override
    protected void init() {
    }
}
