/*
 * Tests the appointment detail screen end to end against the local backend. Each test logs in
 * fresh users, publishes through the app's own AppCallManage, opens AppointDetailActivity with the
 * id, then checks views, toasts, dialogs, started intents and the state the server stored. login()
 * and as() change which user both the app and later send() calls act for, so the order of those
 * calls decides who is publisher, applicant or plain viewer.
 */
package com.jalnotor.health.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.home.dialog.ShareDialog;
import com.jalnotor.health.main.bean.ShareInfoBean;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;

public class AppointDetailActivityTest extends AppTestCase {

    /** The logged-in user publishes (type 1 online, 2 offline for three with a route image). */
    static AppointBean published(int type) throws Exception {
        // Both kinds run from 9:00 to 10:00 on the day PublishActivityTest.day gives; type 1 asks
        // for "2" people with no route, and type 2 asks for "3" with a route path, which the
        // detail test reads as 还差2人 once the publisher is counted in.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createTempFile leaves an empty file, whose path is sent as the route image.
        String route = type == 1 ? null : java.io.File.createTempFile("route", ".png").getPath();
        return ToolUtils.returnObj(send(AppCallManage.addAppoint(type, f.format(PublishActivityTest.day(9, 0).getTime()),
                f.format(PublishActivityTest.day(10, 0).getTime()), 1, type == 1 ? "2" : "3", "人民公园", route)), AppointBean.class);
    }

    static AppointBean read(int id) {
        // Reads the appointment back from the server as whoever is logged in at the time of the
        // call.
        return ToolUtils.returnObj(send(AppCallManage.getAppointDetail(id)), AppointBean.class);
    }

    static AppointDetailActivity open(int id) {
        AppointDetailActivity a = Robolectric.buildActivity(AppointDetailActivity.class, new Intent().putExtra("appointId", id)).setup().get();
        // appointBean is only set once the detail answer arrives, so views checked before this
        // would still show the empty layout.
        waitFor(() -> a.appointBean != null);
        return a;
    }

    /**
     * Same lookup as the activity overload in AppTestCase, but inside a list row, so rows from
     * ChooseThemeActivityTest.row can be read.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheAppointment() throws Exception {
        UserBean a = login();
        AppointBean mine = published(2);
        AppointDetailActivity d = open(mine.getId());
        assertEquals("晨间健走", text(d, R.id.tv_content));
        assertEquals("线下约聊", text(d, R.id.tv_contact));
        assertEquals("还差2人", text(d, R.id.tv_people));
        assertEquals(a.getNick_name(), text(d, R.id.tv_nickname));
        assertEquals("发布于" + mine.getUser_info().getIp_region(), text(d, R.id.tv_address));
        assertTrue(shown(d.findViewById(R.id.rl_address)));
        assertEquals(a.getNick_name(), text(ChooseThemeActivityTest.row(d.findViewById(R.id.rv_join), 0), R.id.tv_join_name));
        // The comment list comes from its own request, so the empty-comments view is waited for
        // instead of asserted at once.
        waitFor(() -> shown(d.findViewById(R.id.ll_comment_null)));
    }

    @Test
    public void commentsAreListed() throws Exception {
        login();
        AppointBean mine = published(1);
        // The comment is sent through the API before the screen opens, so the first comment page
        // already holds it.
        send(AppCallManage.sendComment(mine.getId(), "周六见"));
        AppointDetailActivity d = open(mine.getId());
        View row = ChooseThemeActivityTest.row(d.findViewById(R.id.rv_comment), 0);
        assertEquals("周六见", text(row, R.id.tv_content));
        assertFalse(shown(d.findViewById(R.id.ll_comment_null)));
    }

    @Test
    public void applyingIsSentAndAddsCalendarEvent() throws Exception {
        UserBean a = login();
        AppointBean theirs = published(2);
        // b is the logged-in user when the screen opens, so the screen is seen by a non-publisher
        // who can apply.
        UserBean b = login();
        ShadowContentResolver calendar = PublishActivityTest.withCalendar();
        AppointDetailActivity d = open(theirs.getId());
        click(d, R.id.tv_apply);
        // The button only reads 已申请 after the server accepts the application; it must also end up
        // disabled.
        waitFor(() -> "已申请".equals(text(d, R.id.tv_apply)));
        assertFalse(d.findViewById(R.id.tv_apply).isEnabled());
        assertEquals("日历日程创建成功", ShadowToast.getTextOfLatestToast());
        ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
        assertEquals("晨间健走", event.getAsString(CalendarContract.Events.DESCRIPTION));
        // The calendar event must start at the appointment's start, the same 9:00 Calendar used to
        // publish it.
        assertEquals(PublishActivityTest.day(9, 0).getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // The applications are read back as the publisher a, and b must be listed first.
        as(a);
        assertEquals(b.getNick_name(), read(theirs.getId()).getApplies().get(0).getNick_name());
    }

    @Test
    public void publisherApprovesOneAndRejectsAnother() throws Exception {
        UserBean a = login();
        int id = published(2).getId();
        UserBean b = login();
        send(AppCallManage.applyAppoint(id));
        login();
        // The users applied in order, so row 0 is b and row 1 is the third user; the publisher a
        // then opens the screen.
        send(AppCallManage.applyAppoint(id));
        as(a);
        AppointDetailActivity d = open(id);
        assertTrue(shown(d.findViewById(R.id.ll_apply)));
        RecyclerView applies = d.findViewById(R.id.rv_apply);
        ChooseThemeActivityTest.row(applies, 0).findViewById(R.id.tv_agree).performClick();
        waitForToast("预约成功，记得及时赴约");
        ChooseThemeActivityTest.row(applies, 1).findViewById(R.id.tv_reject).performClick();
        // The reject answer arrives over the network, so the row's state text is waited for; the
        // agreed row must by then read 已同意.
        waitFor(() -> "已拒绝".equals(text(ChooseThemeActivityTest.row(applies, 1), R.id.tv_state)));
        assertEquals("已同意", text(ChooseThemeActivityTest.row(applies, 0), R.id.tv_state));
        // On the server the rejected application has status -1, and only a and b are in user_ids,
        // publisher first.
        assertEquals(-1, read(id).getApplies().get(1).getStatus());
        assertEquals(java.util.Arrays.asList(a.getId(), b.getId()), read(id).getUser_ids());
    }

    @Test
    public void memberSendsACommentButNotAnEmptyOne() throws Exception {
        login();
        AppointDetailActivity d = open(published(2).getId());
        // The only user here is the publisher, who still gets the comment bar.
        assertTrue(shown(d.findViewById(R.id.rl_comment)));
        click(d, R.id.tv_send);
        // An empty comment is refused with a toast right after the click, with no wait for the
        // network.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        d.edComment.setText("几点集合？");
        click(d, R.id.tv_send);
        waitForToast("评论成功");
        // A successful send clears the input and puts the new comment at row 0.
        assertEquals("", text(d, R.id.ed_comment));
        assertEquals("几点集合？", text(ChooseThemeActivityTest.row(d.findViewById(R.id.rv_comment), 0), R.id.tv_content));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        login();
        AppointDetailActivity d = open(published(1).getId());
        click(d, R.id.img_del);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除当前预约吗？", text(ask, R.id.tv_msg));
        // Cancel only closes the dialog; the screen stays, so a second tap can confirm.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        click(d, R.id.img_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(d::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion the user's appointment list on the server comes back with an empty datas
        // array.
        assertTrue(send(AppCallManage.getMyAppointList(1, 1, 0)).contains("\"datas\":[]"));
    }

    @Test
    public void editOpensTheFormWithTheAppointment() throws Exception {
        login();
        AppointBean mine = published(1);
        AppointDetailActivity d = open(mine.getId());
        click(d, R.id.img_edit);
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(EditPublishActivity.class.getName(), edit.getComponent().getClassName());
        // The edit form gets the whole appointment as a serializable extra, not just its id.
        assertEquals(mine.getId(), ((AppointBean) edit.getSerializableExtra("appointBean")).getId());
    }

    @Test
    public void routeImageOpensThePreview() throws Exception {
        login();
        AppointDetailActivity d = open(published(2).getId());
        // Moves the clock on a day, so that click guards based on time see the tap as a fresh one.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));  // the phone has been on a while
        click(d, R.id.img_address);
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("com.luck.picture.lib.external_preview", false));
        // The preview is started through the picture library's transparent activity, and the
        // selector config holds the loaded appointment's route image path.
        assertEquals(d.appointBean.getUrl_route_img(), SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath());
    }

    @Test
    public void shareUploadsSnapshotThenSendsToWeChat() throws Exception {
        login();
        AppointBean mine = published(1);
        // Storage and calendar are granted up front, so the share tap goes on to the snapshot
        // instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppointDetailActivity d = open(mine.getId());
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        Field api = AppointDetailActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        // The activity's WeChat API is replaced by a proxy that takes whatever call reaches it to
        // be the send, records its request and returns true.
        api.set(d, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
            sent[0] = (SendMessageToWX.Req) args[0];
            return true;
        }));
        click(d, R.id.iv_common_image_right);
        // The share dialog only appears after the snapshot is uploaded, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("朋友圈", text(share, R.id.tv_share_timeline));
        share.findViewById(R.id.tv_share_session).performClick();
        assertFalse(share.isShowing());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
        assertEquals("晨间健走", sent[0].message.description);
        String url = ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl;
        // The share id is the text after "?id=" in the page url, so for example ".../x?id=17"
        // looks up share 17, which must point back to this appointment as project type 1.
        ShareInfoBean info = ToolUtils.returnObj(send(AppCallManage.getShareInfo(Integer.parseInt(url.replaceAll(".*\\?id=", "")))), ShareInfoBean.class);
        assertEquals(1, info.getProject_type());
        assertEquals(mine.getId(), info.getProject_id());
    }

    @Test
    public void eachViewerSeesWhatTheirRoleAllows() throws Exception {
        login();
        int id = published(1).getId();
        AppointDetailActivity mine = open(id);
        assertTrue(shown(mine.findViewById(R.id.img_edit)) && shown(mine.findViewById(R.id.img_del)));
        assertTrue(shown(mine.findViewById(R.id.rl_comment)));
        assertFalse(shown(mine.findViewById(R.id.tv_apply)) || shown(mine.findViewById(R.id.ll_apply)));
        // No permissions were granted in this test, so the share tap requests three of them and
        // opens no share dialog.
        click(mine, R.id.iv_common_image_right);   // sharing needs storage and calendar first
        assertEquals(3, shadowOf(mine).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        login();
        // The second user has already applied through the API before opening the screen, so
        // tapping apply again only shows the server's refusal and leaves the button text as it
        // was.
        send(AppCallManage.applyAppoint(id));
        AppointDetailActivity theirs = open(id);
        assertFalse(shown(theirs.findViewById(R.id.img_edit)) || shown(theirs.findViewById(R.id.img_del)));
        assertFalse(shown(theirs.findViewById(R.id.rl_comment)));
        click(theirs, R.id.tv_apply);   // a second application is refused by the server
        waitForToast("您已申请，请等待发布者处理");
        assertEquals("申请加入", text(theirs, R.id.tv_apply));
    }
}
