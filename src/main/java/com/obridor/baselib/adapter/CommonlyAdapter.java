/*
 * Base for list adapters whose rows all come from one layout id, with each subclass filling its
 * rows in convert. getView gets a ViewHolderHelper for the row and passes it to convert along with
 * the item at that position. It then returns the helper's view.
 */
package com.obridor.baselib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonlyAdapter<T> extends BaseAdapter {

	protected List<T> mDatas;
	protected final int mLayoutId;
	protected Context context = null;
	
	public CommonlyAdapter(List<T> datas, Context context, int layoutId) {
		super();
		this.mDatas = datas;
		this.context = context;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The helper reuses convertView's row, or inflates the layout for a new one.
		final ViewHolderHelper viewHolderHelper = ViewHolderHelper.getViewHolderHelper(context, parent, convertView,
				mLayoutId, position);

		convert(viewHolderHelper, getItem(position), position);
		return viewHolderHelper.getConvertView();

	}
	

	/**
	 * Called from every getView; since rows can be reused, it must set every view that depends on
	 * the item.
	 */
	public abstract void convert(ViewHolderHelper helper, T item, int position);

}
