package com.jalnotor.health.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppCallManage;
import com.jalnotor.health.mine.activity.AttentionListActivity;
import com.jalnotor.health.mine.activity.UserInfoActivity;
import com.obridor.baselib.common.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AttentionListActivityTest extends MineTestCase {

    @Test
    public void listsFollowedUsersAndOpensTheirPage() {
        UserBean b = login();
        as(login());
        send(AppCallManage.attentionTo(b.getId()));
        AttentionListActivity a = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        waitFor(() -> count(a, R.id.rv) == 1);
        assertEquals(b.getNick_name(), text(row(a, R.id.rv, 0), R.id.tv_name));
        row(a, R.id.rv, 0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b.getId(), next.getIntExtra("userId", 0));
    }

    @Test
    public void showsEmptyPage() {
        login();
        AttentionListActivity a = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        waitFor(() -> showsText(a, "暂无关注"));
    }
}
