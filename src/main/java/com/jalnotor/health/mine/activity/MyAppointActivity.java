/*
 * Shows a paged list of appointments for the current user or for another user, chosen by the
 * intent's "uid" extra, and split by the "type" extra. onCreate requests the first page, and
 * pull-to-refresh and load-more repeat the same request with the inherited page counter, always
 * with tag 0. onSuc parses each response into a PageBean and merges it into the list the adapter
 * reads from.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.adapter.AppointAdapter;
import com.jalnotor.health.home.bean.AppointBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAppointActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    AppointAdapter adapter;
    /**
     * The adapter holds this same list, so onSuc changes it in place and then notifies the adapter
     * rather than replacing it.
     */
    List<AppointBean> data;
    int type;//1:发布  其他：应约
    /**
     * 0 is the default and means the current user; any other value changes only the title here and
     * is passed on with each request.
     */
    int uid;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_team_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        uid = getIntent().getIntExtra("uid", 0);
        if (uid == 0) {
            settitle(type == 1 ? "我的发布" : "我的应约");
        } else {
            settitle(type == 1 ? "TA的发布" : "TA的应约");
        }
        initGoBack();
        initSmartRefresh(refreshLayout);
        data = new ArrayList<>();
        adapter = new AppointAdapter(this, data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        presenter.getMyAppointList(0, page, type, uid);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Super runs first, so any change it makes to the inherited page counter is used by the
        // request below.
        super.onRefresh(refreshLayout);
        presenter.getMyAppointList(0, page, type, uid);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.getMyAppointList(0, page, type, uid);
    }

    @Override
    public void onSuc(int tag, Object o) {
        super.onSuc(tag, o);
        if (tag == 0){
            PageBean<AppointBean> bean = ToolUtils.returnObj(o, new TypeToken<PageBean<AppointBean>>() {
            }.getType());
            // Page 1 replaces the list and later pages append, so a refresh drops stale rows.
            if (page == 1) {
                data.clear();
            }
            if (bean != null && !CollectionUtil.isEmpty(bean.getDatas())) {
                data.addAll(bean.getDatas());
            } else {
                // An empty first page shows the placeholder; an empty later page means there is
                // nothing more, so load-more is ended instead.
                if (page == 1) {
                    showNullMessageLayout("暂无内容~", R.mipmap.ic_null, null);
                } else {
                    onLoadAll();
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }
}
