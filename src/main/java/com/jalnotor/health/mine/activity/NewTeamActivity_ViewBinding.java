/*
 * Binds NewTeamActivity's counter label and name field from a root view, by default the activity
 * window's decor view, and nulls both on unbind. A missing view or one of the wrong type makes the
 * required lookup fail.
 */
package com.jalnotor.health.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.health.R;

public class NewTeamActivity_ViewBinding implements Unbinder {
  private NewTeamActivity target;

  @UiThread
  public NewTeamActivity_ViewBinding(NewTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTeamActivity_ViewBinding(NewTeamActivity target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTeamActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.edName = null;
  }
}
