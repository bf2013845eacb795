package com.jalnotor.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.health.R;
import com.jalnotor.health.home.activity.AppointDetailActivity;
import com.jalnotor.health.home.bean.ApplyBean;
import com.jalnotor.health.main.activity.VoiceDialogActivity;
import com.jalnotor.health.main.service.CallingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CallingServiceTest extends MainTestCase {

    static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(VoiceDialogActivity.class.getName()));
        return next[0];
    }

    @Test
    public void callFromAppointmentOpensCallerScreen() throws Exception {
        joinedOnline();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildService(CallingService.class).create();
        AppointDetailActivity detail = Robolectric.buildActivity(AppointDetailActivity.class,
                new Intent().putExtra("appointId", appointId)).setup().get();
        RecyclerView joiners = detail.findViewById(R.id.rv_join);
        waitFor(() -> joiners.getChildCount() == 2);
        assertFalse(joiners.getChildAt(0).findViewById(R.id.tv_voice).isShown());
        TextView voice = joiners.getChildAt(1).findViewById(R.id.tv_voice);
        voice.performClick();
        assertEquals("等待接听…", voice.getText().toString());
        Intent call = nextScreen();
        assertEquals(VoiceDialogActivity.CALL, call.getIntExtra("state", -1));
        assertEquals(appointId, call.getIntExtra("appointId", 0));
        assertEquals(b.getNick_name(), ((ApplyBean) call.getSerializableExtra("user")).getNick_name());
        assertTrue(call.getStringExtra("token").length() > 0);
    }
}
