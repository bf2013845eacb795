/*
 * Shows ranking rows grouped by date. Each row holds a nested list that is filled with member
 * scores or team ranks depending on the type fixed when the adapter was created. Each bind creates
 * a new nested adapter and layout manager from that date's data.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.bean.MemberRankBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.List;

public class RankMemberAdapter extends CommonAdapter<MemberRankBean> {
    /**
     * Set once in the constructor: 0 selects the member list, and any other value selects the team
     * list.
     */
    int type;

    public RankMemberAdapter(Context context, List<MemberRankBean> datas, int type) {
        super(context, R.layout.item_member_rank, datas);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, MemberRankBean rankBean) throws Exception {
        holder.setText(R.id.tv_date, rankBean.getDate());
        RecyclerView rv_item = holder.getView(R.id.rv_item);
        // A recycled row drops the list of the date it showed before; an empty date shows none.
        rv_item.setAdapter(null);
        if (type == 0) {//成员
            if (!CollectionUtil.isEmpty(rankBean.getDate_scores())) {
                // The nested list uses MemberAdapter over this date's scores, so its ranks start
                // at 1 within the date.
                MemberAdapter memberAdapter = new MemberAdapter(mContext, rankBean.getDate_scores());
                rv_item.setLayoutManager(new LinearLayoutManager(mContext));
                rv_item.setAdapter(memberAdapter);
            }
        } else {//团队
            if (!CollectionUtil.isEmpty(rankBean.getRanks())) {
                // Any non-zero type shows team rankings through AllTeamRankAdapter, whose rows
                // open team details.
                AllTeamRankAdapter allTeamRankAdapter = new AllTeamRankAdapter(mContext, rankBean.getRanks());
                rv_item.setLayoutManager(new LinearLayoutManager(mContext));
                rv_item.setAdapter(allTeamRankAdapter);
            }
        }
    }
}
