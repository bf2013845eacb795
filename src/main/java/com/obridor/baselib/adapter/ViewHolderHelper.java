package com.obridor.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of CommonlyAdapter (ListView): inflates a row once and hands it back for reuse. The
 * holder is kept as the row view's tag.
 */
public class ViewHolderHelper {

    private final View convertView;

    /**
     * attachToRoot is false because the ListView adds the row itself, but the parent's layout
     * params still apply.
     */
    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or of a new row when there is none to reuse; the position does
     * not change which row is returned.
     */
    public static ViewHolderHelper getViewHolderHelper(Context context, ViewGroup parent, View convertView,
                                                       int layoutId, int position) {
        // A recycled row without a holder tag, or with some other tag, gets a new row instead of
        // failing on the cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderHelper)) {
            return new ViewHolderHelper(context, parent, layoutId);
        }
        return (ViewHolderHelper) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }
}
