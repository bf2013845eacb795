/*
 * Checks the team-creation screen. A valid name is saved on the server and closes the screen with
 * a toast. Empty, one-character and special-character names are refused on the spot. An over-long
 * name is refused by the server, and no team is left behind.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.NewTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewTeamActivityTest extends MineTestCase {

    @Test
    public void createsATeam() {
        login();
        NewTeamActivity a = Robolectric.buildActivity(NewTeamActivity.class).setup().get();
        assertEquals("创建团队", text(a, R.id.tv_common_title));
        ((EditText) a.findViewById(R.id.ed_name)).setText("健走小队");
        // The counter counts characters: the four-character name gives 4/15.
        assertEquals("4/15", text(a, R.id.tv_num));
        click(a, R.id.tv_common_btn);
        waitForToast("创建成功");
        assertTrue(a.isFinishing());
        // The team list fetched from the server afterwards holds the new name.
        assertTrue(send(AppCallManage.getTeams(0)).contains("\"name\":\"健走小队\""));
    }

    @Test
    public void rejectsEmptyShortSpecialAndOverlongNames() {
        login();
        NewTeamActivity a = Robolectric.buildActivity(NewTeamActivity.class).setup().get();
        String[] names = {"", "走", "a@b", "a<b", "a>b", "a/b"};
        for (String name : names) {
            ShadowToast.reset();
            ((EditText) a.findViewById(R.id.ed_name)).setText(name);
            click(a, R.id.tv_common_btn);
            // An empty name gets its own message; every other refused name shows the shared
            // str_tip text.
            assertEquals(name.isEmpty() ? "请输入名称" : a.getString(R.string.str_tip), ShadowToast.getTextOfLatestToast());
        }
        // The n/15 counter limits nothing; the server refuses a longer name and the screen says why.
        ((EditText) a.findViewById(R.id.ed_name)).setText("一二三四五六七八九十一二三四五六");
        assertEquals("16/15", text(a, R.id.tv_num));
        click(a, R.id.tv_common_btn);
        waitForToast("名称长度需为2-15个字符");
        assertFalse(a.isFinishing());
        // An empty JSON array means none of the refused names produced a team.
        assertEquals("[]", send(AppCallManage.getTeams(0)));
    }
}
