/*
 * Wraps a dialog with a title, a message and two tappable text buttons, built from a fixed layout.
 * The views are looked up in onCreate, which runs when the dialog is first created or shown. Until
 * then each view field is null, so every setter called earlier does nothing.
 */
package com.obridor.baselib.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obridor.baselib.R;

public class CommonDialog extends Dialog {
    public TextView tvTitle,tvMsg,tvCancel,tvSure;

    public CommonDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        tvTitle=findViewById(R.id.tv_title);
        tvMsg=findViewById(R.id.tv_msg);
        tvCancel=findViewById(R.id.tv_cancel);
        tvSure=findViewById(R.id.tv_sure);

    }
    public void setTitle(String title){
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }

    public void setMsg(CharSequence msg){
        if(tvMsg!=null){
            tvMsg.setText(msg);
        }
    }

    /**
     * LinkMovementMethod makes clickable spans in msg respond to taps. Passing false leaves the
     * current movement method unchanged.
     */
    public void setMsg(CharSequence msg,boolean enableLinks){
        if(tvMsg!=null){
            tvMsg.setText(msg);
            if(enableLinks){
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Text and listener are always set together; setSureListener does the same for the other
     * button.
     */
    public void setCancelListener(String btnText,View.OnClickListener listener){
        if(tvCancel!=null){
            tvCancel.setText(btnText);
            tvCancel.setOnClickListener(listener);
        }
    }

    public void setSureListener(String btnText,View.OnClickListener listener){
        if(tvSure!=null){
            tvSure.setText(btnText);
            tvSure.setOnClickListener(listener);
        }
    }
}
