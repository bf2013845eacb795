package com.jalnotor.health.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.mine.bean.TeamBean;
import com.obridor.baselib.common.utils.ToolUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Helpers the mine-tab tests share: switching users, setup data, lists, dialogs, gestures. */
public abstract class MineTestCase extends AppTestCase {

    /** The current user creates a team. */
    protected static int team(String name) {
        return ToolUtils.<TeamBean>returnObj(send(AppCallManage.createTeam(name)), TeamBean.class).getId();
    }

    /** The current user publishes an online appointment for tomorrow. */
    protected static int appoint() {
        // The time format the appointment request takes; the slot starts a day from now and lasts
        // one hour.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        LocalDateTime t = LocalDateTime.now().plusDays(1);
        return ToolUtils.<AppointBean>returnObj(send(AppCallManage.addAppoint(1, t.format(f), t.plusHours(1).format(f), 1, "2", null, null)),
                AppointBean.class).getId();
    }

    /** Puts a recorder in place of the screen's WeChat SDK object; answers the requests sent through it. */
    protected static java.util.List<SendMessageToWX.Req> wechat(Activity a) throws Exception {
        java.util.List<SendMessageToWX.Req> sent = new java.util.ArrayList<>();
        // The screen must keep its SDK object in a field named "api"; renaming it breaks this
        // lookup.
        java.lang.reflect.Field api = a.getClass().getDeclaredField("api");
        api.setAccessible(true);
        // A dynamic proxy records sendReq calls and answers every other call with a default.
        api.set(a, java.lang.reflect.Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
            // Primitive returns can't take null: boolean gets true so sendReq reports success, int
            // gets 0; a method returning any other primitive would fail on the null.
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
        }));
        return sent;
    }

    /** Project type and id the server keeps for the share link the request carries. */
    protected static int[] shared(SendMessageToWX.Req req) {
        String url = ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) req.message.mediaObject).webpageUrl;
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(
                send(AppCallManage.getShareInfo(Integer.parseInt(url.substring(url.indexOf("?id=") + 4))))).getAsJsonObject();
        return new int[]{o.get("project_type").getAsInt(), o.get("project_id").getAsInt()};
    }

    /** Class name of the next activity the screen started, or null. */
    protected static String started(Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        // Each call takes the next started activity off the queue, so two calls in a row give
        // different answers.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Taps a button (R.id.tv_sure / R.id.tv_cancel) of the latest dialog. */
    protected static void tapDialog(int id) {
        // Throws if no dialog has been shown or it has no view with this id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Runs the main looper so the click's posted work finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and answers its row at position. */
    protected static View row(View root, int rvId, int position) {
        RecyclerView rv = root.findViewById(rvId);
        // Without a layout pass the RecyclerView has no holders; 1080 by 8000 px leaves room for
        // many rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // A position beyond the laid-out height has no holder and fails here with a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity a, int rvId, int position) {
        return row(a.getWindow().getDecorView(), rvId, position);
    }

    protected static int count(Activity a, int rvId) {
        // Counts adapter items whether laid out or not; a list without an adapter throws.
        return ((RecyclerView) a.findViewById(rvId)).getAdapter().getItemCount();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** True when a shown TextView under root reads text (e.g. an empty-state page). */
    protected static boolean showsText(View root, String text) {
        // isShown needs this view and every ancestor visible, so text on a hidden page doesn't
        // count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    protected static boolean showsText(Activity a, String text) {
        return showsText(a.getWindow().getDecorView(), text);
    }

    /** Waits until the screen's loading page (a request with progress) is gone. */
    protected static void settle(Activity a) {
        // Loading counts as done once no ProgressBar under throw_layout is shown.
        waitFor(() -> !showsProgress(a.findViewById(R.id.throw_layout)));
    }

    private static boolean showsProgress(View v) {
        // A ProgressBar decides by its own visibility; its children are not searched.
        if (v instanceof android.widget.ProgressBar) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsProgress(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Scrolls the list to its top and pulls down (refresh), or to its end and drags up (load more). */
    protected static void pull(Activity a, boolean down) {
        View layout = a.findViewById(R.id.refresh);
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1000);
        // A distance far past the content clamps the scroll at the top or at the end.
        rv.scrollBy(0, down ? -100000 : 100000);
        // All three events share one down time so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        // Down at y=600, then move and lift at 1400 (800 px down) or at -200 (800 px up).
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, down ? 1400 : -200}, {MotionEvent.ACTION_UP, down ? 1400 : -200}}) {
            MotionEvent m = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            // Events go straight to the refresh layout's onTouchEvent, so no child view can take
            // them.
            layout.onTouchEvent(m);
            m.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
