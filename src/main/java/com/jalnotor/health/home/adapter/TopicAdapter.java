/*
 * Shows each TopicBean as a single item_topic row holding just the topic name, with no click
 * handling of its own.
 */
package com.jalnotor.health.home.adapter;

import android.content.Context;

import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;

import java.util.List;

public class TopicAdapter extends CommonAdapter<TopicBean> {

    public TopicAdapter(Context context, List<TopicBean> datas) {
        super(context, R.layout.item_topic, datas);
    }

    @Override
    public void convert(ViewHolder holder, TopicBean topicBean) throws Exception {
        holder.setText(R.id.tv_topic_name, topicBean.getName());
    }

}
