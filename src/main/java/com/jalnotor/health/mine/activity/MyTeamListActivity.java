/*
 * Lists the teams of the current user (uid 0) or of another user, loaded in one request with no
 * paging. The list is fetched on create, again on every resume and on pull-to-refresh, always with
 * tag 0, and onSuc replaces the whole list each time. A top-right button opens NewTeamActivity,
 * and the rank label opens MemberRankingActivity with type 1.
 */
package com.jalnotor.health.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.mine.adapter.MyTeamAdapter;
import com.jalnotor.health.mine.bean.TeamBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeamListActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    MyTeamAdapter adapter;
    List<TeamBean> data;
    int uid;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_team_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyAppointActivity uses the same layout without touching this label; this screen turns it
        // on.
        tvRank.setVisibility(View.VISIBLE);
        initGoBack();
        uid = getIntent().getIntExtra("uid", 0);
        settitle(uid == 0 ? "我的团队" : "TA的团队");
        // The boolean argument is uid == 0, which ties this create-team button to the user's own
        // team list.
        enableRightImage(R.mipmap.btn_top1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyTeamListActivity.this, NewTeamActivity.class));
            }
        },uid == 0);

        initSmartRefresh(refreshLayout);
        // Teams come back as one list, so load-more is turned off and only refresh applies.
        refreshLayout.setEnableLoadMore(false);
        data = new ArrayList<>();
        adapter = new MyTeamAdapter(this, data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        presenter.getTeams(0,uid);
    }

    @Override
    protected void onResume() {
        // Fetching on resume lets a team created in NewTeamActivity appear on return; on first
        // launch this runs right after the request made in onCreate.
        super.onResume();
        presenter.getTeams(0,uid);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getTeams(0,uid);
    }

    @Override
    public void onSuc(int tag, Object o) {
        super.onSuc(tag, o);
        if (tag == 0){
            // The list is cleared before parsing, so each response replaces it rather than
            // appending, and an empty result leaves it empty with the placeholder shown.
            data.clear();
            List<TeamBean> beans = ToolUtils.returnObj(o, new TypeToken<List<TeamBean>>() {
            }.getType());
            if (CollectionUtil.isEmpty(beans)) {
                showNullMessageLayout("暂无团队", R.mipmap.ic_null, null);
            } else {
                data.addAll(beans);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rank:
                startActivity(new Intent(this,MemberRankingActivity.class).putExtra("type",1));
                break;
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

}
