/*
 * Shows a grid of picked media thumbnails. In add mode an extra add tile follows them, and tapping
 * it calls UpdateListener.onUpload. Also in add mode, each picture has a delete icon, which either
 * calls DeleteListener or removes the item from mData and redraws the grid. Tapping any picture
 * opens the PictureSelector preview over the whole list, starting at that picture. size caps when
 * the add tile is offered.
 */
package com.obridor.baselib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.obridor.baselib.R;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.image.GlideApp;
import com.obridor.baselib.pic.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    Context context;
    List<LocalMedia> mData;
    private UpdateListener listener;
    /**
     * Turns on edit mode, which shows the delete icons and the add tile.
     */
    boolean isAdd;
    /**
     * Any other value shows the add tile only while mData.size() < size.
     */
    int size;//-1 不限数量
    /**
     * A nonzero resId is set on every tile first; 0 means unset.
     */
    int resId;
    private DeleteListener delListener;

    /**
     * Without a DeleteListener, delete removes from mData directly; without resId, the add tile
     * loads the default image.
     */
    public GridAdapter(List<LocalMedia> mData, Context context, boolean isAdd, UpdateListener l, int size) {
        this.isAdd = isAdd;
        this.listener = l;
        this.mData = mData;
        this.context = context;
        this.size = size;
    }

    public GridAdapter(List<LocalMedia> mData, Context context, boolean isAdd, UpdateListener l, int size, DeleteListener delListener) {
        this.isAdd = isAdd;
        this.listener = l;
        this.mData = mData;
        this.context = context;
        this.size = size;
        this.delListener = delListener;
    }

    public GridAdapter(List<LocalMedia> mData, Context context, boolean isAdd, UpdateListener l, int size, int resId, DeleteListener delListener) {
        this.isAdd = isAdd;
        this.listener = l;
        this.mData = mData;
        this.context = context;
        this.size = size;
        this.resId = resId;
        this.delListener = delListener;
    }

    public GridAdapter(List<LocalMedia> mData, Context context, boolean isAdd, UpdateListener l, int size, int resId) {
        this.isAdd = isAdd;
        this.listener = l;
        this.mData = mData;
        this.context = context;
        this.size = size;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        // With isAdd, size 9 and 4 items, the count is 5 and position 4 is the add tile. With 9
        // items the count stays 9. Without isAdd, size is ignored.
        if ((isAdd && size == -1) || (mData.size() < size && isAdd)) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from a previous row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        if (resId != 0) {
            // On the add tile this stays as its icon, because no Glide load starts there when
            // resId is set.
            holder.imgPic.setImageResource(resId);
        }
        if (isAdd) {

            // Positions below mData.size() are pictures; the single position past the end is the
            // add tile.
            if (position < mData.size()) {
                holder.imgDel.setVisibility(View.VISIBLE);
                LocalMedia bean = (LocalMedia) getItem(position);
                GlideApp.with(context).load(ToolUtils.getMediaPath(bean))
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(holder.imgPic);
            } else {
                holder.imgDel.setVisibility(View.GONE);
                if (resId == 0) {
                    GlideApp.with(context).load(R.mipmap.shou_img_shang)
                            .into(holder.imgPic);
                }

            }
        } else {
            // Read-only mode: getCount equals mData.size(), so every position is a picture. A
            // failed load shows the add tile's default image.
            LocalMedia bean = (LocalMedia) getItem(position);
            GlideApp.with(context).load(ToolUtils.getMediaPath(bean))
                    .error(R.mipmap.shou_img_shang)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.imgPic);
            holder.imgDel.setVisibility(View.GONE);
        }

        // Each handler captures this row's position; notifyDataSetChanged rebuilds every row, so
        // the captured positions are renewed.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.del(position);
                } else {
                    // Removes from the caller's own list object, then redraws, and the add tile
                    // returns if the count is now under the cap.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile exists only when getCount exceeds mData.size(). For example, 4
                // items give a count of 5, and tapping position 4 calls onUpload.
                if (position == getCount() - 1 && isAdd && mData.size() != getCount()) {
                    if (listener != null) {
                        listener.onUpload();
                    }
                } else {
                    // Preview starts at this position over all items; the cast needs mData to be
                    // an ArrayList, or it throws ClassCastException.
                    PictureSelector.create(context)
                            .openPreview()
                            .isHidePreviewDownload(true)
                            .isAutoVideoPlay(true)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                @Override
                                public void onPreviewDelete(int position) {

                                }

                                @Override
                                public boolean onLongPressDownload(Context context, LocalMedia media) {
                                    return false;
                                }
                            })
                            .startActivityPreview(position, false, (ArrayList<LocalMedia>) mData);
                }
            }
        });
        return convertView;
    }

    /**
     * Called when the add tile is tapped; the adapter adds nothing itself.
     */
    public interface UpdateListener {
        void onUpload();
    }

    /**
     * When set, takes over delete: the receiver gets the position and must change mData and
     * refresh the grid itself.
     */
    public interface DeleteListener {
        void del(int position);
    }


    /**
     * Holds the delete and picture views of item_pic and is stored as the row's tag.
     */
    class ViewHolder {
        ImageView imgDel;
        ImageView imgPic;

        public ViewHolder(View v) {
            imgDel = v.findViewById(R.id.img_delete);
            imgPic = v.findViewById(R.id.img_pic);
        }

    }

}
