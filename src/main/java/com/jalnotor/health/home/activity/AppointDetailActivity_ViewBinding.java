/*
 * Construction fills 23 view fields of AppointDetailActivity from a source view and keeps a
 * private reference to each of the five clickable views; unbind reverses both by nulling the 23
 * fields and detaching the five listeners, so the two halves must be kept in step whenever a view
 * is added or removed. Every lookup is required: if the layout lacks one of the ids, construction
 * throws with the field or method named in the description string. All five click routes call the
 * same target.onClick, which has to tell the views apart by their id.
 */
package com.jalnotor.health.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

/**
 * ButterKnife binder for AppointDetailActivity. It looks up the required views, assigns the fields,
 * and routes tv_apply, tv_send, img_del, img_edit and img_address to onClick.
 */
public class AppointDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  private AppointDetailActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because tv_send has no
   * field and because unbind still needs them to remove listeners after the fields are nulled.
   */
  private View imgAddressView;

  private View tvApplyView;

  private View imgDelView;

  private View imgEditView;

  private View tvSendView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content; the content view must already be set when this runs.
   */
  public AppointDetailActivity_ViewBinding(AppointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointDetailActivity_ViewBinding(final AppointDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once, cast into its field, kept for unbind
    // and then given its listener.
    View view;
    target.rvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'rvApply'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.rvJoin = Utils.findRequiredViewAsType(source, R.id.rv_join, "field 'rvJoin'", RecyclerView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    target.vAddress = Utils.findRequiredView(source, R.id.rl_address, "field 'vAddress'");
    view = Utils.findRequiredView(source, R.id.img_address, "field 'imgAddress' and method 'onClick'");
    // castView checks the widget type after the lookup, so a wrong type in the layout fails here
    // with the field name rather than at some later cast.
    target.imgAddress = Utils.castView(view, R.id.img_address, "field 'imgAddress'", ImageView.class);
    imgAddressView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one's dispatch has
    // finished, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vComment = Utils.findRequiredView(source, R.id.ll_comment, "field 'vComment'");
    target.tvApplyNull = Utils.findRequiredViewAsType(source, R.id.tv_apply_null, "field 'tvApplyNull'", TextView.class);
    target.tvJoinNull = Utils.findRequiredViewAsType(source, R.id.tv_join_null, "field 'tvJoinNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'rlApply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imgDel' and method 'onClick'");
    target.imgDel = Utils.castView(view, R.id.img_del, "field 'imgDel'", ImageView.class);
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlSendComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlSendComment'", RelativeLayout.class);
    target.vCommentNull = Utils.findRequiredView(source, R.id.ll_comment_null, "field 'vCommentNull'");
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.rlJoin = Utils.findRequiredViewAsType(source, R.id.rl_join, "field 'rlJoin'", RelativeLayout.class);
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_send has no field; it is bound for the click only.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    // Kept only so that unbind can remove this listener.
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected, and any later use of them fails
    // with a NullPointerException.
    target.rvApply = null;
    target.rvComment = null;
    target.rvJoin = null;
    target.tvContact = null;
    target.tvNickname = null;
    target.edComment = null;
    target.vAddress = null;
    target.imgAddress = null;
    target.vComment = null;
    target.tvApplyNull = null;
    target.tvJoinNull = null;
    target.tvApply = null;
    target.rlApply = null;
    target.imgDel = null;
    target.tvAddress = null;
    target.imgAvatar = null;
    target.tvContent = null;
    target.rlSendComment = null;
    target.vCommentNull = null;
    target.tvPeople = null;
    target.rlJoin = null;
    target.rl = null;
    target.imgEdit = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    imgAddressView.setOnClickListener(null);
    imgAddressView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
