/*
 * Connects UserInfoActivity to its layout. The constructor looks up each view the activity needs,
 * stores it in the matching field, and sends clicks on four views to the activity's onClick
 * through debouncing listeners. unbind undoes all of this: it nulls the activity's fields,
 * detaches those listeners, and refuses to run twice. The target must be bound before onCreate's
 * code touches the fields, and unbind must come only after binding.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check in unbind relies on this to detect a second call.
   */
  private UserInfoActivity target;

  /**
   * Keeps the attention view so unbind can remove its click listener.
   */
  private View view7f0a0337;

  private View view7f0a01dd;

  private View view7f0a01d2;

  private View view7f0a01df;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With only the activity given, the window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the view id is missing from the layout or has the
    // wrong type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.tvAppoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'tvAppoint'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The attention view is found once and used both as the tvAttention field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view7f0a0337 = view;
    // The debouncing listener passes clicks to onClick, where the view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onClick'");
    view7f0a01dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appoint, "method 'onClick'");
    view7f0a01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onClick'");
    view7f0a01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that may already have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvNickName = null;
    target.tvFlag = null;
    target.tvPublish = null;
    target.tvAppoint = null;
    target.tvTeam = null;
    target.refreshLayout = null;
    target.rv = null;
    target.tvAttention = null;

    // Removing listeners keeps the views from holding on to the unbound activity through their
    // anonymous callbacks.
    view7f0a0337.setOnClickListener(null);
    view7f0a0337 = null;
    view7f0a01dd.setOnClickListener(null);
    view7f0a01dd = null;
    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
  }
}
