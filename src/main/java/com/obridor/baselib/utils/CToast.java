/*
 * Shows a toast centered on screen using the view_toast layout, and lets only the latest message
 * stay up by keeping the last toast in the static toastnew field. Each call inflates the layout,
 * builds a new Toast around it, cancels the toast already held in toastnew (if any), stores the
 * new one there and shows it. showShort skips empty text and, if building or showing throws, posts
 * a plain system toast to the main thread instead. showLong has neither the empty check nor the
 * fallback.
 */
package com.obridor.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obridor.baselib.R;

public class CToast {

    /*************************************************
     * toastnew 用于新toast
     ****************************************************/
    static Toast toastnew;


    /**
     * Builds with the application context, so the toast does not keep a reference to the caller's
     * Activity.
     */
    public static void showShort(final Context c, final CharSequence text) {

        /**
         * toast 当内容为空时 不显示Toast
         */
        if (TextUtils.isEmpty(text.toString())) return;

        // The layout is inflated with no parent, and the text is set on its TextView because
        // setView below replaces the toast's own view.
        View view = LayoutInflater.from(c.getApplicationContext()).inflate(R.layout.view_toast, null);


        TextView tv_toast = view.findViewById(R.id.tv_toast);
        tv_toast.setText(text);

        try {
            Toast tn = Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT);
            tn.setGravity(Gravity.CENTER, 0, 0);
            tn.setText(text);
            tn.setView(view);

            // A new message cancels the previous toast before showing, so quick repeated calls
            // replace each other instead of queuing.
            if (CToast.toastnew == null) {
                CToast.toastnew = tn;
                CToast.toastnew.show();
            } else {
                CToast.toastnew.cancel();
                CToast.toastnew = tn;
                CToast.toastnew.show();
            }
        } catch (Exception e) {

            // Reached when the toast cannot be built, for example on a thread without a Looper:
            // the main thread shows it instead.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Works like showShort with LENGTH_LONG, but without the empty-text check or the main-thread
     * fallback, so an exception here reaches the caller.
     */
    public static void showLong(final Context c, final CharSequence text) {

        View view = LayoutInflater.from(c.getApplicationContext()).inflate(R.layout.view_toast, null);

        TextView tv_toast = view.findViewById(R.id.tv_toast);
        tv_toast.setText(text);


        Toast tn = Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_LONG);
        tn.setGravity(Gravity.CENTER, 0, 0);
        tn.setText(text);
        tn.setView(view);

        if (CToast.toastnew == null) {
            CToast.toastnew = tn;
            CToast.toastnew.show();
        } else {
            CToast.toastnew.cancel();
            CToast.toastnew = tn;
            CToast.toastnew.show();
        }
    }
}
