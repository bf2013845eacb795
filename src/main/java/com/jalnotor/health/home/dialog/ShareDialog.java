package com.jalnotor.health.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnotor.health.R;

/**
 * Asks where to share on WeChat: position 0 is a chat, 1 the Moments timeline. The dialog closes
 * once a target is chosen.
 */
public class ShareDialog extends Dialog {
    OnShareClickListener listener;

    public ShareDialog(Context context, OnShareClickListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Shown as a full-width sheet at the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(0);
            }
        });
        findViewById(R.id.tv_share_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1);
            }
        });
    }

    private void choose(int position) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // screen. The listener may be null.
        dismiss();
        if (listener != null) {
            listener.onShare(position);
        }
    }

    public interface OnShareClickListener {
        /**
         * Only ever called with 0 (chat) or 1 (timeline).
         */
        void onShare(int position);
    }
}
