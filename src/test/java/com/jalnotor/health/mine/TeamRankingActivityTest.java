/*
 * Tests the team's seven-day ranking screen. It lists seven rows starting with today, and its
 * share icon opens ShareDialog only once storage-write permission is granted. Each of the two
 * WeChat scenes is then tapped in turn, and the requests captured through wechat() are checked for
 * scene, description and the two ints that shared() reads back.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.jalnotor.health.R;
import com.jalnotor.health.home.dialog.ShareDialog;
import com.jalnotor.health.mine.activity.TeamRankingActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class TeamRankingActivityTest extends MineTestCase {

    static TeamRankingActivity open(int team) {
        TeamRankingActivity a = Robolectric.buildActivity(TeamRankingActivity.class, new Intent().putExtra("teamId", team)).setup().get();
        // Waits until all seven day rows are bound, so a test never reads a half-filled list.
        waitFor(() -> count(a, R.id.rv) == 7);
        return a;
    }

    @Test
    public void showsSevenDayRanksAndSharesThemToChatOrMoments() throws Exception {
        login();
        int team = team("排行一队");
        // Granted before the screen opens, so the share tap goes straight to the dialog instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeamRankingActivity a = open(team);
        // Row 0 is today, in the same text form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), text(row(a, R.id.rv, 0), R.id.tv_date));
        // The rank must be a positive integer without a leading zero, such as "排行 1" or "排行 12".
        assertTrue(text(row(a, R.id.rv, 0), R.id.tv_num).matches("排行 [1-9][0-9]*"));
        List<SendMessageToWX.Req> sent = wechat(a);
        for (int scene : new int[]{SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
            // Clearing the last dialog makes the wait below see the dialog opened by this tap, not
            // the one left from the previous scene.
            ShadowDialog.reset();
            click(a, R.id.iv_common_image_right);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
            tapDialog(scene == SendMessageToWX.Req.WXSceneSession ? R.id.tv_share_session : R.id.tv_share_timeline);
            SendMessageToWX.Req req = sent.get(sent.size() - 1);
            assertEquals(scene, req.scene);
            assertEquals("7日排行榜", req.message.description);
            // The payload carries 2 followed by the team id.
            assertArrayEquals(new int[]{2, team}, shared(req));
        }
        // Exactly one request was sent per scene.
        assertEquals(2, sent.size());
    }

    @Test
    public void shareAsksForStorageFirst() {
        login();
        TeamRankingActivity a = open(team("排行二队"));
        click(a, R.id.iv_common_image_right);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, the tap only requests WRITE_EXTERNAL_STORAGE, and no dialog has been
        // shown yet.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
