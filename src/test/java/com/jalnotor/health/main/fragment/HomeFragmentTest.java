/*
 * Tests the hall tab, the first fragment MainActivity adds, against the test backend. It covers
 * paging 20 cards at a time on scroll, the end of paging, pull-to-refresh from page one, and the
 * empty page giving way once meet-ups appear. It also checks which taps in the hall need a login.
 * openHall builds MainActivity fresh and drops the screens it started on resume. publish creates a
 * meet-up as whoever is logged in, and started pops the next started screen's class name. Tests
 * that count rows call restartBackend first so meet-ups from earlier tests leave the totals alone.
 */
package com.jalnotor.health.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.home.activity.PublishActivity;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTestCase {

    ActivityController<MainActivity> controller;
    MainActivity main;
    View hall;

    private void openHall() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clearNextStartedActivities();
        // The hall is taken as fragment 0, which relies on HomeFragment being the first fragment
        // added.
        hall = main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private RecyclerView list() {
        return hall.findViewById(R.id.rv);
    }

    private static String publish(int type, int topic) {
        // Every meet-up shares the same fixed time slot, count and place; only type and topic vary
        // between callers.
        return send(AppCallManage.addAppoint(type, "2030-05-01 08:00", "2030-05-01 09:00", topic, "3", "人民公园", null));
    }

    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started; an intent without a component would throw here.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void hallPagesOnScrollEndsAndRefreshesFromPageOne() {
        restartBackend();
        UserBean publisher = login();
        // 21 meet-ups in all: 20 fill page one and the last lands on page two, which the counts of
        // 20 and then 21 below rely on.
        for (int i = 0; i < 20; i++) publish(1, 2);
        publish(2, 1);
        UserManager.sharedInstance(RuntimeEnvironment.getApplication()).logout();
        openHall();
        RecyclerView rv = list();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("预约大厅", ((TextView) hall.findViewById(R.id.tv_common_title)).getText().toString());
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(card).containsAll(Arrays.asList(publisher.getNick_name(), "线下约聊", "晨间健走", "发布于本机", "还差2人")));

        // A very large scroll reaches the bottom of the list and asks for page two, which adds the
        // 21st card.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);

        int[] changes = {0};
        // From here on, whole-list change notifications are counted, so each later page load or
        // refresh can be told apart from no change at all.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        rv.scrollBy(0, 100000);            // page 3 is empty: the list stays and paging ends
        // The empty page still fires one onChanged; the count staying at 21 and the hidden empty
        // layout show it did not clear the list.
        waitFor(() -> changes[0] == 1);
        assertEquals(21, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, hall.findViewById(R.id.ll_empty).getVisibility());
        View refresh = hall.findViewById(R.id.refresh);
        drag(refresh, -400);               // pulling up at the end asks for nothing more
        // Half a second of wall-clock time gives any unwanted request time to land before the
        // count is checked.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, changes[0]);

        rv.scrollBy(0, -100000);
        drag(refresh, 400);                // pull to refresh: page 1 again
        waitFor(() -> changes[0] == 2);
        // The refresh replaces the 21 rows with page one's 20 in a single change notification.
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyHallAndPublishNeedsLogin() {
        restartBackend();
        openHall();
        View empty = hall.findViewById(R.id.ll_empty);
        // The backend was restarted with nothing published, so the empty layout shows once the
        // first load answers.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(hall.findViewById(R.id.throw_layout)).contains("这里什么都没有~"));
        hall.findViewById(R.id.iv_common_image_right).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        login();
        controller.pause().resume();    // back from the login screen
        // The same publish button now opens PublishActivity, because the login is checked again on
        // each tap.
        hall.findViewById(R.id.iv_common_image_right).performClick();
        assertEquals(PublishActivity.class.getName(), started());
    }

    @Test
    public void emptyHallGivesWayToMeetUpsThatComeLater() {
        restartBackend();
        openHall();
        View page = hall.findViewById(R.id.throw_layout);
        waitFor(() -> texts(page).contains("这里什么都没有~"));
        login();                           // someone else publishes
        int id = ToolUtils.<AppointBean>returnObj(publish(1, 3), AppointBean.class).getId();
        drag((View) page.getParent(), 400);    // the finger pulls down on the empty page
        RecyclerView rv = list();
        // The pull loads the new meet-up, and the empty page is hidden once the card is in the
        // list.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertFalse(shown(page));

        login();
        controller.pause().resume();       // back from the login screen
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // After a fresh login and resume, the card opens the detail screen for the id that was
        // published.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("appointId", 0));

        restartBackend();                  // an empty hall again; a new user publishes a first meet-up
        login();
        controller.pause().resume();
        waitFor(() -> shown(page));
        publish(2, 1);
        controller.pause().resume();       // back from publishing
        // A resume alone reloads the hall, so the first meet-up replaces the empty page without
        // any pull.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertFalse(shown(page));
    }

    @Test
    public void cardOpensPublisherAndDetailOnlyWhenLoggedIn() {
        UserBean publisher = login();
        int id = ToolUtils.<AppointBean>returnObj(publish(1, 3), AppointBean.class).getId();
        // Logging out after publishing lets the avatar and the card be tapped as a visitor.
        UserManager.sharedInstance(RuntimeEnvironment.getApplication()).logout();
        openHall();
        RecyclerView rv = list();
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        // The avatar opens the publisher's profile even without a login, while the card body
        // starts LoginActivity instead.
        card.findViewById(R.id.img_avatar).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(publisher.getId(), profile.getIntExtra("userId", 0));
        card.performClick();
        assertEquals(LoginActivity.class.getName(), started());

        login();
        // Once logged in, the same card view opens the detail screen with the published id.
        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("appointId", 0));
    }
}
