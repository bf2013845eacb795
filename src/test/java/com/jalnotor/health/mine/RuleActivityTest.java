/*
 * Opens the agreement screen without logging in, checks its title and that the body contains the
 * account-registration section, and checks that tapping rl_left finishes the screen.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotor.health.R;
import com.jalnotor.health.mine.activity.RuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RuleActivityTest extends MineTestCase {

    @Test
    public void showsTheAgreement() {
        RuleActivity a = Robolectric.buildActivity(RuleActivity.class).setup().get();
        assertEquals("用户注册及使用APP隐私协议", text(a, R.id.tv_common_title));
        assertTrue(text(a, R.id.tv).contains("账号注册"));
        click(a, R.id.rl_left);
        assertTrue(a.isFinishing());
    }
}
