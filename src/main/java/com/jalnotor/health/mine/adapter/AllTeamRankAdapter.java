/*
 * Fills one row per team in a team ranking list. Each row shows the rank taken from its position,
 * the team name, the captain's nickname and the score. Tapping a row opens that team's detail
 * screen.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.jalnotor.health.mine.bean.AllTeamRankBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class AllTeamRankAdapter extends CommonAdapter<AllTeamRankBean> {
    public AllTeamRankAdapter(Context context, List<AllTeamRankBean> datas) {
        super(context, R.layout.item_all_team_rank, datas);
    }

    @Override
    public void convert(ViewHolder holder, AllTeamRankBean allTeamRankBean) throws Exception {
        // The rank is the adapter position plus one, so the first row shows 1 and the third shows
        // 3.
        holder.setText(R.id.tv_num, "" + (getPosition(holder) + 1));
        holder.setText(R.id.tv_team_name, allTeamRankBean.getTeam_info().getName());
        holder.setText(R.id.tv_caption, allTeamRankBean.getTeam_info().getCaptain_nick_name());
        holder.setText(R.id.tv_score, allTeamRankBean.getScore());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team id from the row's bean is passed as the "teamId" extra.
                mContext.startActivity(new Intent(mContext, TeamDetailActivity.class)
                        .putExtra("teamId", allTeamRankBean.getTeam_info().getId()));
            }
        });
    }
}
