/*
 * Renders each CommListPopBean as a popup list row showing its title. The title color reflects
 * whether the item is selected. In multiple-select mode, selected rows also show a check icon.
 * When the list passes in a recycled convertView, that row is reused instead of inflating a new
 * one.
 */
package com.obridor.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obridor.baselib.R;
import com.obridor.baselib.bean.CommListPopBean;

import java.util.List;

public class CommListPopAdapter extends BaseAdapter {

	private List<CommListPopBean> items;
	private LayoutInflater mInflater;
	/**
	 * When true, selected rows show the check icon; otherwise selection is shown only by the title
	 * color.
	 */
	private boolean isMultiple;
	private Context context;

	public CommListPopAdapter(Context context, List<CommListPopBean> items, boolean isMultiple) {
		this.items = items;
		this.isMultiple = isMultiple;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the list supplies the row's layout params when it
			// attaches it.
			convertView = mInflater.inflate(R.layout.common_popup_list_item, null);
		}

		TextView title = convertView.findViewById(R.id.tv_common_listpop_title);
		ImageView selectedFlag = convertView.findViewById(R.id.iv_common_listpop_selected_flag);

		// getCount is items.size(), so every position the list asks for indexes items directly.
		CommListPopBean listPopBean = items.get(position);
		title.setText(listPopBean.getTitle());
		if (listPopBean.isSelected()) {// 设置选中、未选中字体颜色
			title.setTextColor(context.getResources().getColor(R.color.listpop_sel_text));
			if (isMultiple) {// 是否多选，选中状态图标（勾）是否显示
				selectedFlag.setVisibility(View.VISIBLE);
			}
		} else {
			title.setTextColor(context.getResources().getColor(R.color.dark));
			// Unselected rows hide the check icon in both single- and multiple-select mode.
			selectedFlag.setVisibility(View.GONE);
		}
		return convertView;
	}

}
