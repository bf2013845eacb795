/*
 * Lists attention entries in a vertical RecyclerView inside a SmartRefreshLayout. onCreate and
 * every pull-to-refresh call presenter.getAttentionList with tag 0. The reply arrives in onSuc,
 * which refills the list the adapter was built on and redraws it. Load-more is switched off, so
 * only a refresh reloads the rows.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.mine.adapter.AttentionAdapter;
import com.jalnotor.health.mine.bean.AttentionBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionListActivity extends BaseActivity<IBaseLoadView, AppImpl> {


    /**
     * Built over the same list instance as data, so onSuc must change that list in place and never
     * reassign it.
     */
    AttentionAdapter adapter;
    List<AttentionBean> data;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBack();
        settitle("我的关注");

        // Tag 0 is the only tag onSuc reacts to; the refresh handler reuses it so both paths share
        // one reply branch.
        presenter.getAttentionList(0, 0);
        initSmartRefresh(refreshLayout);
        // initSmartRefresh wires pull-to-refresh to onRefresh; load-more is turned off right after
        // it.
        refreshLayout.setEnableLoadMore(false);
        data = new ArrayList<>();
        adapter = new AttentionAdapter(this, data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getAttentionList(0, 0);
    }


    @Override
    public void onSuc(int tag, Object data) {
        super.onSuc(tag, data);
        if (tag == 0) {
            // Cleared before parsing, so a reply with no entries leaves no rows from the previous
            // load on screen.
            this.data.clear();
            PageBean<AttentionBean> bean = ToolUtils.returnObj(data, new TypeToken<PageBean<AttentionBean>>() {
            }.getType());
            // An empty or null entry list shows the placeholder, and the adapter is still notified
            // so old rows disappear.
            if (CollectionUtil.isEmpty(bean.getData_list())) {
                showNullMessageLayout("暂无关注", R.mipmap.ic_null, null);
            } else {
                this.data.addAll(bean.getData_list());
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
        // The layout must contain the refresh and rv ids, because the binding class looks both up
        // as required views.
        return R.layout.act_team_list;
    }
}
