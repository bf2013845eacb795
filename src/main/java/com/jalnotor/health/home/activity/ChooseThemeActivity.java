/*
 * Shows the topics fetched by presenter.getTopicList as a vertical list and hands the tapped one
 * back to the caller. The list object data is shared with the adapter, so onSuc refills it in
 * place and then notifies the adapter. The request tag 0 is what links the fetch started in
 * onCreate to its handling in onSuc.
 */
package com.jalnotor.health.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.adapter.TopicAdapter;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic picker opened for result by PublishActivity. A tapped topic is returned as the Serializable
 * "theme" extra with RESULT_OK; going back returns nothing.
 */
public class ChooseThemeActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.rv)
    RecyclerView rv;
    TopicAdapter adapter;
    /**
     * This same instance is given to the adapter; replacing it instead of clearing and refilling
     * it would leave the adapter showing the old list.
     */
    List<TopicBean> data;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_choose_theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("选择主题");
        initGoBack();
        data = new ArrayList<>();
        // TopicAdapter only shows the name, so the row click is added here.
        adapter = new TopicAdapter(this, data) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean) throws Exception {
                super.convert(holder, topicBean);
                // The listener is set again on every bind, so a recycled row always returns the
                // topic it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, new Intent().putExtra("theme", topicBean));
                        finish();
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Tag 0 is the value onSuc checks before reading the reply as a topic list.
        presenter.getTopicList(0);
    }

    @Override
    public void onSuc(int tag, Object o) {
        super.onSuc(tag, o);
        if (tag == 0) {
            // Cleared before the reply is read, so an empty answer leaves an empty list rather
            // than the previous topics.
            data.clear();
            List<TopicBean> beans = ToolUtils.returnObj(o, new TypeToken<List<TopicBean>>() {
            }.getType());
            if (!CollectionUtil.isEmpty(beans)) {
                data.addAll(beans);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }
}
