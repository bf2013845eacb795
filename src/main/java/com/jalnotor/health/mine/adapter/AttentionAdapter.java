/*
 * Lists the users being followed, one row each with a circular avatar and a nickname. Tapping a
 * row opens UserInfoActivity for the user who is followed, identified by aim_user_id.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.jalnotor.health.mine.bean.AttentionBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class AttentionAdapter extends CommonAdapter<AttentionBean> {
    public AttentionAdapter(Context context, List<AttentionBean> datas) {
        super(context, R.layout.item_attention, datas);
    }

    @Override
    public void convert(ViewHolder holder, AttentionBean attentionBean) throws Exception {
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        // If loading the avatar fails, the default avatar image is shown instead.
        Glide.with(mContext).load(attentionBean.getUser_info().getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
        holder.setText(R.id.tv_name, attentionBean.getUser_info().getNick_name());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserInfoActivity reads this "userId" extra and falls back to 0 when it is
                // missing.
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class)
                .putExtra("userId", attentionBean.getAim_user_id()));
            }
        });

    }
}
