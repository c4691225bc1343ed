/*
 * Fills WalletPayFragment's three view fields with views looked up by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class WalletPayFragment_ViewBinding<T extends WalletPayFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WalletPayFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name is used in the error message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.wallet_income_listView, "field 'listView'", ListView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.wallet_income_loading, "field 'loading'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.wallet_income_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second unbind call throws here rather than
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.listView = null;
        target.loading = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
