/*
 * Checks that the logged-in user is persisted. A UserManager built on a fresh application context
 * reads the same user back from the stored files, and logout clears both the in-memory copy and
 * the stored one.
 */
package com.obridor.baselib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.base.AppCallManage;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserManagerTest extends AppTestCase {

    /** The application of a new process: same stored files, nothing in memory. */
    private static Context restartedApp() {
        // Shares the real base context, so files and preferences are the same, but
        // getApplicationContext returns the wrapper instead of the application that already holds
        // the user in memory.
        return new ContextWrapper(RuntimeEnvironment.getApplication().getBaseContext()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }

    @Test
    public void loginSurvivesRestartAndLogoutClearsIt() {
        UserBean user = login();
        UserBean stored = UserManager.sharedInstance(restartedApp()).getCurrentLoginUser();
        assertEquals(user.getId(), stored.getId());
        assertEquals(user.getNick_name(), stored.getNick_name());

        UserManager.sharedInstance(RuntimeEnvironment.getApplication()).logout();
        assertNull(UserManager.sharedInstance(RuntimeEnvironment.getApplication()).getCurrentLoginUser());
        // The fresh-context view finds no stored user either, so logout removed the stored copy
        // too.
        assertNull(UserManager.sharedInstance(restartedApp()).getCurrentLoginUser());
        assertNull(AppCallManage.getMsgUnCount());    // logged-out builders send nothing
    }
}
