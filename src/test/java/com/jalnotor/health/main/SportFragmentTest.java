/*
 * Drives the sport tab of MainActivity against the test backend. It covers an appointed walk's
 * status panel, the day-by-day walk history list, the music list loaded into the shared player,
 * and the login prompt shown to a logged-out user. sport finds the SportFragment's view among the
 * activity's fragments. figure binds one list row into a fresh view holder and reads a
 * CommonItem's right-hand text, so rows can be read whether or not they are laid out.
 */
package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.exoplayer2.ExoPlayer;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.login.LoginActivity;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.main.fragment.SportFragment;
import com.obridor.baselib.common.view.CommonItem;
import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

public class SportFragmentTest extends MainTestCase {

    static View sport(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) {
                // Returns null when no SportFragment has been added, so a caller then fails on its
                // first findViewById.
                return f.getView();
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String figure(RecyclerView rows, int row, int id) {
        // Creating a holder of view type 0 and binding it by hand reads any row, including one
        // scrolled off screen; every row is assumed to use type 0.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, row);
        return ((CommonItem) holder.itemView.findViewById(id)).rightText.getText().toString();
    }

    @Test
    public void appointedWalkShowsItsPanelUntilEnded() throws Exception {
        joinedOnline();
        // The "index" extra of 1 opens MainActivity on the sport tab.
        View sport = sport(startMain(new Intent().putExtra("index", 1)));
        View panel = sport.findViewById(R.id.rl_status);
        // One sensor event carries a cumulative total of 1000 steps. Twenty seconds of main-looper
        // time let the periodic work run, and the wait then keeps advancing five seconds at a time
        // until the panel shows, since the backend's replies arrive on their own schedule.
        step(1000);
        idleFor(20);
        waitFor(() -> { idleFor(5); return shown(panel); });
        assertEquals("0", text(sport, R.id.tv_time));

        sport.findViewById(R.id.tv_tired).performClick();
        assertEquals("是否现在结束运动状态？", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // After the confirm, a fresh step update to the backend reports is_appoint_walking as
        // false, which shows the end reached the server and not only the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("操作成功");
        assertFalse(shown(panel));
        assertFalse(JSON.parseObject(send(AppCallManage.updateSteps(1000))).getBooleanValue("is_appoint_walking"));
    }

    @Test
    public void walkHistoryListsDaysWithTheirFiguresAndPages() {
        login();
        // The backend gets yesterday's 3000 steps and two cumulative updates for today, 500 then
        // 800, so today's row is expected to read 300, which is 800 minus 500.
        send(AppCallManage.updateYestodaySteps(3000));
        send(AppCallManage.updateSteps(500));
        send(AppCallManage.updateSteps(800));
        View sport = sport(startMain(new Intent().putExtra("index", 1)));
        RecyclerView rows = sport.findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(LocalDate.now().toString(), figure(rows, 0, R.id.item_date));
        assertEquals("300", figure(rows, 0, R.id.item_step));
        assertEquals("0步/分钟", figure(rows, 0, R.id.item_high));
        assertEquals("0分钟", figure(rows, 0, R.id.item_time));
        assertEquals("0", figure(rows, 0, R.id.item_total));
        assertEquals(LocalDate.now().minusDays(1).toString(), figure(rows, 1, R.id.item_date));
        assertEquals("3000", figure(rows, 1, R.id.item_step));

        View refresh = sport.findViewById(R.id.refresh);
        // Scrolling far past the end asks for the next page; with only two days on record, the
        // refresh layout's private noMoreData flag turns true and the count stays at 2.
        rows.scrollBy(0, 5000);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(refresh, "noMoreData"));
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.scrollBy(0, -5000);
        // Back at the top, a downward drag of 400 starts a refresh; once refreshing clears, the
        // list still holds 2 rows, so page one replaced the rows rather than being appended.
        drag(refresh, 400);
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void broadcastMusicListIsLoadedIntoThePlayer() {
        login();
        startMain(new Intent());
        ExoPlayer player = MediaManager.INSTANCE.getSimpleExoPlayer();
        waitFor(() -> player.getMediaItemCount() == 3);
        assertEquals("健走节拍 100步/分钟", player.getMediaItemAt(0).mediaMetadata.description.toString());
        assertEquals("放松拉伸提示音", player.getMediaItemAt(2).mediaMetadata.description.toString());
        // Only the second item's URI is checked, by its ending, so the host part of the address
        // can vary.
        assertTrue(player.getMediaItemAt(1).localConfiguration.uri.toString().endsWith("/files/beat-120.wav"));
    }

    @Test
    public void shownTabGivesSuggestionOrAsksToLogIn() {
        startMain(new Intent().putExtra("index", 1));
        // Logged out, showing the tab starts LoginActivity, and nextStarted passes over any other
        // screens that were started first.
        nextStarted(LoginActivity.class);
        login();
        View sport = sport(startMain(new Intent().putExtra("index", 1)));
        assertEquals("建议步频：120步/分钟", text(sport, R.id.tv_suggest));
    }
}
