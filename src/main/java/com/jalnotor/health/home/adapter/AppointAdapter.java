/*
 * Fills item_home rows from AppointBean: poster nickname and avatar from the nested user_info,
 * creation time, content, a type label, the poster's region and how many places are still open.
 * Tapping the avatar opens UserInfoActivity with the poster's user_id as the "userId" extra.
 * Tapping anywhere else on the row opens AppointDetailActivity with the appointment id as
 * "appointId", or LoginActivity if nobody is logged in.
 */
package com.jalnotor.health.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.common.utils.UserManager;

import java.util.List;

public class AppointAdapter extends CommonAdapter<AppointBean> {


    public AppointAdapter(Context context, List<AppointBean> datas) {
        super(context, R.layout.item_home, datas);
    }

    @Override
    public void convert(ViewHolder holder, final AppointBean appointBean) throws Exception {
        holder.setText(R.id.tv_nickname, appointBean.getUser_info().getNick_name());
        final ImageView userImg = holder.getView(R.id.img_avatar);
        Glide.with(mContext).load(appointBean.getUser_info().getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(userImg);
        holder.setText(R.id.tv_time, appointBean.getCreate_time());
        TextView tvAddress = holder.getView(R.id.tv_address);
        TextView tvContact = holder.getView(R.id.tv_contact);
        holder.setText(R.id.tv_content, appointBean.getContent());

        // Type 1 gets the first label with selected false, and every other type gets the second
        // label with selected true.
        if (appointBean.getAppoint_type() == 1) {
            tvContact.setText("线上语音");
            tvContact.setSelected(false);
        } else {
            tvContact.setText("线下约聊");
            tvContact.setSelected(true);
        }

        // The region text is prefixed with a fixed string, so an empty region still shows the
        // prefix.
        tvAddress.setText("发布于" + appointBean.getUser_info().getIp_region());
        TextView tvPeople = holder.getView(R.id.tv_people);
        // The open count is person_count minus the number of user_ids. For example, 5 places with
        // 3 ids shows 2.
        tvPeople.setText("还差" + (appointBean.getPerson_count() - appointBean.getUser_ids().size()) + "人");

        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class)
                        .putExtra("userId", appointBean.getUser_id()));
            }
        });

        // The click goes on the whole convert view, so the avatar's own listener takes avatar taps
        // and the rest of the row opens the detail screen.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked at tap time, not bind time, so logging in or out takes effect
                // without rebinding the list.
                if (UserManager.sharedInstance(mContext).getCurrentLoginUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                mContext.startActivity(new Intent(mContext, AppointDetailActivity.class)
                        .putExtra("appointId", appointBean.getId()));
            }
        });
    }
}
