/*
 * Drives the team list screen under Robolectric in two cases: the viewer's own list, which starts
 * empty and fills once a team exists, and another user's list, which has no create button. For the
 * own list, each tap on a row, its history link, the rank link or the title's right icon is
 * checked by the screen and the int extra of the intent it starts.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.*;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyTeamListActivityTest extends MineTestCase {

    /**
     * The user id goes in as the "uid" extra; without it, as in the first test, the screen shows
     * the logged-in user's own list.
     */
    static MyTeamListActivity open(int uid) {
        return Robolectric.buildActivity(MyTeamListActivity.class, new Intent().putExtra("uid", uid)).setup().get();
    }

    static void opens(MyTeamListActivity a, View v, Class<?> screen, String extra, int value) {
        v.performClick();
        // Runs pending main-looper work so that a click handler that posts its startActivity has
        // run before the next intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // -1 is the fallback for a missing extra, so the create button's check with -1 passes
        // whether that intent sends no "type" or sends -1.
        assertEquals(value, next.getIntExtra(extra, -1));
    }

    @Test
    public void listsMyTeamsFromTheFirstAndOpensTheirScreens() {
        login();
        ActivityController<MyTeamListActivity> c = Robolectric.buildActivity(MyTeamListActivity.class).setup();
        MyTeamListActivity a = c.get();
        waitFor(() -> showsText(a, "暂无团队"));
        // The team is made on the server and not through this screen, so the open list only shows
        // it after the pause and resume below.
        int team = team("快走队");
        c.pause().resume();                // back from creating the first team
        waitFor(() -> count(a, R.id.rv) == 1);
        assertFalse(showsText(a, "暂无团队"));
        assertEquals("我的团队", text(a, R.id.tv_common_title));
        View row = row(a, R.id.rv, 0);
        assertEquals("快走队", text(row, R.id.tv_team_name));
        assertEquals("1人团", text(row, R.id.tv_num));
        opens(a, row, TeamDetailActivity.class, "teamId", team);
        opens(a, row.findViewById(R.id.tv_history), TeamRankingActivity.class, "teamId", team);
        opens(a, a.findViewById(R.id.tv_rank), MemberRankingActivity.class, "type", 1);
        opens(a, a.findViewById(R.id.iv_common_image_right), NewTeamActivity.class, "type", -1);
    }

    @Test
    public void someoneElsesListHasNoCreateButtonAndMayBeEmpty() {
        UserBean b = login();
        // The second login switches to another user, so the list opened for b is someone else's,
        // and b has made no team.
        login();
        MyTeamListActivity a = open(b.getId());
        waitFor(() -> showsText(a, "暂无团队"));
        assertEquals("TA的团队", text(a, R.id.tv_common_title));
        assertFalse(a.findViewById(R.id.iv_common_image_right).isShown());
    }
}
