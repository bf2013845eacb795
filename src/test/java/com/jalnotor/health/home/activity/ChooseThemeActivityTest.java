/*
 * Checks that the topic picker returns the tapped topic: the second row shows its name, and
 * clicking it sets RESULT_OK with a TopicBean extra under "theme" and finishes the activity. It
 * also provides row(), which other tests use to reach a bound list row.
 */
package com.jalnotor.health.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.TopicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseThemeActivityTest extends AppTestCase {

    /** The row at position, laid out as the list shows it. */
    static android.view.View row(RecyclerView list, int position) {
        // After the adapter holds the position, the list is measured and laid out by hand at 480
        // by 2000 px so it binds holders for the rows that fit; findViewHolderForAdapterPosition
        // returns null for a row with no bound holder, and itemView then throws.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappedTopicIsReturned() {
        ChooseThemeActivity a = Robolectric.buildActivity(ChooseThemeActivity.class).setup().get();
        android.view.View second = row(a.findViewById(R.id.rv), 1);
        assertEquals("公园散步", ((TextView) second.findViewById(R.id.tv_topic_name)).getText().toString());
        // The click goes to the row view itself, so the row's own click listener sets the result.
        second.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        TopicBean theme = (TopicBean) shadowOf(a).getResultIntent().getSerializableExtra("theme");
        assertEquals(2, theme.getId());
        assertEquals("公园散步", theme.getName());
        assertTrue(a.isFinishing());
    }
}
