/*
 * Binds the single RecyclerView on construction and nulls it on unbind. A layout without the rv id
 * makes construction throw, and a second unbind throws IllegalStateException.
 */
package com.jalnotor.health.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

/**
 * ButterKnife binder for ChooseThemeActivity: binds the topic list.
 */
public class ChooseThemeActivity_ViewBinding implements Unbinder {
  private ChooseThemeActivity target;

  public ChooseThemeActivity_ViewBinding(ChooseThemeActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseThemeActivity_ViewBinding(ChooseThemeActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
