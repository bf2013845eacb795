/*
 * Fills each item_comment row from a CommentBean with avatar, nickname, content, creation time and
 * IP region. The rows have no click handling.
 */
package com.jalnotor.health.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.CommentBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentBean> {

    public CommentAdapter(Context context, List<CommentBean> datas) {
        super(context, R.layout.item_comment, datas);
    }

    @Override
    public void convert(ViewHolder holder, CommentBean commentBean) throws Exception {
        ImageView img = holder.getView(R.id.img_avatar);
        // url_avator is an Object, so whatever value was stored goes straight to Glide. A failed
        // load shows ic_avatar.
        Glide.with(mContext).load(commentBean.getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(img);
        holder.setText(R.id.tv_nickname, commentBean.getNick_name());
        holder.setText(R.id.tv_content, commentBean.getContent());
        holder.setText(R.id.tv_time, commentBean.getCreate_time());
        holder.setText(R.id.tv_region, commentBean.getIp_region());
    }
}
