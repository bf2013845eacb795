/*
 * Wires MineFragment to its layout. The constructor looks up four views into the fragment's fields
 * and attaches a debouncing click listener to each of eleven clickable views. Every listener
 * forwards to the fragment's single onClick, which switches on the view id. Each clickable view is
 * also kept in a field of its own so that unbind can detach its listener. unbind then drops every
 * reference, and calling it twice throws.
 */
package com.jalnotor.health.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.obridor.baselib.common.view.CommonItem;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View itemVersionView;

  /**
   * The clickable views other than item_version have no fragment field, so these fields are the
   * only references through which unbind can reach their listeners.
   */
  private View autoRunView;

  private View rlView;

  private View itemGroupView;

  private View itemLogoutView;

  private View itemAttentionView;

  private View tvPublishView;

  private View tvApplyView;

  private View itemDelView;

  private View itemPrivacyView;

  private View itemAgreementView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // This variable is reused for each clickable view in turn; its value is copied into that
    // view's own field before the next lookup replaces it.
    View view;
    // item_version is both a bound field and a click source, so it is fetched once, cast to
    // CommonItem for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.item_version, "field 'itemVersion' and method 'onClick'");
    target.itemVersion = Utils.castView(view, R.id.item_version, "field 'itemVersion'", CommonItem.class);
    itemVersionView = view;
    // Butter Knife's debouncing listener drops further clicks on any of these views until a
    // re-enable posted to the main thread runs. A quick double tap therefore opens one screen, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text names what needed the view and appears in the error thrown when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.auto_run, "method 'onClick'");
    autoRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_group, "method 'onClick'");
    itemGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onClick'");
    itemLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_attention, "method 'onClick'");
    itemAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_del, "method 'onClick'");
    itemDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy, "method 'onClick'");
    itemPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement, "method 'onClick'");
    itemAgreementView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a second unbind fails at the check above instead
    // of running again.
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.itemVersion = null;

    // Removing each listener stops the views from calling into the fragment after unbinding.
    itemVersionView.setOnClickListener(null);
    itemVersionView = null;
    autoRunView.setOnClickListener(null);
    autoRunView = null;
    rlView.setOnClickListener(null);
    rlView = null;
    itemGroupView.setOnClickListener(null);
    itemGroupView = null;
    itemLogoutView.setOnClickListener(null);
    itemLogoutView = null;
    itemAttentionView.setOnClickListener(null);
    itemAttentionView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    itemDelView.setOnClickListener(null);
    itemDelView = null;
    itemPrivacyView.setOnClickListener(null);
    itemPrivacyView = null;
    itemAgreementView.setOnClickListener(null);
    itemAgreementView = null;
  }
}
