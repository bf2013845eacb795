/*
 * Shows a paged, pull-to-refresh list of appointments loaded through the AppImpl presenter. init,
 * onResume, onRefresh and onLoadMore each request the current page with request type DATA. onSuc
 * takes the reply, parses it into a PageBean of AppointBean, and merges it into the list the
 * adapter shares. The login state read in onResume decides whether the top-right button opens the
 * login screen or the publish screen. Showing the fragment again sends a user with no login to the
 * login screen.
 */
package com.jalnotor.health.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.activity.PublishActivity;
import com.jalnotor.health.home.adapter.AppointAdapter;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.fragment.BaseFragment;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<IBaseLoadView, AppImpl> {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_empty)
    View emptyV;


    /**
     * This is the request type passed to getHomeData and matched in onSuc, so both ends must use
     * the same value.
     */
    private final int DATA = 0;

    AppointAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place and never
     * replaced; assigning a new list would leave the adapter showing the old one.
     */
    List<AppointBean> data;
    UserBean currentLoginUser;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void createPresenter() {
        this.presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frag_home;
    }

    @Override
    protected void init() {
        settitle("预约大厅");
        initSmartRefresh(refreshLayout);
        enableRightImage(R.mipmap.btn_top1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentLoginUser==null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), PublishActivity.class));
                }
            }
        });
        /**
         * 初始化Adapter
         */
        data = new ArrayList<>();
        adapter = new AppointAdapter(getContext(),data);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        Log.e("xxx","获取信息111");

        presenter.getHomeData(DATA, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The request below sends whatever page holds after the base class has handled the
        // refresh; this method does not set page itself.
        super.onRefresh(refreshLayout);
        Log.e("xxx","获取信息222");

        presenter.getHomeData(DATA, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        Log.e("xxx","获取信息333");
        presenter.getHomeData(DATA, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentLoginUser = UserManager.sharedInstance(getContext()).getCurrentLoginUser();
        // Resetting page to 1 before the request makes onSuc clear the list and rebuild it from
        // the first page each time the fragment resumes.
        page = 1;
        Log.e("xxx","获取信息444");

        presenter.getHomeData(DATA, page);
    }

    @Override
    public void onSuc(int type, Object t) {
        super.onSuc(type, t);
        switch (type) {
            case DATA:
                onLoadFinished();
                // The empty view is hidden on every reply and shown again below only when the
                // first page comes back empty.
                emptyV.setVisibility(View.GONE);
                PageBean<AppointBean> pageBean = ToolUtils.returnObj(t, new TypeToken<PageBean<AppointBean>>() {
                }.getType());
                // Example: page 1 with 10 items clears the list and then adds 10; a later page
                // with 5 items keeps those 10 and appends 5, reaching 15.
                if (page == 1) data.clear();
                Log.e("obridor", "pageBean = " + pageBean);
                if (pageBean != null && !CollectionUtil.isEmpty(pageBean.getDatas())) {
                    data.addAll(pageBean.getDatas());
                }else {
                    if (page == 1) {
                        showNullMessageLayout("这里什么都没有~",R.mipmap.ic_null,null);
                        emptyV.setVisibility(View.VISIBLE);
                    } else {
                        // A later page with no items leaves the list as it is and tells the
                        // refresh layout there is no more data to load.
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                }
                Log.e("obridor", data.size() + "----");
                // This runs on both the filled path and the empty path, so a cleared first page
                // also reaches the screen.
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The user is read into a local variable, so the currentLoginUser field that the
            // publish button checks is not changed here.
            UserBean currentLoginUser = UserManager.sharedInstance(getActivity()).getCurrentLoginUser();
            if (currentLoginUser==null){
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launcher is registered in onCreate because AndroidX requires result launchers to be
        // registered before the fragment is started; the callback only logs the result code.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Log.e("obridor", result.getResultCode() + " === result.getResultCode()");
                }
        );
    }
}
