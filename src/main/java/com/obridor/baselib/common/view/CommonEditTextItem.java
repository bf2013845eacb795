/*
 * Builds an input row entirely in code from three layout attributes. The constructor reads the
 * label, hint and input type, then adds a fixed-colour label on the left and a borderless,
 * end-aligned EditText that fills the remaining width. Callers read and change the typed text
 * through the public editText field, and dp turns the fixed sizes into pixels.
 */
package com.obridor.baselib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input row: the label from android:text on the left, editText on the right with android:hint and
 * android:inputType.
 */
public class CommonEditTextItem extends LinearLayout {

    /**
     * Sorted ascending, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    /**
     * Assigned once in the constructor and used directly by callers.
     */
    public EditText editText;

    public CommonEditTextItem(Context context) {
        // With null attributes no values are found, so the label and hint are null and the
        // EditText keeps its own input type.
        this(context, null);
    }

    public CommonEditTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence label = a.getText(0);
        CharSequence hint = a.getText(1);
        // Without this check, a missing attribute would apply the default 0 and replace the
        // EditText's own input type.
        boolean hasInputType = a.hasValue(2);
        int inputType = a.getInt(2, 0);
        // Every value is read before recycling; the array must not be touched after this call.
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        setPadding(dp(15), 0, dp(15), 0);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // A null background removes the default underline so the field blends into the row.
        editText.setBackground(null);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setHint(hint);
        if (hasInputType) {
            editText.setInputType(inputType);
        }
        // Width 0 with weight 1 gives the field all the width the label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, truncated
        // to 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
