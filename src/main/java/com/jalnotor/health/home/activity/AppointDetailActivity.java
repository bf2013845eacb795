/*
 * Shows one appointment's detail screen: the appointment id comes from the launching intent, the
 * presenter is asked for the detail, and each reply returns through onSuc, keyed by the
 * request-type constants. onSuc routes each reply to rebuilding the view, refreshing comments,
 * marking an application, sharing or closing. initView fills the header, the application list, the
 * joiner list and the publisher-only controls from the shared appointBean, and only then makes the
 * first comment request. The joiner adapter starts voice calls through CallingService. A receiver
 * registered in onCreate and removed in onDestroy relabels the last pressed call button when call
 * events arrive. Sharing renders the root view to an image, uploads it, then sends a web-page
 * message to WeChat.
 */
package com.jalnotor.health.home.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.base.CalendarUtils;
import com.jalnotor.health.base.Constant;
import com.jalnotor.health.home.adapter.ApplyAdapter;
import com.jalnotor.health.home.adapter.CommentAdapter;
import com.jalnotor.health.home.adapter.JoinerAdapter;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.home.bean.CommentBean;
import com.jalnotor.health.home.dialog.ShareDialog;
import com.jalnotor.health.main.bean.ShareBean;
import com.jalnotor.health.main.service.CallingService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.pic.GlideEngine;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.utils.DateUtil;
import com.obridor.baselib.widget.common.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is an AppImpl, created in createPresenter, and the view contract is the base
 * loading view.
 */
public class AppointDetailActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.rv_apply)
    RecyclerView rvApply;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.rv_join)
    RecyclerView rvJoin;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.rl_address)
    View vAddress;
    @BindView(R.id.img_address)
    ImageView imgAddress;
    @BindView(R.id.ll_comment)
    View vComment;
    @BindView(R.id.tv_apply_null)
    TextView tvApplyNull;
    @BindView(R.id.tv_join_null)
    TextView tvJoinNull;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_apply)
    LinearLayout rlApply;
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_comment)
    RelativeLayout rlSendComment;
    @BindView(R.id.ll_comment_null)
    View vCommentNull;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.rl_join)
    RelativeLayout rlJoin;
    @BindView(R.id.rl)
    View rl;
    @BindView(R.id.img_edit)
    ImageView imgEdit;

    /**
     * Each list is the adapter's own backing list: the code clears and refills it in place and
     * then notifies, so the list object must never be replaced by a new one.
     */
    ApplyAdapter applyAdapter;
    List<ApplyBean> applyData;
    CommentAdapter commentAdapter;
    List<CommentBean> commentData;
    JoinerAdapter joinerAdapter;
    List<ApplyBean> joinData;

    /***
     * 详情
     */
    final int DETAIL = 0;
    /**
     * 申请
     */
    final int APPLY = 1;
    /**
     * 处理申请
     */
    final int DEAL = 2;
    /**
     * 评论列表
     */
    final int COMMENTS = 3;
    /**
     * 发表评论
     */
    final int SEND_COMMENT = 4;
    /**
     * 通信语音
     */
    final int TO_CALL = 5;
    /**
     * 获取通讯token
     */
    final int CALL_TOKEN = 6;
    final int CALL_INFO = 7;
    /**
     * 取消联系
     */
    final int CANCEL_CALL = 8;
    /**
     * 断开
     */
    final int DISCONNECT_CALL = 9;
    /**
     * 应答
     */
    final int CONNECT_CALL = 10;
    /**
     * 删除
     */
    final int DEL = 20;
    /**
     * The share-image upload is tagged with SHARE, and its reply builds the WeChat message.
     */
    final int SHARE = 30;
    /**
     * Defaults to 0 when the launching intent carries no "appointId" extra, and every presenter
     * request on this screen uses it.
     */
    int appointId;
    /**
     * Holds the joiner passed to the last call attempt that got past the RECORD_AUDIO permission
     * check.
     */
    ApplyBean chooseApply;
    BroadcastReceiver receiver;
    /**
     * Stays null until the view-taking toCall places a call, so the receiver ignores call events
     * that arrive before that.
     */
    TextView callBtn;
    /**
     * Stays null until the DETAIL reply is parsed, and the APPLY, SHARE, image-preview and edit
     * paths all read it.
     */
    AppointBean appointBean;
    UserBean userBean;
    /**
     * Holds the state from the most recent apply-handling click, so the DEAL reply can tell
     * whether that click was an acceptance.
     */
    int applyState;
    MediaPlayer mediaPlayer;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("预约详情");
        initGoBack();
        // Runs before any share can happen, so api is already set when the SHARE reply calls
        // sendReq.
        regToWx();
        enableRightImage(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs all three permissions. If any is missing, all three are requested
                // and nothing else happens, so the user must tap share again after granting them.
                if (ActivityCompat.checkSelfPermission(AppointDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(AppointDetailActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(AppointDetailActivity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    // Renders rl to an image file. An empty name means the save failed, and the
                    // share stops there.
                    String filename = ToolUtils.SaveBitmapFromView(rl, AppointDetailActivity.this);
                    if (!TextUtils.isEmpty(filename)) {
                        presenter.updateShare(SHARE, filename, 1, appointId);
                    }
                } else {
                    ActivityCompat.requestPermissions(AppointDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 0);
                }
            }
        });
        userBean = UserManager.sharedInstance(this).getCurrentLoginUser();
        appointId = getIntent().getIntExtra("appointId", 0);
        // The reply is handled in onSuc under DETAIL, which parses it and calls initView.
        presenter.getAppointDetail(DETAIL, appointId);
        applyData = new ArrayList<>();
        applyAdapter = new ApplyAdapter(this, applyData, new ApplyAdapter.OnChangeStateListener() {
            @Override
            public void change(int applyId, int state, ApplyBean bean) {
                // The request goes to the server, and the bean's status is set locally at once.
                // The list is redrawn only when the DEAL reply arrives.
                presenter.dealApply(DEAL, applyId, state);
                applyState = state;
                bean.setStatus(state);
            }
        });
        rvApply.setLayoutManager(new LinearLayoutManager(this));
        rvApply.setAdapter(applyAdapter);
        commentData = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, commentData);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(commentAdapter);
        joinData = new ArrayList<>();
        joinerAdapter = new JoinerAdapter(this, joinData, new JoinerAdapter.OnVoiceListener() {
            @Override
            public void toCall(ApplyBean chooseApply) {
                // When microphone permission is missing, the permission is requested and this tap
                // places no call.
                if (ActivityCompat.checkSelfPermission(AppointDetailActivity.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AppointDetailActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return;
                }
                AppointDetailActivity.this.chooseApply = chooseApply;
                // sInstance is read statically. When it is null, no call is placed and the
                // not-logged-in tip is shown in the middle of the screen.
                if (CallingService.sInstance != null) {
                    // Passes the chosen joiner's id together with this appointment's id.
                    CallingService.sInstance.call(AppointDetailActivity.this.chooseApply.getId(), appointId);
                } else {
                    Toast toast = Toast.makeText(AppointDetailActivity.this, R.string.no_login_tip, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Log.w("预约详情界面", "CallingService实例为空");
                }
            }

            // This variant also receives the pressed button. The button is stored and relabelled
            // only after a call has actually been placed, so either early return leaves callBtn as
            // it was.
            @Override
            public void toCall(View view, ApplyBean chooseApply) {
                if (ActivityCompat.checkSelfPermission(AppointDetailActivity.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AppointDetailActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return;
                }
                AppointDetailActivity.this.chooseApply = chooseApply;
                if (CallingService.sInstance != null) {
                    CallingService.sInstance.call(AppointDetailActivity.this.chooseApply.getId(), appointId);
                } else {
                    Toast toast = Toast.makeText(AppointDetailActivity.this, R.string.no_login_tip, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Log.w("预约详情界面", "CallingService实例为空");
                    return;
                }
                // The cast assumes the adapter passes a TextView.
                callBtn = (TextView) view;
                callBtn.setText(R.string.req_wait);
            }
        });
        rvJoin.setAdapter(joinerAdapter);
        //注册广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each event name is compared in turn. CancelEvent and HangupEvent restore the
                // "语音" label, and AcceptEvent shows "通话中". Any other event leaves the label
                // unchanged.
                String event = intent.getStringExtra("event");
                if (callBtn != null) {
                    if (event.equals("App\\Events\\CancelEvent")) {
                        callBtn.setText("语音");
                    }
                    if (event.equals("App\\Events\\AcceptEvent")) {
                        callBtn.setText("通话中");
                    }
                    if (event.equals("App\\Events\\HangupEvent")) {
                        callBtn.setText("语音");
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with the action "my.broadcast.voice" reach this receiver.
        intentFilter.addAction("my.broadcast.voice");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onSuc(int type, Object value) {
        super.onSuc(type, value);
        switch (type) {
            case DETAIL:
                // A null result makes initView return early, which leaves the screen unfilled.
                appointBean = ToolUtils.returnObj(value, AppointBean.class);
                initView();
                break;
            case APPLY:
                // After a successful application, the button is locked as "已申请". A calendar event
                // is then added, running from the appointment's start time to its end time, both
                // converted to milliseconds.
                tvApply.setEnabled(false);
                tvApply.setText("已申请");
                tvApply.setSelected(false);
                long time = DateUtil.getTimeMillis(appointBean.getTime());
                long endTime = DateUtil.getTimeMillis(appointBean.getEnd_time());
                // The success toast appears only when addCalendarEvent reports true, and a failure
                // is silent.
                if (CalendarUtils.addCalendarEvent(this, "行者论健", appointBean.getContent(), time, endTime)) {
                    toast("日历日程创建成功");
                }
                break;
            case DEAL:
                // State 1 gets an extra toast. For every state the list is redrawn, and it already
                // shows the status set locally in the change callback.
                if (applyState == 1) {
                    toast("预约成功，记得及时赴约");
                }
                applyAdapter.notifyDataSetChanged();
                break;
            case COMMENTS:
                // The TypeToken keeps the element type, so a generic list can be parsed. A null or
                // empty result clears the list and shows the empty placeholder.
                List<CommentBean> commentBeans = ToolUtils.returnObj(value, new TypeToken<List<CommentBean>>() {
                }.getType());
                commentData.clear();
                if (!CollectionUtil.isEmpty(commentBeans)) {
                    commentData.addAll(commentBeans);
                    vCommentNull.setVisibility(View.GONE);
                } else {
                    vCommentNull.setVisibility(View.VISIBLE);
                }
                commentAdapter.notifyDataSetChanged();
                break;
            case SEND_COMMENT:
                // The input is cleared and the whole list is fetched again, rather than the new
                // comment being appended locally.
                toast("评论成功");
                edComment.setText("");
                presenter.getComments(COMMENTS, appointId);
                break;
            case TO_CALL:
                // A successful call request leads straight to a request for the voice token,
                // tagged CALL_TOKEN.
                presenter.getVoiceToken(CALL_TOKEN, appointId);
                break;
            case SHARE:
                ShareBean shareBean = ToolUtils.returnObj(value, ShareBean.class);
                //初始化一个 WXWebpageObject 对象，填写 URL
                WXWebpageObject webpage = new WXWebpageObject();
                // The page link is the URL returned for the uploaded image. The title is the app
                // name and the description is the appointment content.
                webpage.webpageUrl = shareBean.getUrl();
                //构建 WXMediaMessage 对象，用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getString(R.string.app_name);
                msg.description = appointBean.getContent();
                //构造一个 Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.userOpenId = Constant.WX_APPID;
                new ShareDialog(this, new ShareDialog.OnShareClickListener() {
                    @Override
                    public void onShare(int position) {
                        // The dialog reports the tapped option. Position 0 sends to a chat
                        // session, and any other position sends to the timeline. The same request
                        // object is reused on every tap.
                        if (position == 0) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        //调用 api接口，发送请求到微信终端程序，调起微信分享
                        api.sendReq(req);
                    }
                }).show();
                break;
            case DEL:
                // After deletion the screen closes, because nothing is left to show.
                toast("删除成功");
                finish();
                break;
        }
    }

    /**
     * Rebuilds the whole screen from appointBean. It does nothing until the detail has been
     * parsed.
     */
    private void initView() {
        if (appointBean == null) {
            return;
        }
        // Clearing first stops a second rebuild from duplicating the applications.
        applyData.clear();
        Glide.with(this).load(appointBean.getUser_info().getUrl_avator()).error(R.mipmap.ic_avatar).circleCrop().into(imgAvatar);
        tvContent.setText(appointBean.getContent());
        // This type can be overridden below with 0 when the current user is not a participant.
        joinerAdapter.setType(appointBean.getAppoint_type());

        // Type 1 is the online voice kind: the address block is hidden and joiners are listed
        // vertically. Every other type shows the route image and a three-column grid.
        if (appointBean.getAppoint_type() == 1) {
            //类型
            tvContact.setText("线上语音");
            tvContact.setSelected(false);
            //如果是语音则隐藏地址
            vAddress.setVisibility(View.GONE);
            //参与人recyclerview
            rvJoin.setLayoutManager(new LinearLayoutManager(this));
        } else {
            tvContact.setText("线下约聊");
            tvContact.setSelected(true);
            vAddress.setVisibility(View.VISIBLE);
            Glide.with(this).load(appointBean.getUrl_route_img()).into(imgAddress);
            //参与人recyclerview
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rvJoin.setLayoutManager(layoutManager);
        }
        tvAddress.setText("发布于" + appointBean.getUser_info().getIp_region());
        // The count is the people still needed. For example, person_count 4 with 1 id in user_ids
        // shows "还差3人".
        int count = appointBean.getPerson_count() - appointBean.getUser_ids().size();
        tvPeople.setText("还差" + count + "人");
        tvNickname.setText(appointBean.getUser_info().getNick_name());
        // The delete icon appears only when the current user is the publisher, and the edit icon
        // appears only for the publisher of an online voice appointment.
        imgDel.setVisibility(userBean.getId() == appointBean.getUser_info().getId() ? View.VISIBLE : View.GONE);
        //当预约者等于当前用户并且为线上语音，则显示编辑按钮
        imgEdit.setVisibility(userBean.getId() == appointBean.getUser_info().getId() && appointBean.getAppoint_type() == 1 ? View.VISIBLE : View.GONE);
        // The publisher's apply button is hidden when status is 1. The reset of the button
        // further down makes it visible again, so this hide does not last.
        if (userBean.getId() == appointBean.getUser_info().getId() && appointBean.getStatus() == 1) {
            tvApply.setVisibility(View.GONE);
        }
        // The application placeholder is always hidden here. An empty application list hides the
        // whole section instead.
        tvApplyNull.setVisibility(View.GONE);
        if (CollectionUtil.isEmpty(appointBean.getApplies())) {
            rlApply.setVisibility(View.GONE);
        } else {
            applyData.addAll(appointBean.getApplies());
            rlApply.setVisibility(View.VISIBLE);
        }
        applyAdapter.notifyDataSetChanged();
        // Comments are fetched again on every rebuild, and the reply arrives under COMMENTS.
        presenter.getComments(COMMENTS, appointId);
        joinData.clear();
        // An empty joiner list shows the "none" text in place of the list.
        if (!CollectionUtil.isEmpty(appointBean.getUsers())) {
            joinData.addAll(appointBean.getUsers());
            tvJoinNull.setVisibility(View.GONE);
            rvJoin.setVisibility(View.VISIBLE);
        } else {
            tvJoinNull.setVisibility(View.VISIBLE);
            rvJoin.setVisibility(View.GONE);
        }
        joinerAdapter.notifyDataSetChanged();
        //当前人是不是已同意的申请人
        if (appointBean.getUser_ids().contains(userBean.getId())) {
            rlSendComment.setVisibility(View.VISIBLE);
            vComment.setVisibility(View.VISIBLE);
        } else {
            joinerAdapter.setType(0);
            joinerAdapter.notifyDataSetChanged();
        }
        // The apply button is reset on every rebuild, then hidden when the current user's id
        // matches any entry in user_ids.
        tvApply.setText("申请加入");
        tvApply.setVisibility(View.VISIBLE);
        tvApply.setEnabled(true);
        //判断当前用户是否已在参与人中
        if (!CollectionUtil.isEmpty(appointBean.getUser_ids())) {
            for (Integer userId : appointBean.getUser_ids()) {
                if (userId == userBean.getId()) {
                    tvApply.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.tv_apply, R.id.tv_send, R.id.img_del, R.id.img_edit, R.id.img_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_address:
                // The single route image is wrapped in a one-item list and previewed from index 0.
                // The download button is hidden, and long-press download returns false.
                List<LocalMedia> list = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(appointBean.getUrl_route_img());
                list.add(localMedia);
                PictureSelector.create(this)
                        .openPreview()
                        .isHidePreviewDownload(true)// 外部预览图片时是否显示下载按钮
                        .isAutoVideoPlay(true)// 预览视频时是否自动播放
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia media) {
                                return false;
                            }

                            @Override
                            public void onPreviewDelete(int position) {

                            }
                        })
                        .startActivityPreview(0, false, (ArrayList<LocalMedia>) list);
                break;
            case R.id.img_del:
                // Deletion is requested only after the user confirms. Cancel just closes the
                // dialog.
                CommonDialog dialog = new CommonDialog(this);
                dialog.show();
                dialog.setMsg("确定要删除当前预约吗？");
                dialog.setSureListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        presenter.delAppoint(DEL, appointId);
                    }
                });
                dialog.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            //编辑
            case R.id.img_edit:
                // The bean is passed as an extra. The detail is fetched only in onCreate, so edits
                // made there show here only when this screen is opened again.
                Intent intent = new Intent(this, EditPublishActivity.class);
                intent.putExtra("appointBean", appointBean);
                startActivity(intent);
                break;
            case R.id.tv_apply:
                // The result comes back under APPLY, which locks the button and adds the calendar
                // event.
                presenter.applyAppoint(APPLY, appointId);
                break;
            case R.id.tv_send:
                // Only an empty string is rejected. Text made only of spaces is still sent.
                String comment = edComment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    toast("请输入评论内容");
                    return;
                }
                presenter.sendComment(SEND_COMMENT, appointId, comment);
                break;
        }
    }


    @Override
    protected void createPresenter() {
        // The presenter gets this activity, and its replies come back through onSuc.
        presenter = new AppImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate. Each registration has exactly one matching
        // removal.
        unregisterReceiver(receiver);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_appoint_detail;
    }

    /**
     * Creates the WeChat API with the app id and registers that id, which must be done before
     * sendReq is called in the share flow.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true);
        //将应用的appId注册到微信
        api.registerApp(Constant.WX_APPID);
    }
}
