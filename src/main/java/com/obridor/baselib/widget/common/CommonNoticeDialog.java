package com.obridor.baselib.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obridor.baselib.R;

/**
 * Notice dialog (layout dialog_common_notice): icon, title, message, positive and negative button.
 * An empty title or button text hides that part, an icon id of 0 hides the icon. The views exist
 * from construction, so the setters work before show().
 */
public class CommonNoticeDialog extends Dialog {

    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvPositive;
    private final TextView tvNegative;

    public CommonNoticeDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The layout is set before the findViewById calls, so every view field is assigned here
        // and never null afterwards.
        setContentView(R.layout.dialog_common_notice);
        ivIcon = findViewById(R.id.iv_notice_icon);
        tvTitle = findViewById(R.id.tv_notice_title);
        tvMessage = findViewById(R.id.tv_notice_msg);
        tvPositive = findViewById(R.id.tv_notice_posi);
        tvNegative = findViewById(R.id.tv_notice_neg);
        // A button without a listener closes the dialog.
        setPositiveBtnListener(null);
        setCancelBtnListener(null);
    }

    public void setIcon(int resId) {
        // Icon id 0 hides the icon; a later non-zero id shows it again.
        if (resId == 0) {
            ivIcon.setVisibility(View.GONE);
            return;
        }
        ivIcon.setImageResource(resId);
        ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * A String argument picks this method; another CharSequence or a resource id goes to
     * Dialog.setTitle, which does not fill tvTitle.
     */
    public void setTitle(String title) {
        showText(tvTitle, title);
    }

    public void setMessage(String message) {
        showText(tvMessage, message);
    }

    public void setPosiText(String posiText) {
        showText(tvPositive, posiText);
    }

    public void setNegText(String negText) {
        showText(tvNegative, negText);
    }

    /**
     * Gravity of the message text.
     */
    public void setContentPosi(int gravity) {
        // Only the message is affected; title and buttons keep their gravity.
        tvMessage.setGravity(gravity);
    }

    /**
     * The listener gets this dialog and DialogInterface.BUTTON_POSITIVE.
     */
    public void setPositiveBtnListener(DialogInterface.OnClickListener listener) {
        setButtonListener(tvPositive, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The listener gets this dialog and DialogInterface.BUTTON_NEGATIVE.
     */
    public void setCancelBtnListener(DialogInterface.OnClickListener listener) {
        setButtonListener(tvNegative, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void setButtonListener(TextView button, final DialogInterface.OnClickListener listener, final int which) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener the dialog stays open; the listener has to dismiss it.
                    listener.onClick(CommonNoticeDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    private static void showText(TextView view, String text) {
        // TextUtils.isEmpty covers null and ""; a text of only spaces is still shown.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        // Set visible again, since an earlier empty text may have hidden the view.
        view.setVisibility(View.VISIBLE);
    }
}
