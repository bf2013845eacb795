/*
 * Binds MyTeamListActivity's refresh layout, list and rank label, and sends rank-label clicks to
 * the activity's onClick. The rank view is kept in its own field so that unbind can still remove
 * its click listener after it has cleared the activity's fields. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamListActivity_ViewBinding implements Unbinder {
  private MyTeamListActivity target;

  private View tvRankView;

  @UiThread
  public MyTeamListActivity_ViewBinding(MyTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamListActivity_ViewBinding(final MyTeamListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // This looks the view up once as a plain View, so the same reference fills the typed field and
    // carries the listener.
    View view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    tvRankView = view;
    // DebouncingOnClickListener ignores a click that follows too soon after another, so quick
    // repeated taps don't open the ranking screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
    target.tvRank = null;

    // Removing the listener drops its reference to the activity.
    tvRankView.setOnClickListener(null);
    tvRankView = null;
  }
}
