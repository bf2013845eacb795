/*
 * Lists team members using the same row layout as join applications, with the review buttons
 * hidden. Each row shows the member's remark name if one is set, otherwise the nickname, plus the
 * avatar. When the type is 1, the remark and remove actions are shown, and their clicks are passed
 * to the listener with the member's bean.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.mine.bean.TeamUserBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class TeamMemberAdapter extends CommonAdapter<TeamUserBean> {
    int type;
    ClickListener listener;

    public interface ClickListener {
        void onRemark(TeamUserBean teamUserBean);

        void onRemove(TeamUserBean teamUserBean);
    }

    /**
     * The type is read at bind time, so it applies to rows bound after this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    public TeamMemberAdapter(Context context, List<TeamUserBean> datas, ClickListener listener) {
        super(context, R.layout.item_apply, datas);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, TeamUserBean teamUserBean) throws Exception {
        // An empty or missing remark falls back to the nickname.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(teamUserBean.getNameRemark()) ? teamUserBean.getNick_name() : teamUserBean.getNameRemark());
        // The shared row layout's review group (agree, reject and state) is always hidden here.
        holder.getView(R.id.ll).setVisibility(View.GONE);//审核组
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        Glide.with(mContext).load(teamUserBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
        // Only type 1 shows the group holding the remark and remove actions.
        if (type == 1)
            holder.getView(R.id.ll1).setVisibility(View.VISIBLE);

        holder.getView(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks check for null, so the adapter can be built without a listener.
                if (listener != null)
                    listener.onRemark(teamUserBean);
            }
        });
        holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRemove(teamUserBean);
            }
        });
    }
}
