package com.jalnotor.health.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.bean.AppointBean;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.utils.DateUtil;

/**
 * Edit form of the appointment passed as the "appointBean" extra. It is PublishActivity's form with
 * the fields filled in from the appointment; the checked form is sent to appoint/update instead of
 * appoint/create.
 */
public class EditPublishActivity extends PublishActivity {
    /**
     * Request code of the update. It differs from PublishActivity's 0, so the publish reply
     * handling there (toast and calendar event) does not run for an edit.
     */
    final int UPDATE = 1;
    /**
     * Assigned only after super.onCreate returns, so it must not be used before that.
     */
    AppointBean appointBean;

    /**
     * PublishActivity submits through presenter.addAppoint after its checks. Here that call is
     * turned into updateAppoint for this appointment, with the same fields in the same order.
     */
    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this) {
            @Override
            public void addAppoint(int tag, int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl) {
                // PublishActivity's tag is ignored; UPDATE is sent instead so that onSuc below
                // recognises the reply.
                updateAppoint(UPDATE, appointBean.getId(), type, startTime, endTime, topicId, personCount, address, localUrl);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("编辑预约");
        ((TextView) findViewById(R.id.tv_common_btn)).setText("保存");
        // The extra is required; without it the lines below throw.
        appointBean = (AppointBean) getIntent().getSerializableExtra("appointBean");
        // The appointment's content is its topic's name.
        theme = new TopicBean();
        theme.setId(appointBean.getTopic_id());
        theme.setName(appointBean.getContent());
        itemTheme.rightText.setText(theme.getName());
        // Type 1 is online, which fixes the people count as the type picker does.
        boolean online = appointBean.getAppoint_type() == 1;
        // strType index 0 is the online label and index 1 the offline one.
        itemType.rightText.setText(strType[online ? 0 : 1]);
        itemPeopleNum.editText.setText(appointBean.getPerson_count() + "");
        itemPeopleNum.editText.setEnabled(!online);
        // The server's times carry seconds; the form shows them as the time pickers do.
        itemTime.rightText.setText(DateUtil.date2Str(DateUtil.str2Date(appointBean.getTime(), DateUtil.DATE_FORMAT_WHOLE)));
        itemEndTime.rightText.setText(DateUtil.date2Str(DateUtil.str2Date(appointBean.getEnd_time(), DateUtil.DATE_FORMAT_WHOLE)));
        // The stored route image stays on the server unless a new route is picked.
        address = appointBean.getAddress();
        itemAddress.rightText.setText(address);
    }

    @Override
    public void onSuc(int requestCode, Object data) {
        // Runs PublishActivity's handling first; its tag 0 branch never matches UPDATE.
        super.onSuc(requestCode, data);
        if (requestCode == UPDATE) {
            toast("修改成功");
            finish();
        }
    }
}
