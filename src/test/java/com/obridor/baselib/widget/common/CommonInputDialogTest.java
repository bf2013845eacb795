/*
 * Shows a CommonInputDialog on a bare Activity and checks that its title, button text, hint and
 * preset input appear. The right button passes the request code and the input to the callback,
 * followed by the positive listener, and the left button reaches the cancel listener.
 */
package com.obridor.baselib.widget.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jalnotor.health.AppTestCase;
import com.obridor.baselib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonInputDialogTest extends AppTestCase {

    @Test
    public void dialogShowsItsTextsAndHandsOnTheInput() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder said = new StringBuilder();
        CommonInputDialog d = new CommonInputDialog(a, 7, (code, input) -> said.append(code).append(input));
        d.setTitle("团队名称");
        // The first argument is the hint and the second the preset text that getInput returns.
        d.setHint("请输入名称", "健走队");
        d.setPosiText("保存");
        d.setPositiveBtnListener((dialog, which) -> said.append(" ok"));
        d.setCancelBtnListener((dialog, which) -> said.append(" cancel"));
        d.show();
        assertEquals("团队名称", text(d, R.id.tv_title));
        assertEquals("保存", text(d, R.id.btn_right));
        EditText input = d.findViewById(R.id.ed_input);
        assertEquals("请输入名称", input.getHint().toString());
        assertEquals("健走队", d.getInput());
        input.setText("快走队");
        d.findViewById(R.id.btn_right).performClick();
        // Runs posted main-thread work, so anything the right button posted has run before the
        // left button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_left).performClick();
        assertEquals("7快走队 ok cancel", said.toString());
    }
}
