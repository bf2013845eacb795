/*
 * Connects SportFragment's annotated fields to views in its layout and routes clicks on tv_tired
 * to the fragment's onClick. The constructor looks up each view by id and assigns the matching
 * field, keeping the clicked view so its listener can be removed later. unbind clears every field
 * and that listener. It may run only once, because the target is nulled on the first call.
 */
package com.jalnotor.health.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnotor.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * Held only so unbind can detach the click listener it installs.
   */
  private View view7f0903e1;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type; the quoted text names the
    // field in that error.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvFreq = Utils.findRequiredViewAsType(source, R.id.tv_freq, "field 'tvFreq'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvState'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvDebug = Utils.findRequiredViewAsType(source, R.id.tv_debug, "field 'tvDebug'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.idExoPlayerVIew, "field 'playerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.tv_tired, "method 'onClick'");
    view7f0903e1 = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so one
    // burst of taps opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.tvStep = null;
    target.tvFreq = null;
    target.refreshLayout = null;
    target.rv = null;
    target.tvSuggest = null;
    target.tvTime = null;
    target.tvState = null;
    target.tv2 = null;
    target.tvDebug = null;
    target.rlStatus = null;
    target.playerView = null;

    // Removes the listener so the view no longer holds this binding or the fragment.
    view7f0903e1.setOnClickListener(null);
    view7f0903e1 = null;
  }
}
