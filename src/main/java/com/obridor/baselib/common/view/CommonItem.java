/*
 * Builds a settings or list row entirely in code. The constructor reads the label and the
 * checkable flag, then adds a weighted label, a grey end-aligned value text and a Switch that is
 * gone unless the row is checkable. Callers fill rightText and handle switchBtn through the public
 * fields. The switch is always added, so changing its visibility later shows it without rebuilding
 * the row.
 */
package com.obridor.baselib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Settings/list row: the label from android:text on the left, rightText on the right, and a switch
 * (switchBtn) shown instead when android:checkable="true".
 */
public class CommonItem extends LinearLayout {

    /**
     * Sorted ascending, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable};

    /**
     * Empty until the caller sets text; it sits between the label and the switch.
     */
    public TextView rightText;
    /**
     * Created as a Switch but typed as CompoundButton, so only CompoundButton methods are
     * reachable without a cast.
     */
    public CompoundButton switchBtn;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence label = a.getText(0);
        // A row without android:checkable defaults to false and gets no visible switch.
        boolean checkable = a.getBoolean(1, false);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        setPadding(dp(15), 0, dp(15), 0);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The label takes the spare width here, which pushes the value text and the switch to the
        // right edge.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#999999"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchBtn = new Switch(context);
        // GONE rather than INVISIBLE, so a hidden switch takes no space and rightText stays at the
        // edge.
        switchBtn.setVisibility(checkable ? View.VISIBLE : View.GONE);
        addView(switchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Same rounding as the input row: 50 dp at density 1.5 gives 75 + 0.5 = 75.5, truncated to
        // 75.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
