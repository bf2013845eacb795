/*
 * Checks that view links made by the backend's share endpoint reopen the right screen when handed
 * to MainActivity. link asks the backend for a share URL for a (type, id) pair and wraps it in a
 * VIEW intent. opened polls the activity's started-intent queue until an intent naming a screen
 * class appears. The single test makes all four links while logged in, then logs out so they are
 * opened as on another phone. It feeds them to one MainActivity, first at launch and then through
 * newIntent, and checks which screen and extras each one produced.
 */
package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.main.activity.MainActivity;
import com.jalnotor.health.main.bean.ShareBean;
import com.jalnotor.health.mine.activity.MemberRankingActivity;
import com.jalnotor.health.mine.activity.TeamRankingActivity;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

public class ShareLinkTest extends AppTestCase {

    /** A link the stand-in's share/add handed out for (type, id), as the system passes it on. */
    static Intent link(int type, int id) throws Exception {
        // The share call takes a file path, so a temporary file with a .png name and a few bytes
        // of content is made for it.
        File png = File.createTempFile("share", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ShareBean share = ToolUtils.returnObj(send(AppCallManage.updateShare(png.getPath(), type, id)), ShareBean.class);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(share.getUrl()));
    }

    static Intent opened(ActivityController<MainActivity> main) {
        Intent[] next = new Intent[1];
        // Intents without a component are taken off the queue and passed over, so only an intent
        // that names a screen class ends the wait.
        waitFor(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void sharedLinkOpensItsScreen() throws Exception {
        login();
        Intent view = link(1, 7);
        Intent[] others = {link(2, 8), link(3, 0), link(4, 9)};
        UserManager.sharedInstance(RuntimeEnvironment.getApplication()).logout();  // opened on the recipient's phone
        // resolveActivity confirms that the manifest routes this URL to MainActivity, so building
        // MainActivity with it directly matches what the system would launch.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, view).setup();
        Intent detail = opened(main);
        assertEquals(AppointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("appointId", 0));

        // newIntent delivers each later link to the screen that is already running; the links are
        // handed over in the order they were made, types 2, 3 and 4.
        main.newIntent(others[0]);
        Intent team = opened(main);
        assertEquals(TeamRankingActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(8, team.getIntExtra("teamId", 0));

        main.newIntent(others[1]);
        // For the type 3 link only the "type" extra of 1 is checked, not the class of the screen
        // that opened.
        assertEquals(1, opened(main).getIntExtra("type", 0));

        main.newIntent(others[2]);
        Intent members = opened(main);
        assertEquals(MemberRankingActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(0, members.getIntExtra("type", 0));
        assertEquals(9, members.getIntExtra("teamId", 0));

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/files/x.png?id=abc")));
        Intent next;
        // Every intent left in the queue is drained, and none of them may name a screen.
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());   // a link without a numeric id opens nothing
        }
    }
}
