/*
 * Shows that AppImpl hands each server answer to its NetBeanListener together with the tag given
 * on the request: successes go to onSuc and failures to onSysErr. Three requests tagged 7, 8 and 9
 * go out together, and their answers may arrive in any order. The collected lines are therefore
 * sorted before they are checked.
 */
package com.obridor.baselib.common.base.net.netunti;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.net.netlisenter.NetBeanListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeanNetUnitTest extends AppTestCase {

    @Test
    public void answersReachTheListenerUnderTheirTags() {
        UserBean me = login();
        List<String> got = new ArrayList<>();
        AppImpl presenter = new AppImpl(new NetBeanListener() {
            @Override
            public void onSuc(int tag, Object data) {
                // Each answer becomes a line with the tag in front, so the lines can be matched to
                // their requests after sorting.
                got.add(tag + " " + data);
            }

            @Override
            public void onSysErr(int tag, String msg) {
                got.add(tag + " ! " + msg);
            }
        });
        presenter.getTopicList(7);
        presenter.isAttention(8, me.getId());
        presenter.login(9, "13000000000", "123456");    // no code was sent to this phone
        waitFor(() -> got.size() == 3);
        // Sorting the text gives the order 7, 8, 9, because every tag here is a single digit.
        Collections.sort(got);
        // substring(2) drops the "7 " prefix, leaving the topic list's JSON text.
        List<TopicBean> topics = ToolUtils.returnObj(got.get(0).substring(2), new TypeToken<List<TopicBean>>() {
        }.getType());
        assertEquals("晨间健走", topics.get(0).getName());
        assertEquals("8 false", got.get(1));
        assertEquals("9 ! 请先获取验证码", got.get(2));
    }
}
