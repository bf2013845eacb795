/*
 * Shows a walking ranking and shares a snapshot of it to WeChat. The intent's type picks
 * team-member ranking for teamId (type 0) or ranking across all teams (any other value); either
 * request uses tag 0, and onSuc fills the list. The share button needs write-external-storage
 * permission; it saves the rl view as an image and uploads it with tag SHARE. The SHARE reply
 * gives a URL that becomes a WeChat webpage message, sent to a chat or the timeline as chosen in
 * ShareDialog.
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
import com.jalnotor.health.mine.adapter.RankMemberAdapter;
import com.jalnotor.health.mine.bean.MemberRankBean;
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

public class MemberRankingActivity extends BaseActivity<IBaseLoadView, AppImpl> {


    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.rl)
    View rl;

    RankMemberAdapter adapter;
    List<MemberRankBean> data;
    /**
     * Read from the intent's "type" extra, default 0. It picks the title, the adapter mode, the
     * ranking request and the share type.
     */
    int type;
    /**
     * From the intent's "teamId" extra, default 0. It is used for the member ranking and sent with
     * the share upload.
     */
    int teamId;
    /**
     * Tag for the share upload reply, kept apart from tag 0, which carries the ranking.
     */
    int SHARE = 10;


    /**
     * Created in regToWx during onCreate and used later in the share dialog callback to send the
     * request.
     */
    private IWXAPI api;

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true);
        // Registers the app id with WeChat before any request is sent through api.
        api.registerApp(Constant.WX_APPID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getIntExtra("type", 0);
        settitle(type == 0 ? "健走排行" : "健走团队排行");
        initGoBack();

        regToWx();

        data = new ArrayList<>();
        adapter = new RankMemberAdapter(this, data, type);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        teamId = getIntent().getIntExtra("teamId", 0);

        if (type == 0) {
            presenter.getTeamMemberRanking(0, teamId);
        } else {
            presenter.getAllTeamRank(0);
        }
        enableRightImage(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission this tap only asks for it and returns; a later tap, once
                // it is granted, does the share.
                if (ActivityCompat.checkSelfPermission(MemberRankingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MemberRankingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                // type 0 (member ranking) sends 4; any other type sends 3.
                int shareType = type == 0 ? 4 : 3;
                // Renders rl into an image file; an empty path means the save failed, and nothing
                // is uploaded.
                String path = ToolUtils.SaveBitmapFromView(rl, MemberRankingActivity.this);
                if (!TextUtils.isEmpty(path)) {
                    presenter.updateShare(SHARE, path, shareType, teamId);
                }
            }
        });
    }

    @Override
    public void onSuc(int tag, Object data) {
        super.onSuc(tag, data);
        if (tag == 0) {
            List<MemberRankBean> memberRankBeans = ToolUtils.returnObj(data, new TypeToken<List<MemberRankBean>>() {
            }.getType());
            // Cleared after parsing but before the empty test, so an empty reply also removes rows
            // shown earlier.
            this.data.clear();

            if (CollectionUtil.isEmpty(memberRankBeans)) {
                showNullMessageLayout("暂无内容~", R.mipmap.ic_null, null);
            } else {
                // The loading overlay covers the list while the adapter lays out the new rows.
                // rv.post queues the hide behind that pending layout.
                showNullMessageLayout("加载中......", R.mipmap.ic_loading, null);
                this.data.addAll(memberRankBeans);
                adapter.notifyDataSetChanged();
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        hideExpectionPages();
                    }
                });

            }
        } else if (tag == SHARE) {
            ShareBean shareBean = ToolUtils.returnObj(data, ShareBean.class);
            //初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            String title = type == 0 ? "健走排行" : "健走团队排行";
            // The page URL comes from the upload reply, so sharing waits for the SHARE reply to
            // arrive.
            webpage.webpageUrl = shareBean.getUrl();

            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The message title is the app name, and the ranking title goes in the description.
            msg.title = getString(R.string.app_name);
            msg.description = title;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;

            req.userOpenId = Constant.WX_APPID;


            // req is built once per SHARE reply. Each dialog choice sets its scene and sends it:
            // position 0 goes to a chat session, any other to the timeline.
            new ShareDialog(MemberRankingActivity.this, new ShareDialog.OnShareClickListener() {
                @Override
                public void onShare(int position) {
                    if (position == 0) {
                        //朋友
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        //朋友圈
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
        // The layout must contain rv and rl; rl is the area captured as the share image.
        return R.layout.act_ranking;
    }
}
