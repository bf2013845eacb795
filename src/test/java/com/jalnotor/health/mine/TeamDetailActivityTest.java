/*
 * Tests the team detail screen for each role: an applicant applying, a captain agreeing to or
 * rejecting applications, a member leaving, and a captain removing, remarking and deleting. Server
 * state is built by sending AppCallManage calls directly, with login() and as() choosing whose
 * account each call goes out under. Results are checked both on screen and by fetching the team
 * detail again through server().
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.MemberRankingActivity;
import com.jalnotor.health.mine.activity.NewTeamActivity;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.jalnotor.health.mine.bean.TeamDetailBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.net.bean.BaseResponseStringModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TeamDetailActivityTest extends MineTestCase {

    /**
     * Set by teamWithMember or by a test itself; JUnit builds a new instance for each test, so no
     * value carries over between tests.
     */
    UserBean captain, member;
    int team;

    static TeamDetailActivity open(int team) {
        TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("teamId", team)).setup().get();
        // The detail loads asynchronously; the ll container becoming visible is taken as the sign
        // that it has arrived.
        waitFor(() -> a.findViewById(R.id.ll).isShown());
        return a;
    }

    static int apply(int team) {
        // The apply answer is JSON carrying apply_id, the id the captain later passes to dealTeam.
        return JsonParser.parseString(send(AppCallManage.applyTeam(team))).getAsJsonObject().get("apply_id").getAsInt();
    }

    static TeamDetailBean server(int team) {
        // Parses the raw detail response into TeamDetailBean, so tests can count user_ids without
        // a screen.
        return ToolUtils.returnObj(send(AppCallManage.getTeamDetail(team)), TeamDetailBean.class);
    }

    /** The captain's team with one more member, captain logged in. */
    void teamWithMember() {
        captain = login();
        team = team("两人队");
        member = as(login());
        // The member applies under their own login, then the captain answers with
        // dealTeam(applyId, 1); the "2人团" check in captainRemovesAMemberAfterConfirming shows that
        // this answer adds the member.
        int applyId = apply(team);
        as(captain);
        send(AppCallManage.dealTeam(applyId, 1));
    }

    @Test
    public void applicantAppliesAndCaptainAgreesOrRejects() {
        captain = login();
        team = team("申请队");
        UserBean b = as(login());
        TeamDetailActivity a = open(team);
        assertEquals("申请队", text(a, R.id.tv_team_name));
        // A non-member sees neither the leave nor the delete button, and no remove button even on
        // the captain's row.
        assertFalse(a.findViewById(R.id.tv_out).isShown() || a.findViewById(R.id.tv_del).isShown());
        assertFalse(row(a, R.id.rv_members, 0).findViewById(R.id.tv_remove).isShown());
        click(a, R.id.tv_apply);
        waitFor(() -> "已申请".equals(text(a, R.id.tv_apply)));
        assertFalse(a.findViewById(R.id.tv_apply).isEnabled());
        // A second applicant applies straight through the server, so the captain sees two pending
        // rows.
        as(login());
        apply(team);
        as(captain);
        TeamDetailActivity c = open(team);
        assertTrue(c.findViewById(R.id.ll_apply).isShown());
        // The final check expects b, who applied first, among the members after row 1 is agreed,
        // so the list puts the newer application on top.
        row(c, R.id.rv_apply, 0).findViewById(R.id.tv_reject).performClick();
        row(c, R.id.rv_apply, 1).findViewById(R.id.tv_agree).performClick();
        waitFor(() -> "已同意".equals(text(row(c, R.id.rv_apply, 1), R.id.tv_state)));
        assertEquals("已拒绝", text(row(c, R.id.rv_apply, 0), R.id.tv_state));
        // Polled rather than read once, because the agree request may still be in flight when the
        // row's label changes.
        waitFor(() -> server(team).getUser_ids().size() == 2);
        assertTrue(server(team).getUser_ids().contains(b.getId()));
    }

    @Test
    public void memberLeavesWithoutConfirming() {
        teamWithMember();
        as(member);
        TeamDetailActivity a = open(team);
        assertFalse(a.findViewById(R.id.tv_apply).isShown());
        // Leaving takes effect with no confirmation dialog, unlike removing a member or deleting
        // the team.
        click(a, R.id.tv_out);
        waitForToast("退出成功");
        assertTrue(a.isFinishing());
        as(captain);
        assertEquals(1, server(team).getUser_ids().size());
    }

    @Test
    public void captainRemovesAMemberAfterConfirming() {
        teamWithMember();
        TeamDetailActivity a = open(team);
        assertEquals("2人团", text(a, R.id.tv_num));
        // Row 1 is the member and row 0 the captain, as the dialog text naming the member shows.
        row(a, R.id.rv_members, 1).findViewById(R.id.tv_remove).performClick();
        assertEquals("确定将" + member.getNick_name() + "移除团队吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        tapDialog(R.id.tv_sure);
        waitForToast("移除成功");
        waitFor(() -> "1人团".equals(text(a, R.id.tv_num)));
        assertEquals(1, count(a, R.id.rv_members));
    }

    @Test
    public void captainRemarksAMember() {
        teamWithMember();
        TeamDetailActivity a = open(team);
        row(a, R.id.rv_members, 1).findViewById(R.id.tv_remark).performClick();
        // The remark screen is started for a result; replaying that same intent into
        // NewTeamActivity gives the remark form, titled 设置备注 and prefilled with the member's
        // nickname.
        Intent remark = shadowOf(a).getNextStartedActivityForResult().intent;
        NewTeamActivity n = Robolectric.buildActivity(NewTeamActivity.class, remark).setup().get();
        assertEquals("设置备注", text(n, R.id.tv_common_title));
        assertEquals(member.getNick_name(), text(n, R.id.ed_name));
        ((EditText) n.findViewById(R.id.ed_name)).setText("老王");
        click(n, R.id.tv_common_btn);
        waitForToast("备注成功");
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        // Robolectric does not send the result back by itself, so it is delivered by hand; after
        // that, row 1 must show the remark in place of the name.
        shadowOf(a).receiveResult(remark, Activity.RESULT_OK, null);
        waitFor(() -> "老王".equals(text(row(a, R.id.rv_members, 1), R.id.tv_name)));
    }

    @Test
    public void captainDeletesTheTeamAfterConfirmingAndOpensRanking() throws Exception {
        captain = login();
        team = team("解散队");
        TeamDetailActivity a = open(team);
        // A captain alone in the team has neither the pending-applications section nor an apply
        // button.
        assertFalse(a.findViewById(R.id.ll_apply).isShown() || a.findViewById(R.id.tv_apply).isShown());
        click(a, R.id.tv_ranking);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberRankingActivity.class.getName(), next.getComponent().getClassName());
        // The fallback is 0, so this passes only if the ranking intent carries the real team id.
        assertEquals(team, next.getIntExtra("teamId", 0));
        click(a, R.id.tv_del);
        assertEquals("确定要删除该团队吗？", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // Cancelling closes the dialog and keeps both the team and the screen.
        tapDialog(R.id.tv_cancel);
        assertFalse(a.isFinishing());
        click(a, R.id.tv_del);
        tapDialog(R.id.tv_sure);
        waitForToast("删除成功");
        assertTrue(a.isFinishing());
        // Runs the call synchronously to read the code in the response body; 404 shows the team no
        // longer exists.
        assertEquals(404, ((BaseResponseStringModel) AppCallManage.getTeamDetail(team).execute().body()).getCode());
    }
}
