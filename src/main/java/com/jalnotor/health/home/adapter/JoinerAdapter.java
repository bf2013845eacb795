/*
 * Lists participants as item_join rows with avatar and name, plus a voice button. The button is
 * shown only in type 1 and only for rows that are not the logged-in user. A tap on the button
 * passes the tapped view and the row's bean to OnVoiceListener's two-argument toCall, leaving the
 * calling itself to the listener.
 */
package com.jalnotor.health.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.ApplyBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;

import java.util.List;

public class JoinerAdapter extends CommonAdapter<ApplyBean> {
    /**
     * Defaults to 0, which hides every voice button until setType(1). setType does not rebind, so
     * a change affects only rows bound after it.
     */
    private int type;
    OnVoiceListener listener;

    public JoinerAdapter(Context context, List<ApplyBean> datas, OnVoiceListener listener) {
        super(context, R.layout.item_join, datas);
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, final ApplyBean applyBean) throws Exception {
        ImageView imgJoin = holder.getView(R.id.img_join);
        Glide.with(mContext).load(applyBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgJoin);
        holder.setText(R.id.tv_join_name, applyBean.getNick_name());
        View tvVoice = holder.getView(R.id.tv_voice);
        if (type == 1) {
            UserBean user = UserManager.sharedInstance(mContext).getCurrentLoginUser();
            // Compares the logged-in user's id with the bean's id. With no logged-in user, the
            // button is shown on every row.
            if (user == null || user.getId() != applyBean.getId()) {
                tvVoice.setVisibility(View.VISIBLE);
            } else {
                tvVoice.setVisibility(View.GONE);
            }
        } else {
            tvVoice.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is GONE, and a GONE view receives no
        // taps.
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toCall(v, applyBean);
                }
            }
        });
    }

    /**
     * convert only ever calls the two-argument toCall.
     */
    public interface OnVoiceListener {
        void toCall(ApplyBean bean);

        void toCall(View v, ApplyBean bean);
    }
}
