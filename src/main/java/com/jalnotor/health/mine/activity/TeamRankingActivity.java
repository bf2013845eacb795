/*
 * Shows a team's seven-day ranking for the teamId from the intent and lets the user share it
 * through the WeChat open SDK. onCreate registers the app with the SDK, binds the list to its
 * adapter and requests the ranking with code 0; onSuc then fills the list or shows an empty
 * message. The share icon saves the rl view as an image once write-storage permission is held, and
 * uploads it with code SHARE. On SHARE success, a web-page message is built from the returned URL
 * and sent through the api field to chat or timeline, as chosen in ShareDialog.
 */
package com.jalnotor.health.mine.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.base.Constant;
import com.jalnotor.health.home.dialog.ShareDialog;
import com.jalnotor.health.main.bean.ShareBean;
import com.jalnotor.health.mine.adapter.TeamRankAdapter;
import com.jalnotor.health.mine.bean.TeamRankBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamRankingActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl)
    View rl;
    TeamRankAdapter adapter;
    List<TeamRankBean> data;
    int teamId;

    private IWXAPI api;

    private void regToWx() {
        // Creates and registers the api with the app id from Constant; this must happen before any
        // sendReq, so onCreate calls it first.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true);
        api.registerApp(Constant.WX_APPID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("7日排行榜");
        initGoBack();

        regToWx();

        teamId = getIntent().getIntExtra("teamId", 0);
        data = new ArrayList<>();
        adapter = new TeamRankAdapter(this, data);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        presenter.getTeamRanking(0, teamId);

        enableRightImage(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the tap only requests it and does nothing more; no
                // permission result is handled here, so the user must tap share again once it is
                // granted.
                if (ActivityCompat.checkSelfPermission(TeamRankingActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TeamRankingActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    // Saves a snapshot of the rl view to a file; an empty path skips the upload.
                    String imagePath = ToolUtils.SaveBitmapFromView(rl, TeamRankingActivity.this);
                    if (!TextUtils.isEmpty(imagePath)) {
                        presenter.updateShare(SHARE, imagePath, 2, teamId);
                    }
                }
            }
        });
    }

    /**
     * Request code for the share upload, kept apart from 0, which is the ranking load.
     */
    int SHARE = 10;

    @Override
    public void onSuc(int what, Object obj) {
        super.onSuc(what, obj);
        if (what == 0) {
            List<TeamRankBean> rankData = ToolUtils.returnObj(obj, new TypeToken<List<TeamRankBean>>() {
            }.getType());
            data.clear();

            // A null or empty reply shows the empty-content layout instead of refilling the
            // adapter.
            if (CollectionUtil.isEmpty(rankData)) {
                showNullMessageLayout("暂无内容~", R.mipmap.ic_null, null);
            } else {
                data.addAll(rankData);
                adapter.notifyDataSetChanged();
            }
        } else if (what == SHARE) {
            ShareBean shareBean = ToolUtils.returnObj(obj, ShareBean.class);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareBean.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.app_name);
            msg.description = "7日排行榜";

            // The request is built once and captured by the dialog listener; its scene is set only
            // when the user picks a target: type 0 sends to a chat session, and any other type
            // sends to the timeline.
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.userOpenId = Constant.WX_APPID;

            new ShareDialog(this, new ShareDialog.OnShareClickListener() {
                @Override
                public void onShare(int type) {
                    if (type == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    api.sendReq(req);
                }
            }).show();
        }
    }


    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_ranking;
    }
}
