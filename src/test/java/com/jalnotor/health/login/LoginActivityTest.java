/*
 * Tests the login screen's local checks and its verification-code flow. The first test shows that
 * empty fields are refused with a toast while the code button keeps its label. The second requests
 * a code for a fresh phone number, steps the main looper through the 60-second countdown, and then
 * tries a wrong code and then the code read from BackendServer. It finally checks the stored user
 * against the login broadcast.
 */
package com.jalnotor.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts shows that the second tap raises the phone toast again, rather than
        // the first one being read twice.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13912345678");
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeStartsCountdownAndLoginStoresUser() {
        // A per-run phone number, e.g. a remainder of 345678 becomes 1345678, giving 138001345678.
        String phone = "13800" + (System.nanoTime() % 1000000 + 1000000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        click(login, R.id.tv_get_code);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        waitFor(() -> !getCode.isEnabled());
        assertEquals("获取验证码（60）", getCode.getText().toString());
        // Thirty virtual seconds take the label from 60 to 30; another 31 run past zero and enable
        // the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码（30）", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.ed_code)).setText("000000".equals(BackendServer.lastCode(phone)) ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.ed_code)).setText(BackendServer.lastCode(phone));
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        UserBean user = UserManager.sharedInstance(login).getCurrentLoginUser();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the login announcement, carrying the id of the user just
        // stored.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("my.broadcast.login", broadcast.getAction());
        assertEquals(user.getId(), broadcast.getIntExtra("userId", 0));
        assertTrue(user.getId() > 0);
    }
}
