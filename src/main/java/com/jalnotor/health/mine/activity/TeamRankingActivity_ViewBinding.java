/*
 * Binds TeamRankingActivity's rv and rl fields by id from the given root, which defaults to the
 * window's decor view. unbind clears both fields and throws if it is called a second time.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

public class TeamRankingActivity_ViewBinding implements Unbinder {
  private TeamRankingActivity target;

  public TeamRankingActivity_ViewBinding(TeamRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamRankingActivity_ViewBinding(TeamRankingActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // rl is bound as a plain View because the activity only captures it as an image for sharing.
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
  }

  @Override
  public void unbind() {
    TeamRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rl = null;
  }
}
