/*
 * Shows a full-width popup list of CommListPopBean rows in single-choice or multiple-choice mode,
 * chosen by which listener setter is called after construction. The constructor builds and sizes
 * the window and wires dismissal by back key and cancel button. The listener setters then create
 * the adapter and decide whether the bottom confirm bar shows. Selection state lives on the beans
 * in items, which is the caller's own list. Row toggles, preselection and the confirm scan all
 * read and write those same objects.
 */
package com.obridor.baselib.widget.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obridor.baselib.R;
import com.obridor.baselib.adapter.CommListPopAdapter;
import com.obridor.baselib.bean.BaseSiftTxt;
import com.obridor.baselib.bean.CommListPopBean;
import com.obridor.baselib.utils.CToast;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommListPopupWindow extends PopupWindow {
    private View popupView;
    private Context mcontext;
    private LayoutInflater mInflater;
    private ListView contentLv;
    private LinearLayout bottomLl;
    private LinearLayout ll_fangxiang;
    private Button confirmBtn;
    private Button cancelBtn;

    private List<CommListPopBean> items;
    CommListPopAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    private CommListPopMultipleSelectListener multipleSelectListener;

    /**
     * Receives, on confirm, the titles of the selected rows and their positions, in list order.
     */
    public interface CommListPopMultipleSelectListener {
        void onMultipleSelected(List<String> list, List<Integer> choiceIndexs);
    }

    /**
     * @param direction 对齐方式 (Gravity.RIGHT 右对齐，否则居中)
     */
    public CommListPopupWindow(Context context, List<CommListPopBean> beans, int direction) {
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        items = beans;
        popupView = mInflater.inflate(R.layout.common_popup_list_dialog, null);

        // Consumes only the back key's down event while the popup is showing, dismissing it; every
        // other key event passes through.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (CommListPopupWindow.this.isShowing()
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    CommListPopupWindow.this.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        this.setContentView(popupView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Lists of more than five rows get a fixed height of half the screen, using integer math:
        // a 1920-pixel screen gives 1920 * 5 / 10 = 960. Five or fewer rows, or a null list, wrap
        // their content.
        if (beans != null && beans.size() > 5) {
            this.setHeight(context.getResources().getDisplayMetrics().heightPixels * 5 / 10);
        } else {
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        contentLv = popupView.findViewById(R.id.listView);
        bottomLl = popupView.findViewById(R.id.ll_listpop_bottom);
        ll_fangxiang = popupView.findViewById(R.id.ll_fangxiang);
        // Only Gravity.RIGHT is passed through; any other value, such as Gravity.LEFT, centers the
        // layout.
        if (direction == Gravity.RIGHT) {
            ll_fangxiang.setGravity(direction);
        } else {
            ll_fangxiang.setGravity(Gravity.CENTER);
        }
        confirmBtn = popupView.findViewById(R.id.confirm_button);
        cancelBtn = popupView.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommListPopupWindow.this.dismiss();
            }
        });

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Focusable plus outside-touchable, with a background set, lets a tap outside the window
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();
    }

    /**
     * Single-choice mode hides the confirm/cancel bar, builds the adapter with the multiple flag
     * off and hands row taps straight to the caller's listener. A null listener leaves the list
     * without an adapter.
     */
    public void setOnItemSelectedListener(final AdapterView.OnItemClickListener itemListener) {
        if (itemListener != null && contentLv != null) {
            bottomLl.setVisibility(View.GONE);
            adapter = new CommListPopAdapter(mcontext, items, false);
            contentLv.setAdapter(adapter);
            contentLv.setOnItemClickListener(itemListener);
        }
    }

    /**
     * In multiple-choice mode a row tap only flips that bean's selected flag and redraws, so a
     * second tap clears it. The caller hears nothing until confirm is pressed.
     */
    public void setOnMutipleSelectedListener(final CommListPopMultipleSelectListener listener) {
        if (listener != null) {
            adapter = new CommListPopAdapter(mcontext, items, true);
            contentLv.setAdapter(adapter);
            contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    items.get(position).setSelected(!items.get(position).isSelected());
                    adapter.notifyDataSetChanged();
                }
            });
            bottomLl.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> list = new ArrayList<>();
                    ArrayList<Integer> choiceIndexs = new ArrayList<Integer>();
                    // Scans in list order. If rows 1 and 2 of three are selected, the callback
                    // gets their two titles and the indices [1, 2].
                    for (int i = 0; i < items.size(); i++) {
                        CommListPopBean bean = items.get(i);
                        if (bean.isSelected()) {
                            list.add(bean.getTitle());
                            choiceIndexs.add(i);
                        }
                    }
                    // With nothing selected, a short toast asks for a selection and the listener
                    // is not called.
                    if (list.isEmpty()) {
                        CToast.showShort(mcontext, mcontext.getString(R.string.common_select));
                        return;
                    }
                    listener.onMultipleSelected(list, choiceIndexs);
                }
            });
            confirmBtn.setVisibility(View.VISIBLE);
        }
    }

    public void isShowCancel(boolean state) {
        if (state) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the check so it runs after layout, when the content view has a real height. It then
     * caps the window at half the screen height.
     */
    private void reSize() {
        popupView.post(new Runnable() {
            @Override
            public void run() {
                if (CommListPopupWindow.this.getContentView().getHeight() > mcontext.getResources().getDisplayMetrics().heightPixels * 5 / 10) {
                    CommListPopupWindow.this.setHeight(mcontext.getResources().getDisplayMetrics().heightPixels * 5 / 10);
                }
            }
        });

    }

    /**
     * A null text, or one whose sift StringUtil.isEmpty reports as empty, is ignored. Otherwise
     * the text goes through the multi-item path as a one-element list.
     */
    public void setSelected(BaseSiftTxt txt) {
        if (txt == null || StringUtil.isEmpty(txt.getSift())) return;

        setMutiSelected(Collections.singletonList(txt));
    }

    /**
     * For each text, marks the first item whose title equals its sift; unmatched texts are skipped
     * and nothing is deselected. The redraw happens only if something matched, and adapter exists
     * only after a listener setter has run.
     */
    public void setMutiSelected(List<BaseSiftTxt> txtList) {
        if (CollectionUtil.isEmpty(txtList) || CollectionUtil.isEmpty(items)) return;

        boolean isOK = false;
        for (int i = 0; i < txtList.size(); i++) {
            BaseSiftTxt txt = txtList.get(i);
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).getTitle().equals(txt.getSift())) {
                    items.get(k).setSelected(true);
                    isOK = true;
                    break;
                }
            }
        }

        if (isOK) adapter.notifyDataSetChanged();
    }
}
