/*
 * Checks the ranking screen in both of its modes: type 0 ranks one team's members and type 1 ranks
 * all teams. Each list has a row per day, and each day holds a nested list of ranked entries. open
 * passes the type and teamId extras, then waits for seven day rows and for the loading text to go.
 * Other cases bind the day adapter by hand to test a reused row on a day without scores, follow a
 * team entry to its detail page, and capture the WeChat share request in either mode.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.MemberRankingActivity;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.jalnotor.health.mine.adapter.RankMemberAdapter;
import com.jalnotor.health.mine.bean.MemberRankBean;
import com.jalnotor.health.mine.bean.TeamInfoBean;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MemberRankingActivityTest extends MineTestCase {

    static MemberRankingActivity open(int type, int team) {
        MemberRankingActivity a = Robolectric.buildActivity(MemberRankingActivity.class,
                new Intent().putExtra("type", type).putExtra("teamId", team)).setup().get();
        // The loaded ranking is expected to hold exactly seven day rows, and the loading
        // placeholder must be gone.
        waitFor(() -> count(a, R.id.rv) == 7);
        assertFalse(showsText(a, "加载中......"));
        return a;
    }

    @Test
    public void ranksTheTeamsMembersByDay() {
        UserBean me = login();
        // The team is freshly created by the logged-in user, so first place on today's row goes to
        // that user with 0 steps.
        MemberRankingActivity a = open(0, team("排行三队"));
        assertEquals("健走排行", text(a, R.id.tv_common_title));
        View day = row(a, R.id.rv, 0);
        // Row 0 is today, shown in the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), text(day, R.id.tv_date));
        View first = row(day, R.id.rv_item, 0);
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals(me.getNick_name(), text(first, R.id.tv_name));
        assertEquals("0", text(first, R.id.tv_step));
    }

    @Test
    public void aDayWithoutScoresShowsNoneInARecycledRow() {
        login();
        // The ranking is fetched straight from the backend and parsed into a list so one day can
        // be emptied before binding.
        List<MemberRankBean> days = ToolUtils.returnObj(send(AppCallManage.getTeamMemberRanking(team("排行六队"))), new TypeToken<List<MemberRankBean>>() {
        }.getType());
        days.get(1).setDate_scores(new ArrayList<>()); // nobody walked that day
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The adapter is bound by hand in mode 0, without the activity; the bare RecyclerView
        // serves only as the parent for creating a holder.
        RankMemberAdapter adapter = new RankMemberAdapter(RuntimeEnvironment.getApplication(), days, 0);
        ViewHolder row = adapter.createViewHolder(list, 0);
        // Binding day 0 first gives the nested list an adapter holding the single member.
        adapter.bindViewHolder(row, 0);
        RecyclerView members = row.itemView.findViewById(R.id.rv_item);
        assertEquals(1, members.getAdapter().getItemCount());
        // Rebinding the same holder to the emptied day shows that the nested list's old adapter is
        // cleared rather than left showing the earlier day's member.
        adapter.bindViewHolder(row, 1);
        assertEquals(days.get(1).getDate(), text(row.itemView, R.id.tv_date));
        assertNull(members.getAdapter());
    }

    @Test
    public void ranksAllTeamsAndOpensOne() {
        login();
        // A team must exist for the all-teams ranking to have an entry.
        team("排行四队");
        MemberRankingActivity a = open(1, 0);
        assertEquals("健走团队排行", text(a, R.id.tv_common_title));
        // The expected top team is read from the same backend ranking, so the check doesn't assume
        // which team ranks first.
        List<MemberRankBean> days = ToolUtils.returnObj(send(AppCallManage.getAllTeamRank()), new TypeToken<List<MemberRankBean>>() {
        }.getType());
        TeamInfoBean top = days.get(0).getRanks().get(0).getTeam_info();
        // First entry in the nested list of the first day row.
        View first = row(row(a, R.id.rv, 0), R.id.rv_item, 0);
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals(top.getName(), text(first, R.id.tv_team_name));
        assertEquals(top.getCaptain_nick_name(), text(first, R.id.tv_caption));
        // Clicking the team entry is expected to start its detail page with the team's id as
        // teamId.
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(top.getId(), next.getIntExtra("teamId", 0));
    }

    @Test
    public void sharesEitherRanking() throws Exception {
        login();
        int team = team("排行五队");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int type = 0; type < 2; type++) {
            MemberRankingActivity a = open(type, team);
            // wechat replaces the screen's api field with a proxy that records each sendReq, so
            // sent fills once the share goes out.
            List<SendMessageToWX.Req> sent = wechat(a);
            click(a, R.id.iv_common_image_right);
            // The share sheet is a dialog; the test polls until the latest dialog is showing
            // before tapping the session option.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            tapDialog(R.id.tv_share_session);
            assertEquals(type == 0 ? "健走排行" : "健走团队排行", sent.get(0).message.description);
            // shared resolves the link's id through the backend: the member ranking is expected as
            // project type 4 and the team ranking as type 3, both carrying the team id.
            assertArrayEquals(new int[]{type == 0 ? 4 : 3, team}, shared(sent.get(0)));
            // Clearing the dialog record makes the second pass wait for its own dialog, not the
            // one left from the first pass.
            ShadowDialog.reset();
        }
    }
}
