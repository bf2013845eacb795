/*
 * Binds a list of team ranking entries to rows built from the item_team_rank layout. Each row
 * shows the entry's date in one text view and its rank, behind a fixed label, in another.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.bean.TeamRankBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class TeamRankAdapter extends CommonAdapter<TeamRankBean> {

    public TeamRankAdapter(Context context, List<TeamRankBean> datas) {
        super(context, R.layout.item_team_rank, datas);
    }

    @Override
    public void convert(ViewHolder holder, TeamRankBean teamRankBean) throws Exception {
        holder.setText(R.id.tv_date, teamRankBean.getDate());
        // Int concatenation builds the label text, so a rank of 3 is shown as 排行 3.
        holder.setText(R.id.tv_num, "排行 " + teamRankBean.getRankIndex());
    }
}
