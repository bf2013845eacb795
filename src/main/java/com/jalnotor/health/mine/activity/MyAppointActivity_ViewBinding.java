/*
 * Binds MyAppointActivity's refresh layout and list view from a root view and nulls them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root, and
 * each required lookup fails if its id is missing or has the wrong type.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAppointActivity_ViewBinding implements Unbinder {
  private MyAppointActivity target;

  @UiThread
  public MyAppointActivity_ViewBinding(MyAppointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAppointActivity_ViewBinding(MyAppointActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
  }
}
