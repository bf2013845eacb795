/*
 * Tests the page overlay that MyAppointActivity shows over its list: the empty page for a user
 * with no appointments, and the network error page with a retry button. The loading page covers
 * the page beneath it and restores that page when hidden. Finally all pages are hidden together.
 */
package com.obridor.baselib.widget.common;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.MyAppointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ThrowLayoutTest extends AppTestCase {

    @Test
    public void pagesOutliveLoadingPagesAndErrorPageRetries() {
        login();    // a new user has published nothing
        MyAppointActivity mine = Robolectric.buildActivity(MyAppointActivity.class).setup().get();
        View page = mine.findViewById(R.id.throw_layout);
        waitFor(() -> texts(page).contains("暂无内容~"));
        assertEquals(Collections.singletonList("暂无内容~"), texts(page));

        int[] retries = {0};
        // The error page replaces the empty page; its retry callback only counts clicks here.
        mine.showNetErrorLayout(() -> retries[0]++);
        String retry = mine.getString(R.string.common_dialog_error_retry);
        assertEquals(Arrays.asList(mine.getString(R.string.common_neterror_exc), retry), texts(page));
        ArrayList<View> buttons = new ArrayList<>();
        page.findViewsWithText(buttons, retry, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();    // the button, after the message
        assertEquals(1, retries[0]);
        mine.hideProgress();               // no loading page to hide: the error page stays
        // The loading page covers the error page, so no text shows while it is up.
        mine.showProgress();
        assertEquals(Collections.emptyList(), texts(page));
        mine.hideProgress();               // the loading page gives back the page it covered
        assertEquals(Arrays.asList(mine.getString(R.string.common_neterror_exc), retry), texts(page));
        mine.hideExpectionPages();
        // Hiding every page hides the whole overlay view.
        assertEquals(View.GONE, page.getVisibility());
    }
}
