package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MessageIndexActivity_ViewBinding<T extends MessageIndexActivity> implements Unbinder {
  protected T target;

  private View view2131296873;

  private View view2131296868;

  private View view2131296870;

  private View view2131296864;

  private View view2131296866;

  @UiThread
  public MessageIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.ms_index_like_count, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.ms_index_comment_count, "field 'commentCount'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.ms_index_fans_count, "field 'fansCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ms_index_sys_tab, "field 'sysTab' and method 'showSys'");
    target.sysTab = Utils.castView(view, R.id.ms_index_sys_tab, "field 'sysTab'", TextView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSys();
      }
    });
    view = Utils.findRequiredView(source, R.id.ms_index_activity_tab, "field 'activityTab' and method 'showActivity'");
    target.activityTab = Utils.castView(view, R.id.ms_index_activity_tab, "field 'activityTab'", TextView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showActivity();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.ms_index_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ms_index_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ms_index_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ms_index_like, "method 'toLike'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.ms_index_comment, "method 'toComment'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ms_index_fans, "method 'toFans'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFans();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.likeCount = null;
    target.commentCount = null;
    target.fansCount = null;
    target.sysTab = null;
    target.activityTab = null;
    target.loading = null;
    target.refreshLayout = null;
    target.listView = null;

    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;

    this.target = null;
  }
}
