/*
 * Fills seven fields of VoiceDialogActivity from a source view and keeps the two clickable views
 * privately, so unbind can still detach their listeners after the fields are nulled. A field added
 * to one half must also be added to the other. Any missing id makes construction throw, with the
 * field named in the description string.
 */
package com.jalnotor.health.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

/**
 * ButterKnife binder for VoiceDialogActivity. It looks up the call screen's views and routes
 * tv_cancel and tv_sure to onClick.
 */
public class VoiceDialogActivity_ViewBinding implements Unbinder {
  private VoiceDialogActivity target;

  private View tvCancelView;

  private View tvSureView;

  /**
   * Uses the window's decor view as the root, so the activity must have set its content view
   * before binding.
   */
  public VoiceDialogActivity_ViewBinding(VoiceDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceDialogActivity_ViewBinding(final VoiceDialogActivity target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Cancel and sure share one onClick, so that method has to branch on the view id; the
    // debouncing listener lets a quick double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with findRequiredView alone, so no type check is made and any view type is accepted.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
  }

  @Override
  public void unbind() {
    VoiceDialogActivity target = this.target;
    // A second unbind throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvTip = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.v = null;

    // Detaching the listeners drops their reference to the activity held through the captured
    // target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
