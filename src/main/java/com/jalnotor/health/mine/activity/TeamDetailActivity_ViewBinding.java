/*
 * Wires TeamDetailActivity's annotated view fields and click handler: the constructor looks up
 * each view by id in the given root and stores it on the target, and unbind clears them again.
 * Four views (out, apply, ranking, del) also get a debouncing click listener that forwards to
 * target.onClick. They are kept in fields so unbind can detach those listeners. The one-argument
 * constructor uses the activity window's decor view as the root, so the content view must already
 * be set. unbind may run once; a second call throws IllegalStateException.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  /**
   * These are held only so unbind can remove their listeners after the target's own fields are
   * cleared.
   */
  private View outClickView;
  private View applyClickView;
  private View rankingClickView;
  private View delClickView;

  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHis = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHis'", TextView.class);
    // The view is fetched once, cast into the field and reused for the listener, so the field and
    // the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onClick'");
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    outClickView = view;
    // DebouncingOnClickListener ignores a further click posted before the previous one has been
    // handled, so a quick double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
    target.llV = Utils.findRequiredView(source, R.id.ll, "field 'llV'");
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking' and method 'onClick'");
    target.tvRanking = Utils.castView(view, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    rankingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vApply = Utils.findRequiredView(source, R.id.ll_apply, "field 'vApply'");
    target.rvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'rvApply'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeamName = null;
    target.tvNum = null;
    target.tvHis = null;
    target.tvOut = null;
    target.rvMembers = null;
    target.llV = null;
    target.tvApply = null;
    target.tvRanking = null;
    target.vApply = null;
    target.rvApply = null;
    target.tvDel = null;

    outClickView.setOnClickListener(null);
    outClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
    rankingClickView.setOnClickListener(null);
    rankingClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;
  }
}
