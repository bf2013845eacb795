/*
 * Shows one team's details, loaded by the presenter with request code 0 for the teamId passed in
 * the intent, and switches between a captain view and a member or visitor view by comparing the
 * logged-in user's id with the team's captain id. Each presenter call carries a request code (0,
 * APPLY, OUT, HANDLE, REMOVE, DEL), and onSuc dispatches on that code, so reload, apply, quit,
 * application handling, member removal and team deletion all share one callback. The members and
 * applyBeans lists are handed to their adapters once, and later loads clear and refill them in
 * place before notifying. Removing a member, or returning RESULT_OK from the remark screen, starts
 * a fresh detail load.
 */
package com.jalnotor.health.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.mine.adapter.TeamApplyAdapter;
import com.jalnotor.health.mine.adapter.TeamMemberAdapter;
import com.jalnotor.health.mine.bean.TeamApplyBean;
import com.jalnotor.health.mine.bean.TeamDetailBean;
import com.jalnotor.health.mine.bean.TeamUserBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.widget.common.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_history)
    TextView tvHis;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.ll)
    View llV;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.ll_apply)
    View vApply;
    @BindView(R.id.rv_apply)
    RecyclerView rvApply;
    @BindView(R.id.tv_del)
    TextView tvDel;

    /**
     * Request codes passed to presenter calls and echoed back as what in onSuc. The detail load
     * uses 0, so these must stay distinct from 0 and from each other.
     */
    private final int APPLY = 20;
    private final int OUT = 30;
    private final int HANDLE = 40;
    private final int REMOVE = 50;
    private final int DEL = 60;

    /**
     * members and applyBeans are the same list instances the adapters hold, so they are refilled
     * with clear and addAll rather than reassigned.
     */
    TeamMemberAdapter adapter;
    List<TeamUserBean> members;

    TeamApplyAdapter applyAdapter;
    List<TeamApplyBean> applyBeans;

    TeamDetailBean teamDetailBean;
    int teamId;

    /**
     * Read once in onCreate; initView and the quit click dereference it, so it must be set before
     * a detail response or a quit tap arrives.
     */
    UserBean loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("团队详情");
        initGoBack();

        loginUser = UserManager.sharedInstance(this).getCurrentLoginUser();
        Log.e("devlog", "loginUser == " + loginUser);
        // teamId is 0 when the extra is absent, and that 0 is still sent with every request.
        teamId = getIntent().getIntExtra("teamId", 0);
        presenter.getTeamDetail(0, teamId);

        // History and quit start hidden; initView decides whether quit is shown once the team and
        // the user's role are known.
        tvHis.setVisibility(View.GONE);
        tvOut.setVisibility(View.GONE);

        members = new ArrayList<>();
        adapter = new TeamMemberAdapter(this, members, new TeamMemberAdapter.ClickListener() {
            @Override
            public void onRemove(TeamUserBean teamUserBean) {
                // Asks for confirmation before sending REMOVE with this member's id; on success
                // onSuc shows a toast and reloads the whole detail, so the member list and count
                // both refresh.
                CommonDialog dialog = new CommonDialog(TeamDetailActivity.this);
                dialog.show();
                dialog.setMsg("确定将" + teamUserBean.getNick_name() + "移除团队吗？");
                dialog.setSureListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        presenter.removeTeam(REMOVE, teamUserBean.getId(), teamId);
                    }
                });

                dialog.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onRemark(TeamUserBean bean) {
                // Opens NewTeamActivity in type 1 with the member's id and nickname; request code
                // 1001 is matched in onActivityResult, which reloads the team only if that screen
                // returns RESULT_OK.
                startActivityForResult(new Intent(TeamDetailActivity.this, NewTeamActivity.class)
                                .putExtra("type", 1)
                                .putExtra("teamId", teamId)
                                .putExtra("uid", bean.getId())
                                .putExtra("nickname", bean.getNick_name()),
                        1001);
            }
        });
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(adapter);

        applyBeans = new ArrayList<>();
        applyAdapter = new TeamApplyAdapter(this, applyBeans, new TeamApplyAdapter.OnChangeStateListener() {
            @Override
            public void change(int applyId, int state, TeamApplyBean bean) {
                // The server call goes out first with the application id and the chosen state; the
                // bean's status is then changed locally, and the adapter redraws when the HANDLE
                // success calls notifyDataSetChanged.
                presenter.dealTeam(HANDLE, applyId, state);
                applyState = state;
                bean.setStatus(state);
            }
        });
        rvApply.setLayoutManager(new LinearLayoutManager(this));
        rvApply.setAdapter(applyAdapter);
    }

    int applyState;

    @Override
    public void onSuc(int what, Object obj) {
        super.onSuc(what, obj);
        // Code 0 is the detail load: parse into TeamDetailBean and redraw; initView returns early
        // if parsing yields null.
        if (what == 0) {
            teamDetailBean = ToolUtils.returnObj(obj, TeamDetailBean.class);
            initView();
        } else if (what == APPLY) {
            // After a successful apply the button is disabled, so this screen cannot send a second
            // apply for the same team.
            tvApply.setText("已申请");
            tvApply.setEnabled(false);
        } else if (what == OUT) {
            toast("退出成功");
            finish();
        } else if (what == HANDLE) {
            applyAdapter.notifyDataSetChanged();
        } else if (what == REMOVE) {
            toast("移除成功");
            presenter.getTeamDetail(0, teamId);
        } else if (what == DEL) {
            toast("删除成功");
            finish();
        }
    }

    private void initView() {
        if (teamDetailBean == null) {
            return;
        }

        tvTeamName.setText(teamDetailBean.getName());
        tvNum.setText(teamDetailBean.getMember_count() + "人团");

        llV.setVisibility(View.VISIBLE);
        Log.e("devlog", "loguser " + loginUser.getId());
        Log.e("devlog", "loguser11 " + teamDetailBean.getUser_id_captain());
        Log.e("devlog0000", "loguser " + (loginUser.getId() == teamDetailBean.getUser_id_captain()));


        // Non-captain branch: the application panel and delete button are hidden, and either quit
        // or apply is shown, depending on membership.
        if (loginUser.getId() != teamDetailBean.getUser_id_captain()) {
            Log.e("devlog", "loguser1111111111 " + loginUser.getId() + " ====  " + teamDetailBean.getUser_id_captain());
            vApply.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
            // Membership is a contains check on the team's user id list; for example, ids [3, 7]
            // with login id 7 show quit, while login id 4 shows apply.
            if (teamDetailBean.getUser_ids().contains(loginUser.getId())) {
                tvOut.setVisibility(View.VISIBLE);
                tvApply.setVisibility(View.GONE);
            } else {
                tvOut.setVisibility(View.GONE);
                tvApply.setVisibility(View.VISIBLE);
            }
            // The adapter gets type 0 here and type 1 in the captain branch, so the same member
            // list renders differently for each role.
            adapter.setType(0);
        } else {
            Log.e("devlog", "loguser 2222222222222" + loginUser.getId() + " ====  " + teamDetailBean.getUser_id_captain());
            tvOut.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
            tvDel.setVisibility(View.VISIBLE);
            // The captain's application list is rebuilt from scratch on every load, and its panel
            // is hidden when there are no pending applications.
            applyBeans.clear();
            if (!CollectionUtil.isEmpty(teamDetailBean.getApply_datas())) {
                applyBeans.addAll(teamDetailBean.getApply_datas());
                vApply.setVisibility(View.VISIBLE);
            } else {
                vApply.setVisibility(View.GONE);
            }
            applyAdapter.notifyDataSetChanged();
            adapter.setType(1);
        }
        // Members are refilled after the role branch, so both views get the same refresh; a null
        // or empty users list leaves the list empty.
        members.clear();
        if (!CollectionUtil.isEmpty(teamDetailBean.getUsers())) {
            members.addAll(teamDetailBean.getUsers());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_team_detail;
    }

    /**
     * One handler serves four buttons and dispatches on the view id.
     */
    @OnClick({R.id.tv_out, R.id.tv_apply, R.id.tv_del, R.id.tv_ranking})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_out:
                // Quit sends the logged-in user's id with the team id; on success onSuc shows a
                // toast and closes this screen.
                presenter.quitTeam(OUT, loginUser.getId(), teamId);
                break;
            case R.id.tv_apply:
                presenter.applyTeam(APPLY, teamId);
                break;
            case R.id.tv_ranking:
                startActivity(new Intent(this, MemberRankingActivity.class)
                        .putExtra("teamId", teamId));
                break;
            case R.id.tv_del:
                // Deletion is confirmed in a dialog first; only the sure button sends DEL, and on
                // success the activity finishes.
                CommonDialog dialog = new CommonDialog(this);
                dialog.show();
                dialog.setMsg("确定要删除该团队吗？");
                dialog.setSureListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        presenter.delTeam(DEL, teamId);
                    }
                });

                dialog.setCancelListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark screen started with 1001 triggers a reload, and only when it reports
        // RESULT_OK; cancelling leaves the current data as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.getTeamDetail(0, teamId);
        }
    }
}
