/*
 * Call screen for one ApplyBean peer that switches its texts and buttons among the states CALL,
 * CALLED and CALLING. onCreate finds the views, loads the peer's avatar and name, applies the
 * current state, wires both buttons and builds a one-second timer. setState then changes the state
 * and reapplies the layout. The cancel button reports cancel, reject or disConnect depending on
 * state, the confirm button reports connect, and what follows is left to OnCallListener. dismiss
 * stops and drops the timer.
 */
package com.jalnotor.health.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.ApplyBean;
import com.obridor.baselib.common.utils.CountTwowayTimer;
import com.obridor.baselib.utils.DateUtil;

public class VoiceDialog extends Dialog {
    OnCallListener listener;

    public static int CALL = 0;
    public static int CALLED = 1;
    public static int CALLING = 2;

    ImageView imgAvatar;
    TextView tvName;
    TextView tvTip;
    TextView tvTime;
    TextView tvCancel;
    TextView tvSure;
    View v;


    /**
     * Created in onCreate and cancelled and nulled in dismiss.
     */
    CountTwowayTimer timer;

    ApplyBean applyBean;

    Context context;

    /**
     * Defaults to 0, equal to CALL, so a dialog shown without setState opens in the CALL layout.
     */
    int state;


    public VoiceDialog(Context context, ApplyBean applyBean,OnCallListener listener) {
        super(context, R.style.DialogStyle);
        this.applyBean = applyBean;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the dialog, so it ends through the buttons and the
        // listener.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_calling);
        imgAvatar = findViewById(R.id.img_avatar);
        tvName = findViewById(R.id.tv_name);
        tvTip = findViewById(R.id.tv_tip);
        tvTime = findViewById(R.id.tv_time);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel = findViewById(R.id.tv_cancel);
        v = findViewById(R.id.v);
        Glide.with(context).load(applyBean.getUrl_avator()).circleCrop().error(R.mipmap.ic_avatar).into(imgAvatar);
        tvName.setText(applyBean.getNick_name());

        // Runs before the timer exists, so a dialog that is already CALLING when first created
        // does not start the timer here; only a later setState(CALLING) does.
        initView();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The same button means cancel in CALL, disConnect in CALLING and reject in
                    // CALLED.
                    if (state == CALL) {
                        listener.cancel();
                    } else if (state == CALLING) {
                        listener.disConnect();
                    } else if (state == CALLED) {
                        listener.reject();
                    }
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports connect whatever the state, but initView makes this button visible only
                // in CALLED.
                if (listener != null) {
                    listener.connect();
                }
            }
        });

        timer = new CountTwowayTimer(0, 1000) {
            @Override
            public void onTick(long mill) {

                Log.e("obridor", "mill == " + mill);
                if (tvTime != null) {
                    // Each tick's value is negated before formatting. The null check skips updates
                    // when tvTime is absent.
                    tvTime.setText(DateUtil.timeToTime(-mill));
                }
            }
        };
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the timer means a later setState(CALLING) finds no timer to start, and a second
        // dismiss skips the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * initView uses the views found in onCreate, so setState must come after the dialog has been
     * created.
     */
    public void setState(int state) {
        this.state = state;
        initView();
    }

    /**
     * CALL and CALLED leave tvTip's visibility as it was, and CALLING leaves tvCancel's.
     */
    private void initView() {
        if (this.state == CALL) {
            tvTip.setText("等待对方接受邀请");
            tvTime.setVisibility(View.GONE);
            tvCancel.setText("取消");
            tvSure.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        } else if (this.state == CALLING) {
            // Apart from swapping tip for elapsed time, the cancel button switches to its hang-up
            // text and the timer starts if it still exists.
            tvTip.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvCancel.setText("挂断");
            tvSure.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            if (timer != null) {
                timer.start();
            }
        } else if (this.state == CALLED) {
            tvTip.setText("邀请你语音通话...");
            tvTime.setVisibility(View.GONE);
            tvCancel.setText("挂断");
            tvSure.setText("接通");
            tvSure.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    public interface OnCallListener {
        void cancel();

        void disConnect();

        void reject();

        void connect();
    }

}
