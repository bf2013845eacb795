/*
 * Binds PublishActivity's annotated fields to views found under a root view and routes clicks on
 * the five clickable rows to its single onClick, which switches on the view id. All binding
 * happens in the constructor. unbind reverses it by nulling the target's fields and detaching each
 * stored listener, and it may run only once.
 */
package com.jalnotor.health.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.health.R;
import com.obridor.baselib.common.view.CommonEditTextItem;
import com.obridor.baselib.common.view.CommonItem;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131362211;

  private View view2131362192;

  private View view2131362212;

  private View view2131362217;

  private View view2131362190;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set before
   * this runs.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; its message names the field and method that
    // depend on the view.
    view = Utils.findRequiredView(source, R.id.item_theme, "field 'itemTheme' and method 'onClick'");
    target.itemTheme = Utils.castView(view, R.id.item_theme, "field 'itemTheme'", CommonItem.class);
    view2131362211 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled, so a double tap opens one picker or launcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_time, "field 'itemTime' and method 'onClick'");
    target.itemTime = Utils.castView(view, R.id.item_time, "field 'itemTime'", CommonItem.class);
    view2131362212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_end_time, "field 'itemEndTime' and method 'onClick'");
    target.itemEndTime = Utils.castView(view, R.id.item_end_time, "field 'itemEndTime'", CommonItem.class);
    view2131362192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_type, "field 'itemType' and method 'onClick'");
    target.itemType = Utils.castView(view, R.id.item_type, "field 'itemType'", CommonItem.class);
    view2131362217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head-count row has no click handler, so it is looked up and cast in one step, and no
    // view is kept for unbind.
    target.itemPeopleNum = Utils.findRequiredViewAsType(source, R.id.item_people_num, "field 'itemPeopleNum'", CommonEditTextItem.class);
    view = Utils.findRequiredView(source, R.id.item_destination, "field 'itemAddress' and method 'onClick'");
    target.itemAddress = Utils.castView(view, R.id.item_destination, "field 'itemAddress'", CommonItem.class);
    view2131362190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // The target is cleared before anything else, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTheme = null;
    target.itemTime = null;
    target.itemEndTime = null;
    target.itemType = null;
    target.itemPeopleNum = null;
    target.itemAddress = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131362211.setOnClickListener(null);
    view2131362211 = null;
    view2131362212.setOnClickListener(null);
    view2131362212 = null;
    view2131362192.setOnClickListener(null);
    view2131362192 = null;
    view2131362217.setOnClickListener(null);
    view2131362217 = null;
    view2131362190.setOnClickListener(null);
    view2131362190 = null;
  }
}
