/*
 * Holds one RecyclerView row and caches each child view found by id in a SparseArray, so repeated
 * lookups while binding skip findViewById; setText returns the holder for chaining.
 */
package com.obridor.baselib.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of CommonAdapter; looked-up child views are cached by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A cached null also searches again; an id not in the row stores null and is returned as
        // null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // Throws ClassCastException when the view is not a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * The row's root view.
     */
    public View getConvertView() {
        return itemView;
    }
}
