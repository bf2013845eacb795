/*
 * Checks that opening the edit screen with an appointment already published by the logged-in user
 * fills the form from it, and that saving changes that same appointment on the server rather than
 * creating another. It reuses fixtures from the detail and publish tests: published(1) creates the
 * appointment, read(id) fetches it back, and the publish helpers pick a theme, pick an end time
 * and tap the button.
 */
package com.jalnotor.health.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.home.bean.AppointBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class EditPublishActivityTest extends AppTestCase {

    @Test
    public void formIsFilledInAndSavedOverTheAppointment() throws Exception {
        login();
        // The id is kept so the saved appointment can be read back and then compared with the
        // user's newest one after saving.
        int id = AppointDetailActivityTest.published(1).getId();
        EditPublishActivity a = Robolectric.buildActivity(EditPublishActivity.class,
                new Intent().putExtra("appointBean", AppointDetailActivityTest.read(id))).setup().get();
        // Minute precision matches what the time rows display; the server's stored times are
        // compared further down with a seconds pattern.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals("保存", text(a, R.id.tv_common_btn));
        assertEquals("晨间健走", PublishActivityTest.text(a.itemTheme.rightText));
        assertEquals("线上", PublishActivityTest.text(a.itemType.rightText));
        // The people count is locked for this appointment, as the publish form does for an online
        // one.
        assertFalse(a.itemPeopleNum.editText.isEnabled());
        assertEquals(f.format(PublishActivityTest.day(9, 0).getTime()), PublishActivityTest.text(a.itemTime.rightText));
        assertEquals(f.format(PublishActivityTest.day(10, 0).getTime()), PublishActivityTest.text(a.itemEndTime.rightText));

        String theme = PublishActivityTest.pickTheme(a).getName();
        PublishActivityTest.pickTime(a, R.id.item_end_time, PublishActivityTest.day(11, 30));
        PublishActivityTest.publish(a);
        // Saving completes asynchronously, so the toast and the server state are only checked once
        // the screen starts finishing.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AppointBean saved = AppointDetailActivityTest.read(id);
        assertEquals(theme, saved.getContent());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(PublishActivityTest.day(11, 30).getTime()), saved.getEnd_time());
        assertEquals(id, PublishActivityTest.myLatest().getId());  // updated, not published anew
    }
}
