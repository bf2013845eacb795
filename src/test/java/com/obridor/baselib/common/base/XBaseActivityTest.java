/*
 * Checks that an XBaseActivity reacts to event 12290 on the event bus only while it is resumed, by
 * starting an activity whose "task" extra is "exit". A minimal Screen subclass is taken through
 * resume, pause and resume again, then destroyed at the end.
 */
package com.obridor.baselib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jalnotor.health.AppTestCase;
import com.obridor.baselib.bean.EventNoticeBean;
import com.obridor.baselib.common.utils.EventBusUtil;
import com.obridor.baselib.mvp.view.IBaseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class XBaseActivityTest extends AppTestCase {

    public static class Screen extends XBaseActivity<IBaseView, DefaultPresenterImpl> {
        @Override
        protected int attachLayoutRes() {
            // No views are needed, because the test only watches which intents are started.
            return 0;
        }
    }

    @Test
    public void exitEventReachesTheScreenInFrontOnly() {
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        EventBusUtil.post(new EventNoticeBean(12290, null));
        assertEquals("exit", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("task"));
        screen.pause();
        EventBusUtil.post(new EventNoticeBean(12290, null));
        // While paused, the event is ignored and nothing is started.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.resume();
        EventBusUtil.post(new EventNoticeBean(12290, null));
        // After resuming, the screen answers the event again.
        assertEquals("exit", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("task"));
        screen.pause().stop().destroy();
    }
}
