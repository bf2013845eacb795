/*
 * Binds EditUserActivity's nine view fields by id and sends avatar clicks to target.onClick. The
 * avatar view is kept in viewSource so unbind can clear its click listener after nulling the
 * fields. A second unbind throws.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.obridor.baselib.common.view.CommonEditTextItem;
import com.obridor.baselib.common.view.CommonItem;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  /**
   * Holds the avatar view so unbind can still reach it after target.imgAvatar has been set to
   * null.
   */
  private View viewSource;

  public EditUserActivity_ViewBinding(EditUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same view serves both as the imgAvatar
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so onClick's switch on the view id sees img_avatar.
        target.onClick(v);
      }
    });
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'itemNickname'", CommonEditTextItem.class);
    target.itemAge = Utils.findRequiredViewAsType(source, R.id.item_age, "field 'itemAge'", CommonEditTextItem.class);
    target.itemHeight = Utils.findRequiredViewAsType(source, R.id.item_height, "field 'itemHeight'", CommonEditTextItem.class);
    target.itemWeight = Utils.findRequiredViewAsType(source, R.id.item_weight, "field 'itemWeight'", CommonEditTextItem.class);
    target.itemWaistline = Utils.findRequiredViewAsType(source, R.id.item_waistline, "field 'itemWaistline'", CommonEditTextItem.class);
    target.itemIllness = Utils.findRequiredViewAsType(source, R.id.item_illness, "field 'itemIllness'", CommonItem.class);
    target.itemSport = Utils.findRequiredViewAsType(source, R.id.item_sport, "field 'itemSport'", CommonItem.class);
    target.itemIntro = Utils.findRequiredViewAsType(source, R.id.item_intro, "field 'itemIntro'", CommonEditTextItem.class);
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.itemNickname = null;
    target.itemAge = null;
    target.itemHeight = null;
    target.itemWeight = null;
    target.itemWaistline = null;
    target.itemIllness = null;
    target.itemSport = null;
    target.itemIntro = null;

    // Clearing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
