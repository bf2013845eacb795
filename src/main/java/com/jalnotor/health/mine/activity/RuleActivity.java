/*
 * Shows an agreement screen with a title and a back button; it makes no requests.
 */
package com.jalnotor.health.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;

public class RuleActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("用户注册及使用APP隐私协议");
        initGoBack();
    }

    /**
     * Left empty because this screen never calls the presenter, so the presenter stays unset.
     */
    @Override
    protected void createPresenter() {

    }

}
