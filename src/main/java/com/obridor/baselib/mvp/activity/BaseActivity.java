package com.obridor.baselib.mvp.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.obridor.baselib.activity.RootActivity;
import com.obridor.baselib.mvp.presenter.impl.BasePresenter;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.net.netlisenter.NetBeanListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * MVP base activity: owns the presenter and the paging state, and is the network callback of its
 * presenter. Subclasses create the presenter in createPresenter(), which runs inside onCreate,
 * before the subclass's own code after super.onCreate().
 */
public abstract class BaseActivity<V extends IBaseView, P extends BasePresenter<V>> extends RootActivity
        implements NetBeanListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Time within which a second click on the same view is ignored.
     */
    private static final long CLICK_INTERVAL = 500;

    protected P presenter;
    /**
     * Page to request, 1-based. onRefresh sets it to 1 and onLoadMore advances it.
     */
    protected int page = 1;

    private SmartRefreshLayout refreshLayout;
    private View lastClickView;
    private long lastClickTime;

    protected abstract void createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, so RootActivity's onCreate runs while presenter is still null.
        createPresenter();
    }

    @Override
    protected void onDestroy() {
        // presenter stays null if createPresenter() did not assign it.
        if (presenter != null) {
            // Before super.onDestroy, so answers still in flight are cancelled while the screen is
            // being torn down.
            presenter.cancelBiz();
        }
        super.onDestroy();
    }

    /**
     * Makes this screen the refresh and load-more listener of the layout.
     */
    protected void initSmartRefresh(SmartRefreshLayout smartRefreshLayout) {
        refreshLayout = smartRefreshLayout;
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Back to the first page; the subclass sends the request after calling super.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        if (this.refreshLayout != null) {
            // Lifts the "no more data" mark that onLoadAll set, so load-more works again after a
            // refresh.
            this.refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * On to the next page; the subclass sends the request after calling super.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the subclass sends its request, so the request asks for the new page.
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

    /**
     * Stops the animations and tells the layout that there are no more pages.
     */
    protected void onLoadAll() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // Load-more stays off until onRefresh clears the mark.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * True when the same view was clicked less than CLICK_INTERVAL ms after its last accepted click.
     */
    protected boolean isClickFast(View view) {
        long now = SystemClock.elapsedRealtime();
        // Only a repeat on the same view is ignored; elapsedRealtime is not moved by changes of
        // the wall clock.
        if (view == lastClickView && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the reference time: taps at 0, 300 and 600 ms are accepted,
        // ignored, accepted.
        lastClickView = view;
        lastClickTime = now;
        return false;
    }

    @Override
    public void onSuc(int tag, Object data) {
        // Only screens with a status layout; it is told which request answered.
        if (throwLayout != null) {
            throwLayout.onAnswer(tag);
        }
        onLoadFinished();
    }

    @Override
    public void onSysErr(int tag, String msg) {
        // The animations stop on an error as on success.
        toast(msg);
        onLoadFinished();
    }
}
