/*
 * Hosts the app's three main tabs as fragments that stay added and are switched with show and
 * hide, and ties them to bottom tab labels whose index matches the fragment array. It also turns
 * the device's cumulative step counter into today's steps against a daily baseline kept in
 * preferences, and posts the result over EventBus. A handler runs three repeating timers: one
 * uploads the counter through the presenter, one derives a per-minute cadence, and one saves
 * today's steps locally. Server replies come back through onSuc keyed by the same request codes.
 * The activity also starts and binds the calling service, relays login and voice broadcasts to it,
 * and opens share links by fetching share info and routing on its project type.
 */
package com.jalnotor.health.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.base.Constant;
import com.jalnotor.health.base.PermissionUtil;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.main.bean.ShareInfoBean;
import com.jalnotor.health.main.fragment.HomeFragment;
import com.jalnotor.health.main.fragment.MineFragment;
import com.jalnotor.health.main.fragment.SportFragment;
import com.jalnotor.health.main.service.CallingService;
import com.jalnotor.health.mine.activity.MemberRankingActivity;
import com.jalnotor.health.mine.activity.TeamRankingActivity;
import com.jalnotor.health.sport.bean.StepBean;
import com.obridor.baselib.bean.EventNoticeBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.AppManager;
import com.obridor.baselib.common.utils.EventBusUtil;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.utils.DateUtil;
import com.obridor.baselib.utils.LogUtils;
import com.obridor.baselib.utils.LogcatHelper;
import com.obridor.baselib.utils.PreferenceUtil;
import com.obridor.baselib.widget.common.CommonDialog;
import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.ll_bottom)
    View llBottom;

    @BindView(R.id.tv_unread_count)
    TextView tvUnCount;

    /**
     * Tab labels in the same order as the fragments array, so position i in both refers to the
     * same tab.
     */
    @BindViews({R.id.tv_home, R.id.tv_order, R.id.tv_mine})
    TextView[] tvs;
    Fragment[] fragments;

    HomeFragment homeFragment;
    SportFragment sportFragment;
    MineFragment mineFragment;

    FragmentManager supportFragmentManager;
    /**
     * Index of the fragment now shown; showFragment compares against it, and it starts at 0
     * because fragment 0 is the one added visible.
     */
    int currentIndex = 0;
    /**
     * Tab requested through the "index" intent extra, defaulting to 0.
     */
    int index = 0;
    UserBean loginUser;

    /**
     * Counter value sent in the previous STEP_COUNT tick, used to decide whether the next tick
     * needs to upload.
     */
    int last_step;
    /**
     * Taken from the last step upload reply; the value 2 lets an unchanged count skip the upload.
     */
    int appoint_type;
    StepBean stepBean;

    /**
     * These codes go to the presenter and come back as the code argument of onSuc; the STEP_
     * values are also the message "what" values of the handler timers.
     */
    final int CALLING = 10;
    final int GET_COUNT = 20;
    final int SHARE_INFO = 30;
    final int STEP_COUNT = 40;
    final int STEP_FREQ = 41;
    final int LOCAL_STEP = 42;
    private int STEP_COUNT_TIME = 60;

    boolean canCall = true;
    boolean isUpdateApp = true;
    BroadcastReceiver receiver;
    CallingConnection callingConnection;

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    private SensorManager mSensorManager;
    private MySensorEventListener mListener;
    public long firstClickTime = 0;
    /**
     * Static, like todaySteps, so the value is shared by every instance of the activity and
     * outlives any one of them while the process lives. Holds the raw reading of the step counter
     * sensor.
     */
    private static int mStepCounter = 0;
    /**
     * Value of todaySteps at the previous cadence tick; 0 means there is no earlier sample to
     * compare with.
     */
    int startStep;
    private static int todaySteps;
    private static final int SCAN = 3002;
    private static final int INIT = 10;
    private static final int SPORT = 500;
    boolean canInitStep;

    private static class MyHandler extends Handler {

        /**
         * Weak reference, so a pending message does not by itself keep a destroyed activity
         * reachable through this field.
         */
        public final WeakReference<MainActivity> mActivityWeak;

        public MyHandler(MainActivity activity) {

            mActivityWeak = new WeakReference<MainActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    /**
     * Handles the three timer messages. Each case does its work and then re-arms its own timer.
     * After any message, the latest server step reply is re-posted.
     */
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mActivityWeak.get();
            Log.e("xxx", msg.what + "    handler -- " + activity);
            if (activity != null) {
                switch (msg.what) {
                    case STEP_COUNT:
                        Log.e("xxxxx", "上传步数  总步数 = " + mStepCounter + " --- " + last_step + " appoint " + appoint_type);
                        // The counter is never allowed to fall below the value last uploaded.
                        // Example: last_step 900 and a counter of 40 after a restart means 900 is
                        // sent.
                        if (last_step > mStepCounter) {
                            mStepCounter = last_step;
                        }

                        Log.e("xxxx", last_step + " -- " + mStepCounter + "确定上传 - " + appoint_type);
                        // An upload is skipped only when the count is unchanged and the last reply
                        // had appoint_type 2. Example: 520 then 520 with type 2 sends nothing;
                        // with type 1 it sends 520 again.
                        if (last_step != mStepCounter) {
                            presenter.updateSteps(STEP_COUNT, mStepCounter);
                        } else if (appoint_type != 2) {
                            presenter.updateSteps(STEP_COUNT, mStepCounter);
                        }
                        last_step = mStepCounter;
                        stepCount();
                        break;

                    case STEP_FREQ:
                        // Ticks every 5 seconds, so the step difference times 12 is steps per
                        // minute. Example: todaySteps going from 300 to 310 gives (310-300)*12 =
                        // 120. Only values from 0 to 420 are posted.
                        if (startStep != 0) {
                            // Once todaySteps drops to 0, such as at a counter reset, the base is
                            // cleared as well, so the result is 0 and not a large negative number.
                            if (todaySteps == 0) {
                                startStep = 0;
                            }

                            int frequency = (todaySteps - startStep) * 12;
                            if (frequency < 421 && frequency >= 0) {
                                try {
                                    EventBusUtil.post(new EventNoticeBean(16385, frequency));
                                } catch (Exception e) {

                                }
                            }
                            Log.e("ooo", "更新频率 " + todaySteps + " -- " + frequency + " startStep = " + startStep);
                        }

                        Log.e("ooo", "手机步数：" + mStepCounter);
                        // Keeps the current total as the base for the next 5-second window.
                        startStep = todaySteps;

                        stepFreq();
                        break;
                    case LOCAL_STEP:
                        // Every five minutes, today's derived count is written under
                        // Constant.LOCAL_STEP.
                        PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.LOCAL_STEP, todaySteps);
                        localStep();
                        break;

                }

                if (stepBean != null) {
                    EventBusUtil.post(new EventNoticeBean(16386, stepBean));
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A share link carries an "id" query parameter. If it is missing or not a number, parseInt
        // throws and the link is ignored silently; otherwise the share info is fetched and onSuc
        // routes on it.
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                int shareId = Integer.parseInt(uri.getQueryParameter("id"));
                presenter.getShareInfo(SHARE_INFO, shareId);
            }
        } catch (Exception e) {

        }

        index = getIntent().getIntExtra("index", 0);
        // Must run before anything calls showFragment, because initFragmentAdd is where
        // supportFragmentManager gets assigned.
        initView();

        AppManager.getAppManager().addActivity(this);
        // The login action passes the new user id to the running calling service. The voice action
        // pauses the media player when a call arrives, and hides the service's floating window on
        // cancel or hang-up. It relies on the static CallingService.sInstance already existing,
        // which startService below provides.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("my.broadcast.login")) {
                    int userId = intent.getIntExtra("userId", 0);
                    CallingService.sInstance.setUserId(userId);
                }

                if (intent.getAction().equals("my.broadcast.voice")) {
                    String event = intent.getStringExtra("event");
                    if (event.equals("App\\Events\\CallEvent")) {
                        MediaManager.INSTANCE.getSimpleExoPlayer().pause();
                    }
                    if (event.equals("App\\Events\\CancelEvent") || event.equals("App\\Events\\HangupEvent")) {
                        CallingService.sInstance.hideFloatWindow();

                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my.broadcast.login");
        intentFilter.addAction("my.broadcast.voice");
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initStep();
        Intent intent = new Intent(this, CallingService.class);
        callingConnection = new CallingConnection();
        // Started as well as bound, so the service keeps running after an unbind, until onDestroy
        // stops it.
        startService(intent);
        bindService(intent, callingConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Registers the listener on the default step detector and step counter sensors, if the device
     * lists them. The tag adds 1 per detector and 10 per counter only to show whether either was
     * found. With neither sensor, a toast is shown and none of the three timers is ever started.
     */
    private void initStep() {
        Log.e("qqqq","initStep");
        canInitStep = true;

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mListener = new MySensorEventListener();
        int tag = 0;
        List<Sensor> list = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : list) {
            if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                tag += 1;
                mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_UI);
            }
            else if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                tag += 10;
                mSensorManager.registerListener(mListener, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_UI);
            }

        }
        if (tag == 0) {
            toast("当前设备不支持计步器，请检查是否存在步行检测传感器和计步器");
            return;
        } else {
            stepCount();
            stepFreq();
            localStep();
        }
    }


    CommonDialog tipDialog;

    /**
     * The dialog is created once and reused, and the isShowing check keeps it from being shown
     * twice. Text and listeners are set after show(). Accepting opens the app's notification
     * settings; declining moves on to the permission request, the same step onResume takes when
     * notifications are enabled.
     */
    private void toTipDialog() {
        if (tipDialog == null) {
            tipDialog = new CommonDialog(this);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
            tipDialog.setTitle("提示");
            tipDialog.setMsg("您还未开启通知权限，若不开启，您可能会错过语音通话");
            tipDialog.setSureListener("去开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNotificationSettingsForApp(MainActivity.this);
                    tipDialog.dismiss();
                }
            });
            tipDialog.setCancelListener("暂不开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                    requestPermission();
                }
            });
        }
    }


    /**
     * An intent delivered to the existing instance can switch the tab and carry a share link,
     * handled in the same way as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        index = intent.getIntExtra("index", 0);
        showFragment(index);

        try {
            Uri uri = intent.getData();
            if (uri != null) {
                int shareId = Integer.parseInt(uri.getQueryParameter("id"));
                presenter.getShareInfo(SHARE_INFO, shareId);
            }
        } catch (Exception e) {

        }

    }

    /**
     * showFragment returns early when the index equals currentIndex (0), so the tab highlight is
     * set here directly; otherwise an initial index of 0 would leave no tab selected.
     */
    private void initView() {
        Log.e("xxx", "initView");
        initFragment();
        initFragmentAdd();
        setSelectTab(index);
        showFragment(index);
    }

    /**
     * Runs on every resume, so a user who leaves notifications off sees the tip dialog again each
     * time. The pending-call query is made only when a user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean notificationEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!notificationEnable) {
            toTipDialog();
        } else {
            requestPermission();
        }
        loginUser = UserManager.sharedInstance(this).getCurrentLoginUser();
        if (loginUser != null) {
            presenter.getCalling(CALLING);
        }
    }

    private void requestPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.REQUEST_COMPANION_RUN_IN_BACKGROUND
        };
        // Request code CALLING is not one of the codes onRequestPermissionsResult examines.
        PermissionUtil.checkMultiPermission(this, permissions, CALLING);
    }

    /**
     * Supplies the package under the key that newer Android versions read, and also the
     * "app_package"/"app_uid" extras that older versions read. Starting the activity with a plain
     * context needs that context to be an activity, because the intent has no new-task flag.
     */
    public static void openNotificationSettingsForApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }



    /**
     * The Sport and Mine tabs need a logged-in user. Without one, the login screen opens and the
     * current tab stays as it is.
     */
    @OnClick({R.id.tv_home, R.id.tv_order, R.id.tv_mine})
    public void onClick(View view) {
        if (isClickFast(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_home:
                showFragment(0);
                break;

            case R.id.tv_order:
                if (UserManager.sharedInstance(this).getCurrentLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showFragment(1);
                }

                break;

            case R.id.tv_mine:
                if (UserManager.sharedInstance(this).getCurrentLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showFragment(2);
                }
                break;
        }
    }

    private void initFragment() {
        homeFragment = new HomeFragment();
        sportFragment = new SportFragment();
        mineFragment = new MineFragment();
        fragments = new Fragment[3];

        fragments[0] = homeFragment;
        fragments[1] = sportFragment;
        fragments[2] = mineFragment;
    }

    /**
     * Each fragment is added in its own transaction with state loss allowed, all into the same
     * container. Only fragment 0 starts visible. Because the fragments stay added, switching tabs
     * keeps their state.
     */
    private void initFragmentAdd() {
        supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.vp, fragments[0]).show(fragments[0]).commitAllowingStateLoss();

        transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.vp, fragments[1]).hide(fragments[1]).commitAllowingStateLoss();

        transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.vp, fragments[2]).hide(fragments[2]).commitAllowingStateLoss();

    }

    /**
     * Shows the chosen fragment and hides the others in one transaction, then updates the tab
     * highlight and currentIndex. Asking for the tab already shown does nothing, and the
     * transaction begun first is never committed.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (index == currentIndex) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            if (index == i) {
                transaction.show(fragments[i]);
                Log.e("xxxx", "fragment == " + fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();

        setSelectTab(index);
        currentIndex = index;
    }

    private void setSelectTab(int index) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setSelected(i == index);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - firstClickTime) > 2 * 1000) {
                    firstClickTime = System.currentTimeMillis();
                    toast("再按一次退出程序");
                    return true;
                } else {
                    AppManager.getAppManager().finishAllActivity();
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSysErr(int errCode, String errMsg) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_main;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("xxxx", "request " + requestCode + " --- " + permissions.toString());
        Log.e("xxxx", "1111 " + requestCode + " --- " + grantResults.toString());
        // Only request codes SCAN and GET_COUNT are looked at; any other code passes through with
        // no action.
        if (!CollectionUtil.isEmpty(permissions) && !CollectionUtil.isEmpty(Collections.singleton(grantResults))) {
            if (requestCode == SCAN) {
                if (grantResults.length < 2) {
                    return;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                }
            }
            else if (requestCode == GET_COUNT) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("xxx","start22222222222");
                }
            }

        }
    }

    /**
     * GET_COUNT: the unread count string sets the badge, hidden for empty or "0", and is forwarded
     * to the Mine fragment; a non-string result also hides the badge. SHARE_INFO: project types 1
     * to 4 open the matching detail or ranking screen, and any other type opens nothing.
     * STEP_COUNT: see below.
     */
    @Override
    public void onSuc(int code, Object obj) {
        super.onSuc(code, obj);
        if (code == GET_COUNT) {
            try {
                String count = (String) obj;
                if (TextUtils.isEmpty(count) || count.equals("0")) {
                    tvUnCount.setVisibility(View.GONE);
                } else {
                    tvUnCount.setVisibility(View.VISIBLE);
                    tvUnCount.setText(count);
                }

                if (fragments[2] != null) {
                    ((MineFragment) fragments[2]).setCount(count);
                }

            } catch (Exception e) {
                tvUnCount.setVisibility(View.GONE);
            }
        } else if (code == SHARE_INFO) {
            ShareInfoBean result = ToolUtils.returnObj(obj, ShareInfoBean.class);
            int projectId = result.getProject_id();
            int projectType = result.getProject_type();
            if (projectType == 1) {
                startActivity(new Intent(this, AppointDetailActivity.class).putExtra("appointId", projectId));
            } else if (projectType == 2) {
                startActivity(new Intent(this, TeamRankingActivity.class).putExtra("teamId", projectId));
            } else if (projectType == 3) {
                startActivity(new Intent(this, MemberRankingActivity.class).putExtra("type", 1).putExtra("teamId", projectId));
            } else if (projectType == 4) {
                startActivity(new Intent(this, MemberRankingActivity.class).putExtra("teamId", projectId));
            }
        } else if (code == STEP_COUNT) {

            // Each successful step upload also triggers a fresh unread-count request, so the badge
            // refreshes every 20-second tick.
            presenter.getMsgUnCount(GET_COUNT);


            stepBean = ToolUtils.returnObj(obj, StepBean.class);
            Log.e("ppp", "步数返回信息 = " + stepBean);
            if (stepBean != null) {
                // Saved for the next STEP_COUNT tick, where type 2 suppresses the upload of an
                // unchanged count.
                appoint_type = stepBean.getAppoint_type();
            }


            if (stepBean != null && (stepBean.getIs_appoint_walking())) {
                canCall = true;
            } else {
                canCall = true;
            }
            if (stepBean != null) {
                // The step reply carries its own unread count, applied to the badge and the Mine
                // fragment with the same empty/"0" rule as GET_COUNT.
                String unreadCount = stepBean.getUnread_msg_count();
                if (TextUtils.isEmpty(unreadCount) || unreadCount.equals("0")) {
                    tvUnCount.setVisibility(View.GONE);
                } else {
                    tvUnCount.setVisibility(View.VISIBLE);
                    tvUnCount.setText(unreadCount);
                }
                if (fragments[2] != null) {
                    ((MineFragment) fragments[2]).setCount(unreadCount);
                }
            }
        }
    }


    private void stopCount() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private void stopCall() {
        if (handler != null) {
            handler.removeMessages(0);
        }

    }

    /**
     * Removing before sending keeps at most one pending message of this kind, so repeated calls
     * restart the 20-second delay instead of stacking timers. localStep (5 minutes) and stepFreq
     * (5 seconds) follow the same pattern.
     */
    private void stepCount() {
        Log.e("xxx", "updateStepCount ");
        if (handler != null) {
            handler.removeMessages(STEP_COUNT);
            handler.sendEmptyMessageDelayed(STEP_COUNT, 20000);
        }
    }

    private void localStep() {
        if (handler != null) {
            handler.removeMessages(LOCAL_STEP);
            handler.sendEmptyMessageDelayed(LOCAL_STEP, 300000);
        }
    }

    private void stepFreq() {
        if (handler != null) {
            handler.removeMessages(STEP_FREQ);
            handler.sendEmptyMessageDelayed(STEP_FREQ, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopCall();
        stopCount();

        // mSensorManager is set in initStep, which onCreate always calls before this can run.
        mSensorManager.unregisterListener(mListener);

        Log.e("xxx", "handler destory");
        if (handler != null) {
            // Passing null removes every pending message and callback, which ends all three timer
            // loops.
            handler.removeCallbacksAndMessages(null);
        }
        try {
            unregisterReceiver(receiver);
            LogcatHelper.getInstance(this).stop();
        } catch (Exception e) {

        }
        try {
            // Stops the service and then unbinds the connection bound in onCreate. A failure is
            // only logged.
            Intent intent = new Intent(this, CallingService.class);
            stopService(intent);
            unbindService(callingConnection);
        } catch (Exception e) {
            Log.w("通讯后台服务", "销毁失败:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCount();
    }




    /**
     * On each sensor event, the cumulative counter reading is turned into today's steps and posted
     * with code 16384. Detector events do not change any count, but they still repeat the daily
     * baseline check and post the current count.
     */
    private class MySensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Log.e("ooo", "onSensorChanged- value = 被触发 " + event.sensor.getType());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                    float value = event.values[0];
                    if (value > 1) {
                        int frequency = 0;
                    } else if (value == 1) {

                    }
                } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    // On Android, the step counter reports the total steps since the last reboot,
                    // so a daily figure needs a stored baseline.
                    mStepCounter = (int) event.values[0];
                }
                try {
                    // When the UPDATE_APP flag is set, the current counter is reported once and
                    // the flag is cleared, so later events skip this call until the flag is set
                    // again.
                    isUpdateApp = PreferenceUtil.getIntance(MainActivity.this).getBoolean("UPDATE_APP");
                    Log.e("obridor", "启动更新步数 ：" + isUpdateApp + " -- " + mStepCounter);
                    if (isUpdateApp) {
                        presenter.updateApp(8080, mStepCounter);

                        PreferenceUtil.getIntance(MainActivity.this).putBoolean("UPDATE_APP", false);
                    }
                } catch (Exception e) {

                }


                String todayDate = DateUtil.getZeroClockTimestamp();
                String updateDate = "";
                try {
                    updateDate = PreferenceUtil.getIntance(MainActivity.this).getString(Constant.UPDATE_YESTODAY);
                } catch (Exception e) {

                }
                double baselineSteps;
                Log.e("xxxx", "todayDate.compareTo(updateData) " + todayDate.compareTo(updateDate));
                Log.e("xxxx", "todayDate. " + todayDate + "uuuuuuuuuuuuu " + updateDate);

                // The stored baseline is replaced when no date is stored or today's yyyyMMdd date
                // sorts after the stored one.
                if (TextUtils.isEmpty(updateDate) || todayDate.compareTo(updateDate) > 0) {
                    Log.e("xxx", "今天第一次");
                    // The first reading of a new day becomes the baseline, so today's count starts
                    // at 0. The stored local count is reset to match.
                    baselineSteps = mStepCounter;
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.YESTODAY_STEPS, mStepCounter);
                    PreferenceUtil.getIntance(MainActivity.this).putString(Constant.UPDATE_YESTODAY, todayDate);
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.LOCAL_STEP, 0);
                    Log.e("xxx", "tttttto = " + baselineSteps);

                } else {
                    Log.e("xxxx", "不是今天第一次");
                    baselineSteps = PreferenceUtil.getIntance(MainActivity.this).getInt(Constant.YESTODAY_STEPS);
                    Log.e("xxx", "ttttttooooo = " + baselineSteps);

                }

                Log.e("xxx", "totalStep = " + baselineSteps);
                Log.e("xxx", "mStepCounter = " + mStepCounter);
                // A counter reading of 0 clears both stored values, so the next reading on the
                // same day is measured from a baseline of 0.
                if (mStepCounter == 0) {
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.YESTODAY_STEPS, 0);
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.LOCAL_STEP, 0);
                    todaySteps = 0;
                    Log.e("xxx", mStepCounter + "   mStepCounter  todaySteps111 = " + todaySteps + " local = " + "0");
                }
                else if (mStepCounter - baselineSteps >= 0) {
                    // Example: a baseline of 8000 and a reading of 8350 give 350 steps today.
                    todaySteps = (int) (mStepCounter - baselineSteps);
                    Log.e("xxx", mStepCounter + "    todaySteps2222 = " + todaySteps + " total = " + baselineSteps);
                } else {
                    // The counter restarted from zero (a reboot), so the baseline goes back to zero.
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.LOCAL_STEP, mStepCounter);
                    PreferenceUtil.getIntance(MainActivity.this).putInt(Constant.YESTODAY_STEPS, 0);
                    // Example: a stored baseline of 8000 and a reading of 120 give 120. Later
                    // readings are then measured from 0.
                    todaySteps = mStepCounter;
                    Log.e("xxx", mStepCounter + "   todaySteps333 = " + todaySteps + " local = " + "0");
                }
                Log.e("xxx", baselineSteps + " == tvStep.setText = " + todaySteps);

                try {
                    EventBusUtil.post(new EventNoticeBean(16384, todaySteps));
                } catch (Exception e) {
                }

            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }


    }


    /**
     * After the bind completes, passes the logged-in user's id to the service through its static
     * instance. Logins that happen later reach the service through the login broadcast instead.
     */
    private class CallingConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UserBean loginuser = UserManager.sharedInstance(MainActivity.this).getCurrentLoginUser();
            if (loginuser != null) {
                CallingService.sInstance.setUserId(loginuser.getId());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}
