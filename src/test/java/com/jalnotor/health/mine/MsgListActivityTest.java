/*
 * Tests the message list. A second user applies to the first user's team and appointment,
 * producing two messages, and the first user then opens the list. Opening it is expected to mark
 * both messages read, and each row opens the team or appointment it refers to. Another case checks
 * that a pull-down on the empty page picks up a message that arrives later.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.mine.activity.MsgListActivity;
import com.jalnotor.health.mine.activity.TeamDetailActivity;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MsgListActivityTest extends MineTestCase {

    @Test
    public void listsMessagesReadsThemAllAndOpensTheirLinks() {
        UserBean a = login();
        int team = team("晨走团");
        int appoint = appoint();
        // b, the applicant, becomes the acting user, so both applications are sent as b.
        UserBean b = as(login());
        send(AppCallManage.applyTeam(team));
        send(AppCallManage.applyAppoint(appoint));
        as(a);
        // Before the list is opened, both messages count as unread.
        assertEquals("2", send(AppCallManage.getMsgUnCount()));
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // Polls until both rows show and the backend's unread count has dropped to zero, which
        // only opening the list can bring about here.
        waitFor(() -> count(list, R.id.rv) == 2 && "0".equals(send(AppCallManage.getMsgUnCount())));
        // The team application sits in row 1, so the later appointment message comes first in row
        // 0.
        assertTrue(text(row(list, R.id.rv, 1), R.id.tv_title).startsWith(b.getNick_name() + "申请加入您的团队"));
        row(list, R.id.rv, 0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(AppointDetailActivity.class.getName(), next.getComponent().getClassName());
        // Each link carries its target id in an extra: appointId for the appointment, teamId for
        // the team.
        assertEquals(appoint, next.getIntExtra("appointId", 0));
        row(list, R.id.rv, 1).performClick();
        next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(team, next.getIntExtra("teamId", 0));
    }

    @Test
    public void emptyPageGivesWayToANewMessageOnPullDown() {
        UserBean a = login();
        int team = team("晨走团");
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // The empty page must show before any message exists, so only the later pull can load one.
        waitFor(() -> showsText(list, "暂无消息"));
        as(login());
        send(AppCallManage.applyTeam(team));
        // Back as a, so the refresh loads a's messages.
        as(a);
        drag((View) list.findViewById(R.id.throw_layout).getParent(), 400);    // pulled down on the empty page
        waitFor(() -> count(list, R.id.rv) == 1);
        assertFalse(showsText(list, "暂无消息"));
    }
}
