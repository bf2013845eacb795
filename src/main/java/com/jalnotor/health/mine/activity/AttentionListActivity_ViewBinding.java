/*
 * Fills AttentionListActivity's refreshLayout and rv fields from the view tree by id, and nulls
 * them again on unbind.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionListActivity_ViewBinding implements Unbinder {
  private AttentionListActivity target;

  public AttentionListActivity_ViewBinding(AttentionListActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views once the content
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AttentionListActivity_ViewBinding(AttentionListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttentionListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
  }
}
