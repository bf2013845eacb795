/*
 * Tests the profile screen opened with a userId extra: profile fields, paging through the user's
 * appointments, following, the empty page, the three entry links, and the login prompt for a
 * logged-out viewer. Most tests create data as one user and then switch to a second through
 * as(login()), so the profile belongs to someone else. The list, the follow state and the profile
 * arrive separately, which is why the waits poll on combined conditions.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.base.MApplication;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.mine.activity.MyAppointActivity;
import com.jalnotor.health.mine.activity.MyTeamListActivity;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserInfoActivityTest extends MineTestCase {

    static UserInfoActivity open(int uid) {
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", uid)).setup().get();
    }

    @Test
    public void showsProfileAndPagesTheirAppointments() {
        UserBean b = login();
        // 21 appointments is one more than a page of 20, so the second page holds exactly one.
        for (int i = 0; i < 21; i++) appoint();
        team("健走一队");
        as(login());
        UserInfoActivity a = open(b.getId());
        // tv_publish shows the full total, 21, while the list holds only the first page of 20.
        waitFor(() -> count(a, R.id.rv) == 20 && "21".equals(text(a, R.id.tv_publish)));
        assertEquals(b.getNick_name(), text(a, R.id.tv_nickname));
        // Counts the one team made above.
        assertEquals("1", text(a, R.id.tv_team));
        // Judged by the counts that follow, pull(a, false) asks for the next page and pull(a,
        // true) refreshes.
        pull(a, false);
        waitFor(() -> count(a, R.id.rv) == 21);
        // A third page has nothing left, so the list keeps its 21 rows and the empty page must not
        // replace them.
        pull(a, false);
        settle(a);
        assertEquals(21, count(a, R.id.rv));
        assertFalse(showsText(a, "暂无内容~"));
        pull(a, true);
        settle(a);
        // The refresh goes back to page one and its 20 rows.
        assertEquals(20, count(a, R.id.rv));
    }

    @Test
    public void followsAndUnfollows() {
        UserBean b = login();
        as(login());
        UserInfoActivity a = open(b.getId());
        waitFor(() -> "关注TA".equals(text(a, R.id.tv_attention)));
        click(a, R.id.tv_attention);
        waitFor(() -> "已关注".equals(text(a, R.id.tv_attention)));
        // The server agrees with the button: "true" after following, "false" after unfollowing.
        assertEquals("true", send(AppCallManage.isAttention(b.getId())));
        click(a, R.id.tv_attention);
        waitFor(() -> "关注TA".equals(text(a, R.id.tv_attention)));
        assertEquals("false", send(AppCallManage.isAttention(b.getId())));
    }

    @Test
    public void emptyListPageStaysThroughTheOtherAnswers() {
        UserBean b = login();
        as(login());
        UserInfoActivity a = open(b.getId());
        // the list, follow state and profile answer in any order; the first two with a loading page
        waitFor(() -> "关注TA".equals(text(a, R.id.tv_attention)) && b.getNick_name().equals(text(a, R.id.tv_nickname))
                && showsText(a, "暂无内容~"));
        // The follow answer arrives after the empty page is already up; settle lets it finish, and
        // the empty page must still be showing afterwards.
        click(a, R.id.tv_attention);
        waitFor(() -> "已关注".equals(text(a, R.id.tv_attention)));
        settle(a);
        assertTrue(showsText(a, "暂无内容~"));
    }

    @Test
    public void opensTheirListsAndTeams() {
        UserBean b = login();
        UserInfoActivity a = open(b.getId());
        int[] ids = {R.id.ll_publish, R.id.ll_appoint, R.id.ll_team};
        // Publish and appoint open MyAppointActivity with type i + 1, that is 1 and 2; the team
        // link opens MyTeamListActivity. Each intent carries the user's id as "uid".
        for (int i = 0; i < 3; i++) {
            click(a, ids[i]);
            Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals((i < 2 ? MyAppointActivity.class : MyTeamListActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(b.getId(), next.getIntExtra("uid", 0));
            if (i < 2) assertEquals(i + 1, next.getIntExtra("type", 0));
        }
    }

    @Test
    public void followingNeedsLogin() {
        UserBean b = login();
        // b is kept only for its id; after logout the profile is viewed by a visitor.
        UserManager.sharedInstance(MApplication.getIntance()).logout();
        UserInfoActivity a = open(b.getId());
        waitFor(() -> b.getNick_name().equals(text(a, R.id.tv_nickname)));
        click(a, R.id.tv_attention);
        // A logged-out follow tap opens the login screen.
        assertEquals(LoginActivity.class.getName(), started(a));
    }
}
