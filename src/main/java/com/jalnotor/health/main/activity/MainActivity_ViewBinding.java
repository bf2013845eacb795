/*
 * Connects MainActivity's bottom bar to its inflated layout. The constructor stores the bar
 * container and the unread-count label, routes the home, order and mine tabs to the activity's
 * single onClick, which tells them apart by view id, and also collects those three tabs into the
 * tvs array. unbind clears every field and listener once and fails if called again.
 */
package com.jalnotor.health.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvHomeView;
  private View tvOrderView;
  private View tvMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only an activity, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, since the container is only shown, hidden or measured, not read as
    // text.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.tvUnCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
    tvHomeView = view;
    // Debouncing keeps quick repeated taps on a tab from all reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onClick'");
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The array order is fixed as home, order, mine, so an index into tvs always means the same
    // tab; required lookups throw when a view is missing, so no null is filtered out in practice.
    target.tvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvs'", TextView.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Fails here on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.tvUnCount = null;
    target.tvs = null;

    // Removing the listeners drops their references to the activity held by the tab views.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
