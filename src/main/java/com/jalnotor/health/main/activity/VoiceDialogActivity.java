/*
 * Runs a one-to-one voice call for an appointment, from ringing to hang-up, using the Qiniu RTC
 * client. onCreate reads the intent extras, starts a looping ringtone, and creates the RTC client
 * and microphone track. It then either joins the room at once (state CALL) or waits for the user
 * to accept (state CALLED). Accepting goes through the presenter: CONNECT_CALL success requests a
 * voice token, and VOICE_TOKEN success joins the room. A CALL_INFO message polls the call status
 * every 5 seconds, and onSuc ends a call that is not yet CALLING when the reply is empty or has
 * status 0.
 */
package com.jalnotor.health.main.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.home.bean.CallInfoBean;
import com.jalnotor.health.home.dialog.VoiceDialog;
import com.qiniu.droid.rtc.QNAudioQualityPreset;
import com.qiniu.droid.rtc.QNAudioScene;
import com.qiniu.droid.rtc.QNClientEventListener;
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo;
import com.qiniu.droid.rtc.QNConnectionState;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNLogLevel;
import com.qiniu.droid.rtc.QNMediaRelayState;
import com.qiniu.droid.rtc.QNMicrophoneAudioTrack;
import com.qiniu.droid.rtc.QNMicrophoneAudioTrackConfig;
import com.qiniu.droid.rtc.QNPublishResultCallback;
import com.qiniu.droid.rtc.QNRTC;
import com.qiniu.droid.rtc.QNRTCClient;
import com.qiniu.droid.rtc.QNRTCEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRemoteAudioTrack;
import com.qiniu.droid.rtc.QNRemoteTrack;
import com.qiniu.droid.rtc.QNRemoteVideoTrack;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.obridor.baselib.common.utils.CountTwowayTimer;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.DateUtil;

import java.util.List;

public class VoiceDialogActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.v)
    View v;


    MediaPlayer mediaPlayer;
    CountTwowayTimer timer;
    VoiceDialog.OnCallListener listener;
    /**
     * Static, so this value is shared by every instance and outlives the activity; each onCreate
     * resets it from the "state" extra, and the RTC callbacks assign it directly.
     */
    static int state;
    ApplyBean applyBean;
    int appointId;
    String callToken;
    int type;

    /**
     * Values held in state: CALL is the side that joins at once and can only cancel, CALLED is the
     * ringing side with an accept button, and CALLING is an active call with the timer running.
     */
    public static int CALL=0;
    public static int CALLED=1;
    public static int CALLING=2;

    QNRTCClient mClient;
    QNMicrophoneAudioTrack mMicrophoneAudioTrack;

    /**
     * Request codes passed to presenter calls and matched against the type argument of onSuc;
     * CALL_INFO is also the what of the polling message.
     */
    final int CALL_INFO=7;
    final int CANCEL_CALL=8;
    final int DISCONNECT_CALL=9;
    final int CONNECT_CALL=10;
    final int VOICE_TOKEN=11;

    /**
     * Each CALL_INFO message requests the call info and queues the next one 5 seconds later, so
     * polling continues until the pending message is removed or handler is set to null.
     */
    Handler handler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==CALL_INFO){
                presenter.getCallInfo(CALL_INFO,appointId);
                getCallInfo();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "user" extra must be present, because applyBean is dereferenced below without a null
        // check.
        applyBean= (ApplyBean) getIntent().getSerializableExtra("user");
        // A missing "state" extra defaults to CALL, and that side joins the room below with the
        // "token" extra.
        state= getIntent().getIntExtra( "state",CALL);
        appointId= getIntent().getIntExtra("appointId",0);
        callToken= getIntent().getStringExtra("token");
        type=getIntent().getIntExtra("type", 0);
        Log.e("xxxxx","type = == ="+type);
        playRingtone();
        Glide.with(this).load(applyBean.getUrl_avator()).circleCrop()
                .error(R.mipmap.ic_avatar).into(imgAvatar);
        tvName.setText(applyBean.getNick_name());
        // Created before initView so that a CALLING start state can start it; each tick's value is
        // negated before DateUtil.timeToTime formats it.
        timer=new CountTwowayTimer(0, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(tvTime!=null){
                    tvTime.setText(DateUtil.timeToTime(-millisUntilFinished));
                }
            }
        };
        initView();

        //初始化
        //参数依次为：上下文、全局配置、默认的事件回调
        QNRTCSetting setting = new QNRTCSetting();
        setting.setLogLevel(QNLogLevel.VERBOSE);
        QNRTC.init(this, setting, new QNRTCEventListener() {
            @Override
            public void onAudioRouteChanged(QNAudioDevice routing) {
                Log.e("ttt","QNAudioDevice"+routing);
            }
        });

        //创建 QNRTCClient
        mClient=QNRTC.createClient(new QNClientEventListener() {
            @Override
            public void onConnectionStateChanged(QNConnectionState state, QNConnectionDisconnectedInfo info) {
                Log.e("obridor","onConnectionStateChanged-----"+state);
                // The state parameter shadows the field here, so the class name is needed to set
                // the call state; having two remote users also switches the screen to CALLING.
                if (mClient.getRemoteUsers().size()==2) {
                    VoiceDialogActivity.state=CALLING;
                    initView();
                }
                // The microphone track is published only once the connection reaches CONNECTED, and
                // only if initLocalTracks made one.
                if (state==QNConnectionState.CONNECTED && mMicrophoneAudioTrack!=null) {
                    mClient.publish(new QNPublishResultCallback() {
                        @Override
                        public void onPublished() {
                            Log.e("ttttt","发布成功");
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Log.e("ttttt",errorCode+"发布失败"+" - "+errorMessage);
                        }
                    },mMicrophoneAudioTrack);
                }
            }

            @Override
            public void onUserJoined(String userID, String userData) {
                Log.e("ttttt","onUserJoined= "+userID+"==="+userData+"size = "+mClient.getRemoteUsers().size());
                // Here state is the static field; once the peer joins, removing the pending
                // message ends the poll loop, the ringtone stops, and initView starts the timer.
                state=CALLING;
                if (handler!=null) {
                    handler.removeMessages(CALL_INFO);
                }
                initView();
                stopPlay();
            }

            @Override
            public void onUserReconnecting(String userID) {
                Log.e("ttttt","onUserReconnecting= "+userID);

            }

            @Override
            public void onUserReconnected(String userID) {
                Log.e("ttttt","onUserReconnected= "+userID);

            }

            @Override
            public void onUserLeft(String userID) {
                // Only toasts, broadcasts and finishes here; leaving the room and destroying the
                // track happen in onDestroy.
                Log.e("ttttt","onUserLeft= "+userID);
                toast("对方已挂断");
                Intent intent = new Intent();
                intent.setAction("my.broadcast.hangup");//action与接收器相同
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onUserPublished(String userID, List<QNRemoteTrack> tracks) {
                Log.e("ttttt","onUserPublished= "+userID+"==="+tracks);

            }

            @Override
            public void onUserUnpublished(String userID, List<QNRemoteTrack> tracks) {
                Log.e("ttttt","onUserUnpublished= "+userID);

            }

            @Override
            public void onSubscribed(String remoteUserID, List<QNRemoteAudioTrack> remoteAudioTracks, List<QNRemoteVideoTrack> remoteVideoTracks) {
                Log.e("ttttt","onSubscribed= "+remoteAudioTracks);

            }

            @Override
            public void onMessageReceived(QNCustomMessage message) {
                Log.e("ttttt","onMessageReceived= "+message);

            }

            @Override
            public void onMediaRelayStateChanged(String channelName, QNMediaRelayState state) {
                Log.e("ttttt","onMediaRelayStateChanged= "+channelName+"==="+state);

            }
        });

        //创建音视频 Track
        initLocalTracks();
        //加入房间
        if (state==CALL) {
            mClient.join(callToken);
        }
        // Starts the polling loop, with the first CALL_INFO request 5 seconds from now.
        getCallInfo();
    }

    @OnClick({R.id.tv_cancel,R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                Log.e("ttt","点击了挂断");
                // The presenter request depends on state: CALL uses cancelCall, while CALLING and
                // CALLED use operateCall with 2 and -1 as the third argument. The room is left and
                // the activity finishes at once, without waiting for the presenter result.
                if (state==CALL) {
                    presenter.cancelCall(CANCEL_CALL,appointId);
                }else if (state==CALLING){
                    presenter.operateCall(DISCONNECT_CALL,appointId,2);
                }else if (state==CALLED){
                    presenter.operateCall(DISCONNECT_CALL,appointId,-1);
                }
                if (mClient!=null) {
                    mClient.leave();
                }
                Intent intent = new Intent();
                intent.setAction("my.broadcast.hangup");//action与接收器相同
                sendBroadcast(intent);
                stopPlay();
                finish();

                break;
            // Accepting does not join yet: CONNECT_CALL success in onSuc requests the voice token,
            // and the join follows in the VOICE_TOKEN branch.
            case R.id.tv_sure:
                stopPlay();
                presenter.operateCall(CONNECT_CALL,appointId,1);

                Intent intent1 = new Intent();
                intent1.setAction("my.broadcast.connect");//action与接收器相同
                sendBroadcast(intent1);

                Log.e("tttt","接通");
                break;
        }
    }


    /**
     * Sets texts and visibility for the current state; any other state value leaves the views
     * unchanged. This runs from several callbacks, and each pass in CALLING calls timer.start().
     */
    protected void initView() {
        if(state==CALL){
            tvTip.setText("等待对方接受邀请");
            tvTime.setVisibility(View.GONE);
            tvCancel.setText("取消");
            tvSure.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }else if(state==CALLING){
            tvTip.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvCancel.setText("挂断");
            tvSure.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            if (timer!=null) {
                timer.start();
            }
        }else if(state==CALLED){
            tvTip.setText("邀请你语音通话...");
            tvTime.setVisibility(View.GONE);
            tvCancel.setText("挂断");
            tvSure.setText("接通");
            tvSure.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set to true by the microphone event listener attached in initLocalTracks.
     */
    private boolean mMicrophoneError;

    //创建音视频 Track
    private void initLocalTracks() {
        // The audio scene is set before the track is created. If createMicrophoneAudioTrack
        // throws, mMicrophoneAudioTrack stays null and only a toast is shown, so the connection
        // callback publishes nothing.
        try {
            QNRTC.setAudioScene(QNAudioScene.VOICE_CHAT);
            //创建音频采集的 Track
            mMicrophoneAudioTrack =
                    QNRTC.createMicrophoneAudioTrack(new QNMicrophoneAudioTrackConfig("MICROPHONE").setAudioQuality(QNAudioQualityPreset.STANDARD));
            Log.e("ttt","mMic == "+mMicrophoneAudioTrack);
            mMicrophoneAudioTrack.setMicrophoneEventListener((errorCode, errorMessage) -> mMicrophoneError = true);
        }catch (Exception  e){
            toast("麦克风开启失败");
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_calling;
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in this order: ringtone, pending poll, room, track, and QNRTC.deinit last,
        // after the client and track are released. Setting handler to null turns later getCallInfo
        // and removeMessages calls into no-ops.
        super.onDestroy();
        stopPlay();
        if (handler!=null) {
            handler.removeMessages(CALL_INFO);
            handler=null;
        }
        if (mClient!=null) {
            mClient.leave();
            mClient = null;
        }
        if (mMicrophoneAudioTrack!=null) {
            mMicrophoneAudioTrack.destroy();
            mMicrophoneAudioTrack = null;
        }
        QNRTC.deinit();
    }

    @Override
    public void onSuc(int type, Object object) {
        super.onSuc(type, object);
        // Worked case: in state CALL, a non-empty reply parsed to status 0 stops polling and ends
        // the call with a hang-up broadcast. The same reply in state CALLING only stops polling. A
        // non-zero status leaves in place the next poll, which handleMessage has already queued.
        if(type==CALL_INFO){
            String callInfoJson= (String) object;
            Log.e("tttt","CALLINFO = "+object);
            CallInfoBean bean=null;
            // An empty reply leaves bean null; the first branch below handles that case before the
            // bean check.
            if(TextUtils.isEmpty(callInfoJson)){
                if (handler!=null) {
                    handler.removeMessages(CALL_INFO);
                }
            }else {
                bean= ToolUtils.returnObj(object,CallInfoBean.class);
                if (bean==null || bean.getStatus()==0) {
                    if (handler!=null) {
                        handler.removeMessages(CALL_INFO);
                    }
                }
            }
            if(TextUtils.isEmpty(callInfoJson)&& state!=CALLING){
                stopPlay();
                if (mClient!=null) {
                    mClient.leave();
                }
                toast("对方未应答");
                if (handler!=null) {
                    handler.removeMessages(CALL_INFO);
                }
                Intent intent = new Intent();
                intent.setAction("my.broadcast.hangup");//action与接收器相同
                sendBroadcast(intent);
                finish();
            }else {
                if((bean==null || bean.getStatus()==0)&& state!=CALLING){
                    Intent intent = new Intent();
                    intent.setAction("my.broadcast.hangup");//action与接收器相同
                    sendBroadcast(intent);
                    stopPlay();
                    if (mClient!=null) {
                        mClient.leave();
                    }
                    toast("对方未应答");
                    if (handler!=null) {
                        handler.removeMessages(CALL_INFO);
                    }
                    finish();
                }
            }


        }else if(type==CANCEL_CALL){
            // Runs the same steps as the cancel click; stopPlay does nothing once the player is
            // null.
            stopPlay();
            if (mClient!=null) {
                mClient.leave();
            }
            if (handler!=null) {
                handler.removeMessages(CALL_INFO);
            }
            finish();
        }else if(type==CONNECT_CALL){
            presenter.getVoiceToken(VOICE_TOKEN,appointId);
        }else if(type==VOICE_TOKEN){
            // The token reply is cast to String; state switches to CALLING before joining, so
            // initView starts the timer right away.
            state=CALLING;
            initView();
            String token= (String) object;
            if (mClient!=null) {
                Log.e("ttt",mClient.getConnectionState()+"----");
                mClient.join(token);
            }
        }

    }

    protected void playRingtone() {
        // A player is created only when none exists, so repeated calls do not start a second
        // ringtone; it loops until stopPlay.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.calling);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    /**
     * Releases the player and sets it to null, so this is safe to call again from many paths. If
     * stop() throws, the player is still released.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Queues a single CALL_INFO message 5 seconds out; once onDestroy has set handler to null,
     * this does nothing.
     */
    protected void getCallInfo(){
        if (handler!=null) {
            handler.sendEmptyMessageDelayed(CALL_INFO,5000);
        }
    }
}
