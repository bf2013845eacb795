/*
 * Base fragment for MVP screens. It holds the presenter, a page counter and the pull-to-refresh
 * layout, and it is also the network callback. onDestroy cancels the presenter's work before the
 * fragment goes away. Refresh resets page to 1 and load-more increments it. A subclass overrides
 * these, calls super first, then sends its request with the current page. The default onSuc and
 * onSysErr stop the refresh and load-more animations.
 */
package com.obridor.baselib.mvp.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obridor.baselib.fragment.RootFragment;
import com.obridor.baselib.mvp.presenter.impl.BasePresenter;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.net.netlisenter.NetBeanListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Fragment twin of BaseActivity: the presenter is created in onCreate, before init() runs in
 * onActivityCreated.
 */
public abstract class BaseFragment<V extends IBaseView, P extends BasePresenter<V>> extends RootFragment
        implements NetBeanListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by the subclass in createPresenter; it may stay null, which onDestroy tolerates.
     */
    protected P presenter;
    /**
     * Page to request, 1-based. onRefresh sets it to 1 and onLoadMore advances it.
     */
    protected int page = 1;

    /**
     * Stays null until initSmartRefresh runs; until then the refresh and finish methods skip the
     * layout.
     */
    private SmartRefreshLayout refreshLayout;

    protected abstract void createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included, so each new fragment instance gets its own
        // presenter.
        createPresenter();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancelling before super.onDestroy stops pending requests from answering into a
            // fragment that is being torn down.
            presenter.cancelBiz();
        }
        super.onDestroy();
    }

    /**
     * Makes this fragment the refresh and load-more listener of the layout.
     */
    protected void initSmartRefresh(SmartRefreshLayout smartRefreshLayout) {
        refreshLayout = smartRefreshLayout;
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        if (this.refreshLayout != null) {
            // Clears an earlier no-more-data state so that load-more works again after a refresh.
            this.refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Has no upper bound; the subclass must stop paging once the last page is reached.
        page++;
    }

    /**
     * Stops the refresh and load-more animations.
     */
    protected void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuc(int tag, Object data) {
        if (throwLayout != null) {
            // throwLayout comes from RootFragment; when present, it receives the request's tag
            // before the animations stop.
            throwLayout.onAnswer(tag);
        }
        onLoadFinished();
    }

    @Override
    public void onSysErr(int tag, String msg) {
        // The message is toasted as given; page keeps its value, so a failed load-more leaves it
        // advanced.
        toast(msg);
        onLoadFinished();
    }
}
