/*
 * Fills MemberRankingActivity's rv and rl fields from the view tree by id, and nulls them on
 * unbind.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

public class MemberRankingActivity_ViewBinding implements Unbinder {
  private MemberRankingActivity target;

  public MemberRankingActivity_ViewBinding(MemberRankingActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberRankingActivity_ViewBinding(MemberRankingActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Bound as a plain View because it is only rendered to a bitmap for sharing.
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
  }

  @Override
  public void unbind() {
    MemberRankingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rl = null;
  }
}
