package com.obridor.baselib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obridor.baselib.utils.LogUtils;

import java.util.List;

/**
 * RecyclerView adapter for one item layout: subclasses only fill a row in convert(). A row whose
 * convert() throws is logged and left as it is, so one bad item does not crash the list.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    private final int mLayoutId;
    /**
     * Held by reference, not copied, so changes to the caller's list show after a notify call.
     */
    private final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t) throws Exception;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent's layout
        // params are still used.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            convert(holder, mDatas.get(position));
        } catch (Exception e) {
            // The holder keeps whatever it showed before, which after recycling may be another
            // item's data.
            LogUtils.e(getClass().getSimpleName() + " row " + position + ": " + e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Position of the row the holder shows (valid inside convert()).
     */
    protected int getPosition(ViewHolder holder) {
        return holder.getLayoutPosition();
    }
}
