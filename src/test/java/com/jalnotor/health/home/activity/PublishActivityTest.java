/*
 * Tests the publish screen and supplies the form-driving helpers that the edit and map tests
 * reuse. The helpers act like a user: they tap a row, then answer the dialog or the result screen
 * it opened, draining the main looper after each step so posted UI work lands before anything is
 * read. The tests cover the permission request and each form row. They also check the
 * required-field messages in the order the screen gives them, a full offline publish that also
 * writes a calendar event, and an online publish. Server state is read back through myLatest().
 */
package com.jalnotor.health.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.common.bean.PageBean;
import com.obridor.baselib.common.utils.ToolUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PublishActivityTest extends AppTestCase {

    /**
     * Runs every task queued on the main looper now; without it, dialog callbacks and posted
     * updates would not yet be visible.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A time two days ahead at hour:minute. */
    static Calendar day(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries into the next month, e.g. the 30th of a 30-day month
        // gives the 2nd, so the time is always two days in the future.
        c.add(Calendar.DAY_OF_MONTH, 2);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so two calls with the same hour and minute give
        // equal instants, which the calendar DTSTART and DTEND checks rely on.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    static void pickType(Activity a, int which) {
        click(a, R.id.item_type);
        // which is the list index: 0 gives online and 1 offline, as the type test shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    static void pickTime(Activity a, int item, Calendar c) {
        click(a, item);
        // The row opens a date dialog first, and confirming it opens a time dialog, so each is
        // fetched in turn as the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same convention updateDate uses, so it passes through
        // unchanged.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the date confirm lets the time dialog appear before it is fetched.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row and answers the screen it opened, as that screen does. */
    static void answer(Activity a, int item, Class<?> screen, Intent result) {
        click(a, item);
        // Checks that the tap started the expected screen, then feeds that same intent back with
        // RESULT_OK so the caller's result handling runs as if the user had chosen there.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        idle();
    }

    static TopicBean pickTheme(Activity a) {
        // The topics come from the server so the chosen theme is a real one; index 1 is used, so
        // the list needs at least two entries.
        List<TopicBean> topics = ToolUtils.returnObj(send(AppCallManage.getTopicList()), new TypeToken<List<TopicBean>>() {
        }.getType());
        answer(a, R.id.item_theme, ChooseThemeActivity.class, new Intent().putExtra("theme", topics.get(1)));
        return topics.get(1);
    }

    static String pickDestination(Activity a) throws Exception {
        // A real 4x4 PNG in a temp file is returned as the map screenshot; the offline publish
        // test later checks that this file is deleted once the screen is destroyed.
        File png = File.createTempFile("route", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(a, R.id.item_destination, MapActivity.class,
                new Intent().putExtra("path", png.getPath()).putExtra("address", "人民公园东门"));
        return png.getPath();
    }

    static AppointBean myLatest() {
        // Takes the first entry of the user's appointment list, which the tests treat as the
        // newest; an empty list would throw here.
        PageBean<AppointBean> page = ToolUtils.returnObj(send(AppCallManage.getMyAppointList(1, 1, 0)),
                new TypeToken<PageBean<AppointBean>>() {
                }.getType());
        return page.getDatas().get(0);
    }

    /** The phone's calendar app holds one calendar, id 3. */
    static ShadowContentResolver withCalendar() {
        // The shadow resolver answers queries on the calendars URI with this one-row cursor, so
        // the screen finds calendar id 3, and the event it inserts is recorded for inspection.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        return resolver;
    }

    static void publish(Activity a) {
        click(a, R.id.tv_common_btn);
    }

    @Test
    public void asksForTheCalendar() {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Only index 1 of the requested permissions is pinned; the first one asked for is not
        // checked here.
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void chosenThemeIsShown() {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        assertEquals(pickTheme(a).getName(), text(a.itemTheme.rightText));
    }

    @Test
    public void onlineFixesTwoPeopleOfflineFreesTheField() {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        pickType(a, 0);
        assertEquals("线上", text(a.itemType.rightText));
        // Choosing online writes 2 into the count field and disables it; choosing offline
        // afterwards enables it again.
        assertEquals("2", a.itemPeopleNum.editText.getText().toString());
        assertFalse(a.itemPeopleNum.editText.isEnabled());
        pickType(a, 1);
        assertEquals("线下", text(a.itemType.rightText));
        assertTrue(a.itemPeopleNum.editText.isEnabled());
    }

    @Test
    public void startAndEndTimesArePicked() {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        pickTime(a, R.id.item_time, day(9, 30));
        pickTime(a, R.id.item_end_time, day(11, 5));
        assertEquals(f.format(day(9, 30).getTime()), text(a.itemTime.rightText));
        assertEquals(f.format(day(11, 5).getTime()), text(a.itemEndTime.rightText));
    }

    @Test
    public void destinationFromTheMapIsShown() throws Exception {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        pickDestination(a);
        assertEquals("人民公园东门", text(a.itemAddress.rightText));
    }

    @Test
    public void publishOfflineSavesItAndAddsCalendarEvent() throws Exception {
        login();
        // The calendar cursor is in place before publishing so the event insert can find calendar
        // 3.
        ShadowContentResolver resolver = withCalendar();
        ActivityController<PublishActivity> c = Robolectric.buildActivity(PublishActivity.class).setup();
        PublishActivity a = c.get();
        pickType(a, 1);
        // Offline leaves the count editable, so the 4 typed here must come back as the saved
        // person count.
        a.itemPeopleNum.editText.setText("4");
        TopicBean topic = pickTheme(a);
        pickTime(a, R.id.item_time, day(9, 30));
        pickTime(a, R.id.item_end_time, day(11, 0));
        String route = pickDestination(a);
        publish(a);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertTrue(ShadowToast.showedToast("日程提醒创建成功"));

        AppointBean saved = myLatest();
        assertEquals(topic.getName(), saved.getContent());
        // Offline is saved as type 2; the online test below expects 1.
        assertEquals(2, saved.getAppoint_type());
        assertEquals(4, saved.getPerson_count());
        assertEquals("人民公园东门", saved.getAddress());
        // The route image is uploaded and saved as a local-host URL, not as the file path given to
        // the screen.
        assertTrue(saved.getUrl_route_img().startsWith("http://127.0.0.1:"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day(9, 30).getTime()), saved.getTime());

        // The first insert recorded by the shadow resolver is the calendar event.
        ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(3L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(topic.getName(), event.getAsString(CalendarContract.Events.DESCRIPTION));
        // Exact millisecond equality holds because day() zeroes seconds and milliseconds and the
        // pickers set only date, hour and minute.
        assertEquals(day(9, 30).getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(day(11, 0).getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTEND));
        // Destroying the screen must delete the temporary route image, which the next line checks.
        c.destroy();
        assertFalse(new File(route).exists());
    }

    @Test
    public void eachMissingFieldIsNamedThenServerRefusalShown() throws Exception {
        login();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // An empty form names the first missing field; each fill moves the message on, in the
        // order type, theme, start, end, destination.
        publish(a);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        pickType(a, 1);
        publish(a);
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
        pickTheme(a);
        publish(a);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(a, R.id.item_time, day(9, 30));
        publish(a);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // An 08:00 end before a 09:30 start is accepted by these local checks; the ordering error
        // only comes back after the request, so it is awaited rather than read at once.
        pickTime(a, R.id.item_end_time, day(8, 0));
        publish(a);
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        pickDestination(a);
        a.itemPeopleNum.editText.setText("3");
        publish(a);
        waitForToast("结束时间需晚于开始时间");
        assertFalse(a.isFinishing());
    }

    @Test
    public void onlinePublishDropsTheDestination() throws Exception {
        login();
        withCalendar();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // The destination is picked before switching to online, so the publish must drop a value
        // that was really set.
        pickDestination(a);
        pickType(a, 0);
        pickTheme(a);
        pickTime(a, R.id.item_time, day(9, 30));
        pickTime(a, R.id.item_end_time, day(10, 0));
        publish(a);
        waitFor(a::isFinishing);
        assertNull(a.address);   // what was sent: the stand-in drops an online destination itself
        assertNull(a.path);
        assertEquals(1, myLatest().getAppoint_type());
    }
}
