/*
 * Binds each ApplyBean into an item_apply row with name, avatar and either a pair of agree/reject
 * buttons or a fixed status label, depending on the bean's status. Tapping agree or reject does
 * not change the bean. It passes the row's id, the requested status and the bean to the
 * OnChangeStateListener supplied at construction. The row's look changes only when the bean's
 * status is changed and the row is bound again through convert.
 */
package com.jalnotor.health.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.ApplyBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class ApplyAdapter extends CommonAdapter<ApplyBean> {
    /**
     * Receives agree/reject taps and may be null, in which case taps do nothing.
     */
    private OnChangeStateListener listener;

    public ApplyAdapter(Context context, List<ApplyBean> datas, OnChangeStateListener listener) {
        super(context, R.layout.item_apply, datas);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final ApplyBean applyBean) throws Exception {
        holder.setText(R.id.tv_name, applyBean.getNick_name());
        final View tvAgree = holder.getView(R.id.tv_agree);
        final View tvReject = holder.getView(R.id.tv_reject);
        TextView tvState = holder.getView(R.id.tv_state);
        ImageView img = holder.getView(R.id.img_avatar);

        Glide.with(mContext).load(applyBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(img);

        // Status 0 shows the two buttons. Any other status hides them and shows the label: status
        // 1 gets the first text, and -1 (what reject sends) or any other value gets the second.
        if (applyBean.getStatus() == 0) {
            tvState.setVisibility(View.GONE);
            tvAgree.setVisibility(View.VISIBLE);
            tvReject.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
            tvReject.setVisibility(View.GONE);
            tvState.setText(applyBean.getStatus() == 1 ? "已同意" : "已拒绝");
        }

        // Listeners are set on every bind, so each click captures the bean bound now rather than
        // one from an earlier row.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.change(applyBean.getId(), 1, applyBean);
                }
            }
        });

        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.change(applyBean.getId(), -1, applyBean);
                }
            }
        });
    }

    /**
     * status is 1 from the agree button and -1 from the reject button; applyId is the bean's own
     * id.
     */
    public interface OnChangeStateListener {
        void change(int applyId, int status, ApplyBean applyBean);
    }
}
