/*
 * Binds daily sport records to rows from the item_sport layout. For each record it looks up nine
 * CommonItem views and fills their right-hand text with the record's scores, day, step count,
 * frequency bounds and valid duration, adding unit labels to the numeric ones.
 */
package com.jalnotor.health.sport.adapter;

import android.content.Context;

import com.jalnotor.health.R;
import com.jalnotor.health.sport.bean.SportBean;
import com.obridor.baselib.common.adapter.CommonAdapter;
import com.obridor.baselib.common.adapter.ViewHolder;
import com.obridor.baselib.common.view.CommonItem;

import java.util.List;

public class SportAdapter extends CommonAdapter<SportBean> {

    public SportAdapter(Context context, List<SportBean> datas) {
        super(context, R.layout.item_sport, datas);
    }

    @Override
    public void convert(ViewHolder holder, SportBean sportBean) throws Exception {
        // All nine ids must exist in item_sport, because each looked-up view is dereferenced below
        // without a null check.
        CommonItem item_date = holder.getView(R.id.item_date);
        CommonItem item_step = holder.getView(R.id.item_step);
        CommonItem item_high = holder.getView(R.id.item_high);
        CommonItem item_low = holder.getView(R.id.item_low);
        CommonItem item_time = holder.getView(R.id.item_time);
        CommonItem item_time_score = holder.getView(R.id.item_time_score);
        CommonItem item_step_score = holder.getView(R.id.item_step_score);
        CommonItem item_time_range = holder.getView(R.id.item_time_range);
        CommonItem item_total = holder.getView(R.id.item_total);
        // The four score values are already Strings in SportBean and are passed through untouched.
        item_time_score.rightText.setText(sportBean.getScore_duration());
        item_step_score.rightText.setText(sportBean.getScore_step_count());
        item_time_range.rightText.setText(sportBean.getScore_time_range());
        item_total.rightText.setText(sportBean.getScore_total());
        item_date.rightText.setText(sportBean.getDay());
        // Appending an empty string turns the int into text, so 5234 becomes "5234".
        item_step.rightText.setText(sportBean.getStep_count() + "");
        // Frequencies get a per-minute suffix, so a minimum of 90 is shown as 90步/分钟.
        item_low.rightText.setText(sportBean.getStep_frequency_min() + "步/分钟");
        item_high.rightText.setText(sportBean.getStep_frequency_max() + "步/分钟");
        item_time.rightText.setText(sportBean.getStep_duration_valid() + "分钟");
    }
}
