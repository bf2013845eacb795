/*
 * Checks the my-appointments screen in the two modes chosen by its type extra: 1 lists the
 * appointments the user published and 2 lists those the user applied to. open builds the screen
 * and waits in settle until its loading progress is gone, so lists and empty pages are final when
 * they are asserted.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.mine.activity.MyAppointActivity;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAppointActivityTest extends MineTestCase {

    static MyAppointActivity open(int type) {
        MyAppointActivity a = Robolectric.buildActivity(MyAppointActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle(a);
        return a;
    }

    @Test
    public void listsMyPublishedAndMyJoinedAppointments() {
        UserBean publisher = login();
        int id = appoint();
        as(login());
        // The second user applies, so that user's joined list should hold the one appointment.
        send(AppCallManage.applyAppoint(id));
        MyAppointActivity joined = open(2);
        assertEquals("我的应约", text(joined, R.id.tv_common_title));
        assertEquals(1, count(joined, R.id.rv));
        as(publisher);
        MyAppointActivity published = open(1);
        assertEquals("我的发布", text(published, R.id.tv_common_title));
        // The published row names the publisher, and a click on it opens the appointment's detail
        // page with the appointment's id.
        assertEquals(publisher.getNick_name(), text(row(published, R.id.rv, 0), R.id.tv_nickname));
        row(published, R.id.rv, 0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(published).getNextStartedActivity();
        assertEquals(AppointDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("appointId", 0));
    }

    @Test
    public void showsEmptyPage() {
        login();
        // A fresh user who has published nothing gets the empty page text.
        assertTrue(showsText(open(1), "暂无内容~"));
    }
}
