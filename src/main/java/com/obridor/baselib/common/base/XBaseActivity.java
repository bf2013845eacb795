/*
 * Base activity that adds app-wide setup and exit handling to BaseActivity. onCreate loads the
 * environment, creates a notice dialog, checks connectivity, sets the status bar and registers
 * with the event bus; onDestroy unregisters it. onResume and onPause keep a foreground flag, so an
 * exit event acts only on the visible screen. Exit and restart start a CLEAR_TOP intent carrying a
 * task extra, which the activity marked as home reads in onNewIntent and then finishes.
 */
package com.obridor.baselib.common.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obridor.baselib.bean.EventNoticeBean;
import com.obridor.baselib.common.utils.AppUtils;
import com.obridor.baselib.common.utils.EventBusUtil;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.presenter.impl.BasePresenter;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.utils.Notify;
import com.obridor.baselib.utils.StringUtil;
import com.obridor.baselib.widget.common.CommonNoticeDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class XBaseActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    private ConnectivityManager cm;
    CommonNoticeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载基本数据
        AppUtils.loadEnvironment(activity);
        dialog = new CommonNoticeDialog(this);
        checkNetWork();
        setStatusBar();
        // The matching unregister in onDestroy is needed, or the bus keeps a reference to a
        // destroyed activity.
        EventBusUtil.register(this);
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    private boolean isHome = false;//该页面是否是主页
    private boolean isFront = false;

    //检查网络情况
    public void checkNetWork() {
        // info stays null when the service lookup throws, so in that case both the permission
        // toast and the no-network toast appear.
        NetworkInfo info = null;
        try {
            cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Toast.makeText(this, "没有网络权限，请给予相关权限", Toast.LENGTH_LONG).show();
        }
        if (info == null) {
            toast("暂时没有网络，请是否连接检查网络");
        }
    }

    /**
     * Delivered on the main thread, so it can finish screens directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(final EventNoticeBean eventNoticeBean) {
        if (null != eventNoticeBean) {
            switch(eventNoticeBean.getTypeId()){
                case 12289:
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            return true;
                        }
                    }).sendEmptyMessageDelayed(4097, 400);
                    break;
                case 12290:
                    // Activities in the background also receive this event but do nothing.
                    if(isFront){
                        exitAPP();
                    }
                    break;
            }
        }
    }

    protected void exitLogin(){
        //关闭消息
        Notify notify = new Notify();
        notify.cancelNotify(activity);
    }
    //重启应用
    protected void restart(){
        backHomeWithTask("restart");
    }

    /**
     * 退出应用
     */
    protected void exitAPP() {
        backHomeWithTask("exit");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
       //处理回到主页时携带的任务
        if(isHome && !StringUtil.isEmpty(intent.getStringExtra("task"))){
            String task =intent.getStringExtra("task");
            switch (task){
                case "restart":
                    finish();
                    intent.removeExtra("task");
                    break;
                case "exit":
                    finish();
                    intent.removeExtra("task");
                    break;
                case "selectTab":
                    break;
            }

        }
    }

    //带任务回到主页
    protected void backHomeWithTask(String task) {
        startActivity(getBackHomeIntent().putExtra("task", task));
    }

    //回到主页
    protected void backHome() {
        startActivity(getBackHomeIntent());
    }

    /**
     * The intent names no target here; subclasses can override this to name the home activity.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above the target if it is already
     * running.
     */
    protected Intent getBackHomeIntent() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void createPresenter() {
        // The default presenter is cast to P without a check, so subclasses that need a specific
        // presenter type override this.
        this.presenter = (P) new DefaultPresenterImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Starts at 0, so the first back press on the home screen is always consumed.
     */
    private long firstClickTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isHome) {
            long currentTime = System.currentTimeMillis();
            // For example, a press at t=10000 with firstClickTime 0 is consumed and stored. A
            // second press at t=11500 is within 2000 ms and falls through to super, which performs
            // the normal back action. A press at t=12500 instead would be consumed again.
            if (currentTime - firstClickTime > 2000) {
                firstClickTime = currentTime;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
