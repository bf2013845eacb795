/*
 * Shows team join applications with the applicant's avatar and nickname. Pending applications,
 * with status 0, show agree and reject buttons. Decided ones hide the buttons and show a state
 * text instead. The adapter does not change the status itself: it hands the decision to the
 * listener it was given, with the application id and the bean.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.mine.bean.TeamApplyBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class TeamApplyAdapter extends CommonAdapter<TeamApplyBean> {

    private OnChangeStateListener listener;

    /**
     * Receives the application id, the chosen status (1 to agree, -1 to reject) and the bean, so
     * the caller can send the decision and update the row.
     */
    public interface OnChangeStateListener {
        void change(int id, int status, TeamApplyBean applyBean);
    }

    public TeamApplyAdapter(Context context, List<TeamApplyBean> datas, OnChangeStateListener listener) {
        super(context, R.layout.item_apply, datas);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, TeamApplyBean applyBean) throws Exception {
        holder.setText(R.id.tv_name, applyBean.getUser_info().getNick_name());
        View agreeView = holder.getView(R.id.tv_agree);
        View rejectView = holder.getView(R.id.tv_reject);
        TextView tvState = holder.getView(R.id.tv_state);
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        Glide.with(mContext).load(applyBean.getUser_info().getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);

        // Both branches set all three views, so a recycled row never keeps the buttons or the text
        // of the application it showed before.
        if (applyBean.getStatus() == 0) {
            tvState.setVisibility(View.GONE);
            agreeView.setVisibility(View.VISIBLE);
            rejectView.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            agreeView.setVisibility(View.GONE);
            rejectView.setVisibility(View.GONE);
            // Status 1 shows the agreed text, and any other non-zero status shows the rejected
            // text.
            tvState.setText(applyBean.getStatus() == 1 ? "已同意" : "已拒绝");
        }

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed. The click is then ignored.
                if (listener != null)
                    listener.change(applyBean.getId(), 1, applyBean);
            }
        });

        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejection is reported with status -1, the value sent to the listener.
                if (listener != null)
                    listener.change(applyBean.getId(), -1, applyBean);
            }
        });
    }
}
