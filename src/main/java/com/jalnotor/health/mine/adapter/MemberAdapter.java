/*
 * Shows the member rows for one date: rank, circular avatar, nickname and step count.
 * RankMemberAdapter nests it inside each date row when it lists members.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.mine.bean.DateScoresBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class MemberAdapter extends CommonAdapter<DateScoresBean> {
    public MemberAdapter(Context context, List<DateScoresBean> datas) {
        super(context, R.layout.item_team_member, datas);
    }

    @Override
    public void convert(ViewHolder holder, DateScoresBean dateScoresBean) throws Exception {
        // The rank comes from the position inside this nested list, so it restarts at 1 for each
        // date.
        holder.setText(R.id.tv_num, "" + (getPosition(holder) + 1));
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        Glide.with(mContext).load(dateScoresBean.getUser_info().getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
        holder.setText(R.id.tv_name, dateScoresBean.getUser_info().getNick_name());
        // A missing step count shows as "null".
        holder.setText(R.id.tv_step, "" + dateScoresBean.getStep_count());
    }
}
