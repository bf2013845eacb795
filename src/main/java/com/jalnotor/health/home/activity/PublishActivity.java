/*
 * Collects an appointment's type, theme, start and end time, head count and, for the second type
 * only, a destination, then submits them through the presenter's addAppoint when the title bar's
 * right button is tapped. Theme and destination come back from other activities through two result
 * launchers that fill the shared fields theme, path and address. Type and times are chosen in
 * picker dialogs that write into the row texts, and the publish handler reads those texts back.
 * Publishing passes 0 as addAppoint's first argument, and onSuc acts only on request code 0 by
 * adding a calendar event from the stored epoch millis and closing. An image at path is deleted
 * when the activity is destroyed.
 */
package com.jalnotor.health.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.base.CalendarUtils;
import com.jalnotor.health.home.bean.TopicBean;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.common.view.CommonEditTextItem;
import com.obridor.baselib.common.view.CommonItem;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.utils.DateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class PublishActivity extends BaseActivity<IBaseLoadView, AppImpl> {
    @BindView(R.id.item_theme)
    CommonItem itemTheme;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Set only by the theme chooser result; it stays null until then, which publishing rejects,
     * and onSuc relies on that check.
     */
    TopicBean theme;
    @BindView(R.id.item_time)
    CommonItem itemTime;
    @BindView(R.id.item_end_time)
    CommonItem itemEndTime;
    @BindView(R.id.item_type)
    CommonItem itemType;

    /**
     * Index 0 maps to type 1 and index 1 to type 2 in the publish handler, which matches on the
     * literal row text, so both places must use identical strings.
     */
    String[] strType = new String[]{"线上", "线下"};
    OptionsPickerView pvType;
    @BindView(R.id.item_people_num)
    CommonEditTextItem itemPeopleNum;
    @BindView(R.id.item_destination)
    CommonItem itemAddress;
    private ActivityResultLauncher<Intent> addressLauncher;
    TimePickerView timePv;
    /**
     * Filled by the map result; the publish handler clears path and address when the first type is
     * chosen, so only the second type sends them.
     */
    String path;
    String address;
    /**
     * Epoch milliseconds of the last picked start, kept beside the formatted row text because the
     * calendar event needs numeric times; it stays 0 if never picked.
     */
    private long startT;
    private long endT;


    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settitle("发布预约");
        initGoBack();
        // Permission is requested up front because onSuc writes a calendar event; the grant is not
        // awaited, and only addCalendarEvent's boolean result decides whether the reminder toast
        // shows.
        if (ActivityCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PublishActivity.this, new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR}, 0);
        }

        enableRightButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type stays 0 when the row text matches neither literal, for example when nothing
                // has been picked yet, and that aborts with a prompt.
                int type = 0;
                String typeStr = itemType.rightText.getText().toString();
                if (typeStr.equals("线上")) {
                    type = 1;
                    // Clearing here means a destination picked before switching to the first type
                    // is neither sent nor later deleted in onDestroy.
                    path = null;
                    address = null;
                } else if (typeStr.equals("线下")) {
                    type = 2;
                }
                if (type == 0) {
                    toast("请选择类型");
                    return;
                }
                if (theme == null) {
                    toast("请选择主题");
                    return;
                }
                String startTimeStr = itemTime.rightText.getText().toString();
                if (TextUtils.isEmpty(startTimeStr)) {
                    toast("请选择开始时间");
                    return;
                }
                String endTimeStr = itemEndTime.rightText.getText().toString();
                if (TextUtils.isEmpty(endTimeStr)) {
                    toast("请选择结束时间");
                    return;
                }
                // The head count is sent exactly as typed, including empty text, because no check
                // applies to it.
                String peopleNum = itemPeopleNum.editText.getText().toString();
                if (type == 2 && TextUtils.isEmpty(address)) {
                    toast("请选择目的地");
                    return;
                }
                // Times go out as the row texts formatted by DateUtil.date2Str, not as startT and
                // endT.
                presenter.addAppoint(0, type, startTimeStr, endTimeStr, theme.getId(), peopleNum, address, path);
            }
        }, true);

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Log.e("obridor", result.getResultCode() + " === result.getResultCode()");
            // A cancelled chooser leaves the earlier selection untouched.
            if (result.getResultCode() == RESULT_OK) {
                if (result.getData() != null) {
                    theme = (TopicBean) result.getData().getSerializableExtra("theme");
                    itemTheme.rightText.setText(theme.getName());
                }
            }
        });
        addressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Log.e("obridor", result.getResultCode() + " === result.getResultCode()");
            if (result.getResultCode() == RESULT_OK) {
                if (result.getData() != null) {
                    // Both extras are read with getSerializableExtra and cast to String, so the
                    // map screen must put Strings under these keys.
                    path = (String) result.getData().getSerializableExtra("path");
                    address = (String) result.getData().getSerializableExtra("address");
                    itemAddress.rightText.setText(address);
                }
            }
        });

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_publish;
    }

    /**
     * Every tap builds a new picker, so no dialog keeps state from an earlier pick, and the start
     * and end pickers share the timePv field.
     */
    @OnClick({R.id.item_theme, R.id.item_type, R.id.item_time, R.id.item_end_time, R.id.item_destination})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_theme:
                Intent intent = new Intent(this, ChooseThemeActivity.class);
                activityResultLauncher.launch(intent);
                break;
            case R.id.item_type:
                pvType = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    itemType.rightText.setText(strType[options1]);
                    // The first option locks the head count at "2"; the second re-enables editing
                    // but keeps whatever text is already there.
                    if (options1 == 0) {
                        itemPeopleNum.editText.setEnabled(false);
                        itemPeopleNum.editText.setText("2");
                    } else {
                        itemPeopleNum.editText.setEnabled(true);
                    }
                }).build();
                pvType.setNPicker(Arrays.asList(strType), null, null);
                pvType.show();
                break;
            case R.id.item_time:
                timePv = new TimePickerBuilder(PublishActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        itemTime.rightText.setText(DateUtil.date2Str(date));
                        startT = date.getTime();
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();
                // Each picker opens at the current moment rather than at the earlier choice.
                timePv.setDate(Calendar.getInstance());
                timePv.show();
                break;
            case R.id.item_end_time:
                timePv = new TimePickerBuilder(PublishActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        itemEndTime.rightText.setText(DateUtil.date2Str(date));
                        endT = date.getTime();
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();
                timePv.setDate(Calendar.getInstance());
                timePv.show();
                break;
            case R.id.item_destination:
                Intent intent1 = new Intent(this, MapActivity.class);
                addressLauncher.launch(intent1);
                break;
        }
    }


    @Override
    public void onSuc(int requestCode, Object data) {
        super.onSuc(requestCode, data);
        // Matches the 0 passed as the first argument of addAppoint in the publish handler.
        if (requestCode == 0) {
            toast("发布成功");
            // Theme is non-null here because publishing returns early without one; startT and endT
            // are the millis stored by the time pickers.
            boolean insertSuc = CalendarUtils.addCalendarEvent(this, "行者论健", theme.getName(), startT, endT);
            if (insertSuc) {
                toast("日程提醒创建成功");
            }
            // Closes whether or not the calendar insert succeeded.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes only when a map result supplied a path that publishing did not clear.
        if (!TextUtils.isEmpty(path)) {
            ToolUtils.deleteImage(this, path);
        }
    }
}
