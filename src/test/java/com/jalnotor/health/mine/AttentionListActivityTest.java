/*
 * Drives the followed-users screen against the test backend, where one user follows another
 * through a direct request before the screen is built. The first case checks the row's name and
 * that a click starts the followed user's page with that user's id. The second starts from the
 * empty page and checks that a pull-down drag reloads the list once a follow exists.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.AttentionListActivity;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AttentionListActivityTest extends MineTestCase {

    @Test
    public void listsFollowedUsersAndOpensTheirPage() {
        // b logs in first only so there is a user to follow; the second login then acts, so the
        // follow is made by someone other than b.
        UserBean b = login();
        as(login());
        send(AppCallManage.attentionTo(b.getId()));
        AttentionListActivity a = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        // The list loads asynchronously, so the test polls until the adapter holds exactly the one
        // followed user.
        waitFor(() -> count(a, R.id.rv) == 1);
        assertEquals(b.getNick_name(), text(row(a, R.id.rv, 0), R.id.tv_name));
        row(a, R.id.rv, 0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing userId fails against
        // b's id.
        assertEquals(b.getId(), next.getIntExtra("userId", 0));
    }

    @Test
    public void emptyPageGivesWayToANewFollowOnPullDown() {
        UserBean b = login();
        as(login());
        AttentionListActivity a = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        // Waiting for the empty page before the follow means the first load saw no follows, so
        // only the later pull can bring the row in.
        waitFor(() -> showsText(a, "暂无关注"));
        send(AppCallManage.attentionTo(b.getId()));
        // The gesture goes to the parent of throw_layout, the container around the empty page,
        // rather than to the list.
        drag((View) a.findViewById(R.id.throw_layout).getParent(), 400);    // pulled down on the empty page
        waitFor(() -> count(a, R.id.rv) == 1);
        // The empty-state text must be gone as well, not just a row added.
        assertFalse(showsText(a, "暂无关注"));
    }
}
