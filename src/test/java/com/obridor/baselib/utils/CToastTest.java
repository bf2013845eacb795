/*
 * Checks that CToast.showShort, called on a plain worker thread that has no Looper, returns
 * without hanging and the toast still appears through the main thread.
 */
package com.obridor.baselib.utils;

import static org.junit.Assert.assertFalse;

import com.jalnotor.health.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CToastTest extends AppTestCase {

    @Test
    public void toastFromAThreadWithoutALooperShowsOnTheMainThread() throws Exception {
        Thread worker = new Thread(() -> CToast.showShort(RuntimeEnvironment.getApplication(), "后台消息"));
        worker.setDaemon(true);
        worker.start();
        // The join is bounded to five seconds, so a hang fails the test instead of blocking it.
        worker.join(5000);
        assertFalse(worker.isAlive());
        waitForToast("后台消息");
    }
}
