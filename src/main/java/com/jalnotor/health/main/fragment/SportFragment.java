/*
 * Runs the exercise screen: a paged list of SportBean records fetched through the presenter, live
 * step and frequency readings pushed over EventBus, a status panel for an appointed walk, and an
 * ExoPlayer-backed audio playlist. init registers for events, wires the list to its adapter,
 * starts the media service and asks the presenter for audio. onResume, pull-to-refresh and
 * load-more all request the step list. Every presenter reply arrives in onSuc, which dispatches on
 * the request code: 10 for the list, 0 for walk status, 100 for finishing, AUDIOS_READ for audio.
 * The data list is shared with the adapter, so it is changed in place and the adapter is then
 * notified.
 */
package com.jalnotor.health.main.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.sport.adapter.SportAdapter;
import com.jalnotor.health.sport.bean.AudioListBean;
import com.jalnotor.health.sport.bean.SportBean;
import com.jalnotor.health.sport.bean.StepBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obridor.baselib.bean.EventNoticeBean;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.EventBusUtil;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.fragment.BaseFragment;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.widget.common.CommonDialog;
import com.zhy.mediaplayer_exo.playermanager.MediaPlayerService;
import com.zhy.mediaplayer_exo.playermanager.PlaylistItem;
import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;
import com.zhy.mediaplayer_exo.playermanager.notification.DefaultNotification;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportFragment extends BaseFragment<IBaseLoadView, AppImpl> {

    private int localSteps;
    private int todaySteps;
    private double totalSteps;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_freq)
    TextView tvFreq;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvState;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_debug)
    TextView tvDebug;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.idExoPlayerVIew)
    PlayerView playerView;

    long time;
    List<SportBean> data;
    SportAdapter adapter;
    UserBean currentLoginUser;
    int startStep;
    private int mStepDetector = 0;
    private int mStepCounter = 0;


    boolean isFirst = true;
    private int YESTODAY_STEP = 30;
    /**
     * Passed to getAudios and compared in onSuc, so it tags the audio reply; it must differ from
     * the codes 0, 10 and 100 that onSuc also handles.
     */
    private int AUDIOS_READ = 50;
    int appointId;
    int get;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("xxxx", "onHiddenChanged -- " + hidden);
        // Runs only when the fragment becomes visible again: it re-reads the user and sends them
        // to login if nobody is signed in, skipping the suggestion text.
        if (!hidden) {
            currentLoginUser = UserManager.sharedInstance(getActivity()).getCurrentLoginUser();
            if (currentLoginUser == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            // Snapshots todaySteps as the starting count for this visit.
            startStep = todaySteps;
            tvSuggest.setText(getString(R.string.str_suggest_freq, currentLoginUser.getStep_frequency_suggest()));
        }
    }

    int i = 0;

    @Override
    protected void init() {
        settitle("运动");
        EventBusUtil.register(this);
        initSmartRefresh(refreshLayout);
        data = new ArrayList<>();
        adapter = new SportAdapter(getActivity(), data);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        // Initialises the shared media service with the application context and a default
        // notification; the view below then attaches to the player held by MediaManager.
        MediaPlayerService.INSTANCE.init(
                getActivity().getApplication(), 5
                , new DefaultNotification.Builder(getContext()).build()
        );
        playerView.setPlayer(MediaManager.INSTANCE.getSimpleExoPlayer());
        // A timeout of 0 together with no hide-on-touch keeps the playback controls on screen
        // permanently.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);

        // Its reply comes back to onSuc under AUDIOS_READ, which fills the playlist.
        presenter.getAudios(AUDIOS_READ);
    }


    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNoticeBean eventBean) {
        if (eventBean != null) {
            switch (eventBean.getTypeId()) {
                case 16384:
                    try {
                        // If the payload is null or not an Integer, the unboxing or cast throws
                        // and is swallowed, leaving the text unchanged.
                        int step = (int) eventBean.getObject();
                        tvStep.setText("" + step);
                    } catch (Exception noe) {

                    }
                    break;
                case 16385:
                    try {
                        int frq = (int) eventBean.getObject();
                        tvFreq.setText(frq + "");
                    } catch (Exception noe) {

                    }
                    break;
                case 16386:
                    try {
                        StepBean stepBean = (StepBean) eventBean.getObject();
                        // A null bean or one without an appointed walk hides the whole status
                        // panel; the return leaves the method, not just the switch.
                        if (stepBean == null || !stepBean.getIs_appoint_walking()) {
                            rlStatus.setVisibility(View.GONE);
                            return;
                        }
                        rlStatus.setVisibility(View.VISIBLE);
                        tvTime.setText("" + stepBean.getStep_duration() / 60);
                        // The flag was just checked true, so in practice this makes tv2 visible.
                        tv2.setVisibility(stepBean.getIs_appoint_walking() ? View.VISIBLE : View.INVISIBLE);
                    } catch (Exception noe) {

                    }
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("xxx", "onResume  --- " + this);
        // Unlike onHiddenChanged, a missing user here only stops the load, without opening login.
        currentLoginUser = UserManager.sharedInstance(getActivity()).getCurrentLoginUser();
        if (currentLoginUser == null) {
            return;
        }
        // Reattaches the view to the shared player each time the fragment resumes.
        playerView.setPlayer(MediaManager.INSTANCE.getSimpleExoPlayer());
        //用户登录了的
        presenter.getStepList(10, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Uses request code 10 with the page value kept by the base class; the reply is handled in
        // onSuc.
        presenter.getStepList(10, page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        presenter.getStepList(10, page);
    }

    @Override
    public void onSuc(int requestCode, Object objects) {
        super.onSuc(requestCode, objects);
        try {
            if (requestCode == 10) {
                // Ends the refresh or load-more indicator before parsing, so it stops even if
                // parsing later throws.
                onLoadFinished();
                PageBean<SportBean> beans = ToolUtils.returnObj(objects, new TypeToken<PageBean<SportBean>>() {
                }.getType());
                // Page 1 replaces the list and later pages append to it. For example, an empty
                // reply for page 3 leaves the list as it is and tells the refresh layout there is
                // no more data.
                if (page == 1) {
                    data.clear();
                }
                if (beans != null && !CollectionUtil.isEmpty(beans.getDatas())) {
                    data.addAll(beans.getDatas());
                } else {
                    if (page != 1) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                }
                Log.e("obridor", data.size() + "----");
                // A full notify is used because the list may have been cleared rather than just
                // appended to.
                adapter.notifyDataSetChanged();
            } else if (requestCode == 0) {
                Log.e("mmmmm", "测试接口是否返回了数据-" + objects);
                // The same display rules as event 16386, applied to the walk status fetched from
                // the server.
                StepBean stepBean = ToolUtils.returnObj(objects, StepBean.class);
                if (stepBean == null || !stepBean.getIs_appoint_walking()) {
                    rlStatus.setVisibility(View.GONE);
                    return;
                }
                rlStatus.setVisibility(View.VISIBLE);
                tvTime.setText("" + stepBean.getStep_duration() / 60);
                tv2.setVisibility(stepBean.getIs_appoint_walking() ? View.VISIBLE : View.INVISIBLE);
            } else if (requestCode == 100) {
                // Reply to finishCall(100) from the confirm dialog; it hides the walk panel and
                // its tv2 marker.
                toast("操作成功");
                tv2.setVisibility(View.INVISIBLE);
                rlStatus.setVisibility(View.GONE);
            } else if (requestCode == AUDIOS_READ) {
                Log.i(SportFragment.class.getName(), "读取音频OK");
                AudioListBean result = ToolUtils.returnObj(objects, AudioListBean.class);
                // Each audio entry is wrapped in a PlaylistItem that exposes its id, its name as
                // the intro and its path as the media URL. The URL cannot be changed, and no
                // download is offered. A null result throws here and falls to the catch below.
                result.getAudios().forEach(audio -> {

                    MediaManager.INSTANCE.addMediaItem(new PlaylistItem() {
                        @Override
                        public long getId() {
                            return audio.getId();
                        }

                        @Override
                        public String getIntro() {
                            return audio.getName();
                        }

                        @Override
                        public String getMediaUrl() {
                            return audio.getPath();
                        }

                        @Override
                        public void setMediaUrl(String s) {

                        }

                        @Override
                        public String getCoverUrl() {
                            return "https://oumusic.com.tw/uploads/b443c82f-2cdc-474b-b5de-d78dbb004a75-guitar-teacheR-01%20(1).jpg";
                        }

                        @Override
                        public String getDownloadFileUri() {
                            return null;
                        }

                        @Override
                        public boolean getIsdownload() {
                            return false;
                        }

                        @Override
                        public String getTitle() {
                            return "行者论健广播服务";
                        }
                    });

                });
            }
        } catch (Exception noe) {
            noe.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("mmmmm", "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBusUtil.unregister(this);
        try{
            // Stops the media service, then releases the shared player. A failure is only logged,
            // so onDestroy still completes.
            MediaPlayerService.INSTANCE.stop(getContext());
            MediaManager.INSTANCE.getSimpleExoPlayer().release();
        }catch (Exception e){
            Log.w("音频服务","销毁失败:"+e.getMessage());
        }
    }

    @Override
    protected void createPresenter() {
        // The presenter gets this fragment as its view, which is how replies reach onSuc.
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frag_sport;
    }

    @OnClick(R.id.tv_tired)
    public void onClick(View v) {
        // Asks for confirmation first; only the confirm button sends finishCall(100), whose reply
        // is handled in onSuc.
        if (v.getId() == R.id.tv_tired) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.show();
            dialog.setMsg("是否现在结束运动状态？");
            dialog.setSureListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.finishCall(100);
                }
            });
            dialog.setCancelListener("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

}
