/*
 * Lists messages with their content and creation time. A tap opens the related appointment or team
 * screen, chosen from the message's link text.
 */
package com.jalnotor.health.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.jalnotor.health.mine.bean.MsgBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class MsgAdapter extends CommonAdapter<MsgBean> {
    public MsgAdapter(Context context, List<MsgBean> datas) {
        super(context, R.layout.item_msg, datas);
    }

    @Override
    public void convert(ViewHolder holder, MsgBean msgBean) throws Exception {
        holder.setText(R.id.tv_title, msgBean.getContent());
        holder.setText(R.id.tv_time, msgBean.getCreate_time());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message with no link does nothing when tapped.
                if (TextUtils.isEmpty(msgBean.getLink()))
                    return;
                // The id is the text after "=" in the second "&"-separated part. For example,
                // "AppointJoinApply&id=12" gives "id=12", then "12", then the number 12.
                if (msgBean.getLink().startsWith("AppointJoinApply")) {
                    String idStr = msgBean.getLink().split("&")[1].split("=")[1];
                    int id = Integer.parseInt(idStr);
                    mContext.startActivity(new Intent(
                            mContext, AppointDetailActivity.class)
                            .putExtra("appointId", id));
                } else if (msgBean.getLink().startsWith("TeamJoinApply")) {
                    String idStr = msgBean.getLink().split("&")[1].split("=")[1];
                    int id = Integer.parseInt(idStr);
                    mContext.startActivity(new Intent(
                            mContext, TeamDetailActivity.class)
                            .putExtra("teamId", id));
                }
            }
        });
    }
}
