/*
 * Exercises the profile editor, with profiles written and read straight through backend requests
 * while the screen is driven through its fields, switches, save button and avatar picker. open
 * waits until the nickname field has text, which shows the loaded profile has reached the form.
 * server re-reads the profile from the backend, so checks rest on what was stored rather than on
 * what the screen shows. The cases cover loading, saving, a save with no loaded profile, and an
 * avatar upload.
 */
package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.EditUserActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.view.CommonEditTextItem;
import com.obridor.baselib.common.view.CommonItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

public class EditUserActivityTest extends MineTestCase {

    static EditUserActivity open() {
        EditUserActivity a = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        waitFor(() -> field(a, R.id.item_nickname).length() > 0);
        return a;
    }

    /**
     * Reaches the inner EditText of a CommonEditTextItem; the cast fails if the id names a
     * different view type.
     */
    static EditText field(Activity a, int id) {
        return ((CommonEditTextItem) a.findViewById(id)).editText;
    }

    /**
     * Checked state of the switch inside a CommonItem row.
     */
    static boolean on(Activity a, int id) {
        return ((CommonItem) a.findViewById(id)).switchBtn.isChecked();
    }

    /**
     * Fetches the profile with a fresh request and parses the reply into a UserBean with
     * ToolUtils.returnObj.
     */
    static UserBean server(int id) {
        return ToolUtils.returnObj(send(AppCallManage.getUserInfo(id)), UserBean.class);
    }

    @Test
    public void loadsTheProfileIntoItsFields() {
        UserBean me = login();
        me.setNick_name("阿明");
        me.setIntroduction("爱走路");
        me.setAge("30");
        me.setIs_sports(1);
        // The profile is written before the screen exists, so the values asserted below can only
        // come from the screen's own load.
        send(AppCallManage.updateUserInfo(me));
        EditUserActivity a = open();
        assertEquals("阿明", field(a, R.id.item_nickname).getText().toString());
        assertEquals("爱走路", field(a, R.id.item_intro).getText().toString());
        assertEquals("30", field(a, R.id.item_age).getText().toString());
        // is_sports set to 1 shows as a checked switch; the illness flag was never set, so its
        // switch stays off.
        assertTrue(on(a, R.id.item_sport));
        assertFalse(on(a, R.id.item_illness));
    }

    @Test
    public void savesTheEditedProfile() {
        int id = login().getId();
        EditUserActivity a = open();
        field(a, R.id.item_nickname).setText("新昵称");
        // Height is typed as text and read back from other_details as the same string, so no
        // numeric rounding is expected.
        field(a, R.id.item_height).setText("172.5");
        ((CommonItem) a.findViewById(R.id.item_illness)).switchBtn.setChecked(true);
        // Only after the success toast and the screen finishing is the backend queried, so the
        // save has completed by then.
        click(a, R.id.tv_common_btn);
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        UserBean saved = server(id);
        Map<String, String> details = saved.getOther_details();
        assertEquals("新昵称", saved.getNick_name());
        // Extra fields are stored in other_details keyed by label; the checked illness switch is
        // saved as "1" and the untouched sport switch as "0".
        assertEquals("172.5", details.get("身高"));
        assertEquals("1", details.get("是否有影响运动的疾病"));
        assertEquals("0", details.get("以往是否经常运动"));
    }

    @Test
    public void saveWithoutALoadedProfileDoesNothing() {
        login();
        restartBackend(); // the profile can't be had: the server no longer knows this user
        EditUserActivity a = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        // The failed load ends in the backend's user-not-found toast and leaves the form empty.
        waitForToast("用户不存在");
        click(a, R.id.tv_common_btn);
        // With no profile loaded the save tap is ignored, so the screen keeps running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void uploadsThePickedAvatar() throws Exception {
        int id = login().getId();
        EditUserActivity a = open();
        // The avatar tap comes first so that the picture selector's config holds the result
        // listener called below.
        click(a, R.id.img_avatar);
        File png = File.createTempFile("avatar", ".png");
        // A few bytes opening with the PNG signature are enough here, since the check looks only
        // at the stored URL's extension.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked file straight to the selector's result listener, as the gallery would
        // after a choice.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The upload finishes asynchronously, so the test polls the server until an avatar URL
        // appears.
        waitFor(() -> server(id).getUrl_avator() != null);
        assertTrue(server(id).getUrl_avator().endsWith(".png"));
    }
}
