/*
 * Login screen that takes a phone number and an SMS code and asks the presenter for a code or a
 * login, each call tagged with a number. onSuc branches on those same numbers: after 0 it starts a
 * 60-second countdown that locks the "get code" button, and after 1 it stores the returned user,
 * broadcasts the login and closes the screen. The timer is created in onCreate, started only from
 * onSuc, and cancelled and cleared in onDestroy.
 */
package com.jalnotor.health.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;

public class LoginActivity extends BaseActivity<IBaseLoadView, AppImpl> {

    /**
     * Bound by LoginActivity_ViewBinding, so these views are set only after binding and nulled
     * again by unbind.
     */
    @BindView(R.id.ed_phone)
    EditText edAccount;

    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Null once onDestroy has run, which is why onSuc checks it before starting.
     */
    CountDownTimer timer;

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_login;
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds left, so 45300 ms
        // left reads 45.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("获取验证码（" + millisUntilFinished / 1000 + "）");
                // Disabled on every tick, not once, so the button stays locked for the whole
                // countdown.
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Unlocks the button so another code can be requested.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");

            }
        };
    }

    @OnClick({R.id.tv_login, R.id.tv_get_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                // Only emptiness is checked; the number's format is left to the presenter and
                // server.
                String phone = edAccount.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                // Tag 0 marks the reply as a code request, which onSuc answers by starting the
                // countdown.
                presenter.getCode(0, phone);
                break;
            case R.id.tv_login:
                String phone1 = edAccount.getText().toString();
                String code = edCode.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                // Tag 1 marks the reply as a login, which onSuc answers by saving the user and
                // finishing.
                presenter.login(1, phone1, code);
                break;
        }
    }

    @Override
    public void onSuc(int code, Object obj) {
        super.onSuc(code, obj);
        if (code == 0) {
            if (timer != null)
                timer.start();
        } else if (code == 1) {
            // The response is converted to a UserBean; if that yields null nothing is saved or
            // broadcast, but the screen still finishes.
            UserBean userBean = ToolUtils.returnObj(obj, UserBean.class);
            if (userBean != null){
                UserManager.sharedInstance(this).updateLoginUser(userBean);
                Intent intent = new Intent();
                // Other components listening for this action learn the new user's id without
                // polling UserManager.
                intent.setAction("my.broadcast.login");
                intent.putExtra("userId" ,userBean.getId());
                sendBroadcast(intent);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops pending ticks so they cannot touch the label after the activity is gone.
            timer.cancel();
            timer = null;
        }
    }
}
