/*
 * Lists the user's teams by name and member count. Tapping a row opens the team detail screen, and
 * tapping its history view opens the team ranking screen, both with the team's id.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.jalnotor.health.mine.activity.TeamRankingActivity;
import com.jalnotor.health.mine.bean.TeamBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class MyTeamAdapter extends CommonAdapter<TeamBean> {
    public MyTeamAdapter(Context context, List<TeamBean> datas) {
        super(context, R.layout.item_my_team, datas);
    }

    @Override
    public void convert(ViewHolder holder, TeamBean teamBean) throws Exception {
        holder.setText(R.id.tv_team_name, teamBean.getName());
        // The member count is followed by a fixed suffix, so 5 members shows as "5人团".
        holder.setText(R.id.tv_num, teamBean.getMember_count() + "人团");

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TeamDetailActivity.class).putExtra("teamId", teamBean.getId()));
            }
        });
        // The history view has its own listener. It handles its own taps, so those taps do not
        // reach the row listener.
        holder.getView(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TeamRankingActivity.class)
                .putExtra("teamId", teamBean.getId()));
            }
        });
    }
}
