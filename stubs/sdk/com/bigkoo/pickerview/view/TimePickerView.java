// Stand-in for Android-PickerView on Android's own dialogs: a DatePickerDialog for year/month/day, then a
// TimePickerDialog for hour/minute, as the type asks, starting at setDate; seconds are kept from the start value when
// picked, else set to 0. Not the library's code.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : date;
    }

    public void show() {
        final Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        if (!picks(5)) {
            chosen.set(Calendar.SECOND, 0);
        }
        if (picks(0) || picks(1) || picks(2)) {
            new DatePickerDialog(context, (view, year, month, day) -> {
                chosen.set(year, month, day);
                pickTime(chosen);
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            pickTime(chosen);
        }
    }

    private void pickTime(final Calendar chosen) {
        if (picks(3) || picks(4)) {
            new TimePickerDialog(context, (view, hour, minute) -> {
                chosen.set(Calendar.HOUR_OF_DAY, hour);
                chosen.set(Calendar.MINUTE, minute);
                listener.onTimeSelect(chosen.getTime(), null);
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
        } else {
            listener.onTimeSelect(chosen.getTime(), null);
        }
    }

    private boolean picks(int field) {
        return type != null && field < type.length && type[field];
    }
}
