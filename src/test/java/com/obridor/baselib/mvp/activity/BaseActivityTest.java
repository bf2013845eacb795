/*
 * Tests paging in the shared list screen through MyAppointActivity. The first page holds 20 rows,
 * and scrolling to the end loads the next page. Loading stops once a page comes back empty, and
 * pull-to-refresh goes back to page one so that loading more works again. Each answer is counted
 * through an adapter observer's onChanged.
 */
package com.obridor.baselib.mvp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.MyAppointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseActivityTest extends AppTestCase {

    @Test
    public void loadMoreGoesToTheNextPageUntilAllAreLoadedAndRefreshStartsAgain() {
        login();
        for (int i = 0; i < 21; i++) {
            // 21 appointments, one more than a page of 20.
            send(AppCallManage.addAppoint(1, "2030-06-01 08:00", "2030-06-01 09:00", 4, "2", "", null));
        }
        MyAppointActivity mine = Robolectric.buildActivity(MyAppointActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // A one-element array, so the anonymous observer can change the count.
        int[] answers = {0};
        // Registered after the first page has loaded, so answers counts only the later loads and
        // refreshes.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // The large scroll reaches the bottom, which asks for the next page.
        rv.scrollBy(0, 100000);
        waitFor(() -> answers[0] == 1);
        assertEquals(21, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100000);
        waitFor(() -> answers[0] == 2);          // page 3 is empty: all loaded
        assertEquals(21, rv.getAdapter().getItemCount());
        // A drag at the bottom after the end was reached must not send another request.
        drag(mine.findViewById(R.id.refresh), -400);
        // A fixed half-second wait instead of a condition, because the check is that nothing
        // arrives.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(2, answers[0]);             // no request past the end

        // Back at the top, so the downward drag counts as a refresh.
        rv.scrollBy(0, -100000);
        drag(mine.findViewById(R.id.refresh), 400);
        waitFor(() -> answers[0] == 3);
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100000);
        waitFor(() -> answers[0] == 4);          // loading more works again after the refresh
        assertEquals(21, rv.getAdapter().getItemCount());
    }
}
