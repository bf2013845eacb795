/*
 * Shows the user's messages in a pull-to-refresh RecyclerView and marks all of them read when the
 * screen opens. onCreate requests the list with tag 0 and calls readAll with tag 1. Each
 * pull-to-refresh requests the list again with tag 0. onSuc acts only on tag 0, replacing the rows
 * in the list the adapter was built on.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.mine.adapter.MsgAdapter;
import com.jalnotor.health.mine.bean.MsgBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MsgListActivity extends BaseActivity<IBaseLoadView, AppImpl> {


    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * The adapter is built on this same instance, so replies must edit it in place.
     */
    List<MsgBean> data;
    MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("消息");
        initGoBack();

        data = new ArrayList<>();
        // Pull-to-refresh reloads the list; load-more stays off.
        initSmartRefresh(refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        adapter = new MsgAdapter(this, data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // The list request is sent before readAll, and each reply is told apart by its tag.
        presenter.getMsgList(0);

        //读取全部消息
        presenter.readAll(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getMsgList(0);
    }

    @Override
    public void onSuc(int tag, Object data) {
        super.onSuc(tag, data);
        if (tag == 0) {
            // Cleared before parsing, so a failed or empty parse leaves no stale rows.
            this.data.clear();
            PageBean<MsgBean> bean = ToolUtils.returnObj(data, new TypeToken<PageBean<MsgBean>>() {
            }.getType());
            // A null PageBean or an empty list shows the placeholder, and the adapter is still
            // notified so old rows are cleared.
            if (bean == null || CollectionUtil.isEmpty(bean.getList())) {
                showNullMessageLayout("暂无消息", R.mipmap.ic_null, null);
            } else {
                this.data.addAll(bean.getList());
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        // Reuses act_team_list, which provides the refresh and rv ids this screen binds.
        return R.layout.act_team_list;
    }
}
