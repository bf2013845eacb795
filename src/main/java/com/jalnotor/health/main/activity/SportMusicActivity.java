/*
 * Screen that shows the sport-music layout with an AppImpl presenter bound to it; it adds no
 * handlers or logic of its own beyond the base activity's.
 */
package com.jalnotor.health.main.activity;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.obridor.baselib.BaseApplication;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;

public class SportMusicActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    private static BaseApplication context;

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sport_music;
    }
}
