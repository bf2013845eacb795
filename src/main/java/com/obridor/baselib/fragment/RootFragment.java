/*
 * Base fragment that the app's screens extend to share one view contract: it inflates the subclass
 * layout once, caches it with its view bindings, and calls the subclass init step when the host
 * activity is created. Helpers drive a common title bar, a status overlay for empty, loading,
 * network-error and system-error states, notice dialogs, single- and multiple-choice popups that
 * dim the window, the soft keyboard, toasts and finishing the host activity. The host activity,
 * the cached root view, one dialog slot and one popup slot are shared by these helpers. A new
 * dialog or popup replaces any that is showing. onCreate must run before any helper that uses the
 * activity, and onCreateView before any title-bar or overlay helper.
 */
package com.obridor.baselib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obridor.baselib.R;
import com.obridor.baselib.bean.BaseSiftTxt;
import com.obridor.baselib.bean.CommListPopBean;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.config.ApplicationConfig;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.utils.CToast;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.utils.RoolibUtils;
import com.obridor.baselib.utils.StringUtil;
import com.obridor.baselib.widget.common.CommListPopupWindow;
import com.obridor.baselib.widget.common.CommonNoticeDialog;
import com.obridor.baselib.widget.common.ThrowLayout;
import com.obridor.baselib.widget.immersion.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Fragment基类
 */

public abstract class RootFragment extends Fragment implements IBaseView {
    /**
     * Inflated once and reused on later onCreateView calls; every title-bar lookup searches inside
     * it, so those helpers fail with a null pointer if called before onCreateView.
     */
    protected View mRootView;
    protected InputMethodManager inputMethodManager;
    public LayoutInflater mInflater;

    /**
     * Single notice-dialog slot: each dialogShow method dismisses the one still showing before
     * storing its replacement, so at most one dialog from this fragment is visible.
     */
    CommonNoticeDialog dialog;
    protected View goBackView;
    /**
     * Looked up once by the throw_layout id; stays null when the layout lacks that view, in which
     * case status calls end in the catch inside setThrowLayout.
     */
    protected ThrowLayout throwLayout;
    /**
     * Captured in onCreate and never cleared; dialogs, popups, toasts, window alpha and the
     * keyboard all use it.
     */
    protected Activity activity;
    /**
     * One slot shared by the single- and multiple-choice popups and by hidePopListView, so opening
     * either kind closes the other.
     */
    private CommListPopupWindow mPopupWindow;

    /**
     * Holds the ButterKnife bindings made on first inflation; released in onDestroy.
     */
    private Unbinder unbinder;

    // 获取页面布局
    protected abstract int attachLayoutRes();

    // 开始执行页面
    protected abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The input manager and inflater come from the host activity here, so they exist before
        // any view callback uses them.
        super.onCreate(savedInstanceState);
        activity = getActivity();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the overlay lookup happen only on the first call; a recreated
        // view reuses the same root and its bindings.
        if (mRootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            mRootView = inflater.inflate(attachLayoutRes(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initThrowView();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs before super, with the view already created and bound; it runs again on each
        // activity creation even though the root view is reused.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 设置ThrowLayout布局高度
     *
     * @param normalHeight
     */
    public void setThrowLayoutHeight(int normalHeight) {
        // The value is a LayoutParams height, so pixels or MATCH_PARENT and WRAP_CONTENT work;
        // without an overlay view this does nothing.
        if (throwLayout != null) {
            ViewGroup.LayoutParams lp = throwLayout.getLayoutParams();
            lp.height = normalHeight;
            throwLayout.setLayoutParams(lp);
        }
    }

    public void settitle(String title) {
        // Does nothing when the layout has no common title view; otherwise it makes that view
        // visible and sets the text.
        TextView titleView = mRootView.findViewById(R.id.tv_common_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void settitle(String title, int color) {
        TextView titleView = mRootView.findViewById(R.id.tv_common_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(color);
        }
    }

    protected TextView enableRightButton(String buttonText, View.OnClickListener listener) {
        TextView btn = mRootView.findViewById(R.id.tv_common_btn);
        // All three must hold: non-empty text, an existing view and a listener. Otherwise the view
        // is returned untouched (possibly null), e.g. an empty string leaves the button as the
        // layout declares it.
        if (!TextUtils.isEmpty(buttonText) && btn != null &&
                listener != null) {
            btn.setText(buttonText);
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
        return btn;
    }

    protected TextView enableLeftButton(String buttonText, View.OnClickListener listener) {
        TextView btn = mRootView.findViewById(R.id.tv_left_btn);
        if (!TextUtils.isEmpty(buttonText) && btn != null &&
                listener != null) {
            btn.setText(buttonText);
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
        return btn;
    }

    protected TextView enableRightButton(String buttonText, View.OnClickListener listener, int iconId) {
        TextView btn = mRootView.findViewById(R.id.tv_common_btn);
        if (!TextUtils.isEmpty(buttonText) && btn != null &&
                listener != null) {
            btn.setText(buttonText);
            btn.setOnClickListener(listener);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // the minimum size first; the icon sits left of the text.
            Drawable iconDrawable = getResources().getDrawable(iconId);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            btn.setCompoundDrawables(iconDrawable, null, null, null);
            btn.setVisibility(View.VISIBLE);
        }
        return btn;
    }

    protected ImageView enableRightImage(int resId, View.OnClickListener listener) {
        ImageView iv = mRootView.findViewById(R.id.iv_common_image_right);
        if (iv != null) {
            // A resId of 0 or less keeps the layout's image; unlike the text buttons, the view is
            // shown even with a null listener.
            if (resId > 0)
                iv.setImageResource(resId);
            iv.setOnClickListener(listener);
            iv.setVisibility(View.VISIBLE);
        }
        return iv;
    }

    public void setRightUnreadCount(String count) {
        TextView tv = mRootView.findViewById(R.id.tv_common_count_right);
        // Shows the badge only for text that is non-empty and not exactly "0": "3" is shown; "0",
        // "" and null hide it. TextUtils.isEmpty treats null as empty.
        if (tv != null && !TextUtils.isEmpty(count) && !count.equals("0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count);
        } else if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    public void setLeftUnreadCount(String count) {
        TextView tv = mRootView.findViewById(R.id.tv_unread_count);
        if (tv == null) return;
        // Same rule as the right badge, but it returns early when the badge view is missing.
        if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    protected ImageView enableLeftImage(int resId, View.OnClickListener listener) {
        ImageView iv = mRootView.findViewById(R.id.iv_common_back);
        if (iv != null) {
            if (resId > 0) iv.setImageResource(resId);
            // The listener goes on the rl_left container rather than the image, and this lookup
            // assumes rl_left exists whenever iv_common_back does.
            mRootView.findViewById(R.id.rl_left).setOnClickListener(listener);
            iv.setVisibility(View.VISIBLE);
        }
        return iv;
    }


    private void initThrowView() {
        // Runs only on first inflation, from onCreateView.
        if (throwLayout == null)
            throwLayout = mRootView.findViewById(R.id.throw_layout);
    }

    @Override
    public void showNullMessageLayout(ThrowLayout.OnRetryListener retryListener) {
        // Every empty-state overload funnels into setThrowLayout with STATUS_EMPTY; parameters a
        // caller omits are passed as 0 for the image and null for text.
        showNullMessageLayout(null, retryListener);
    }

    @Override
    public void showNullMessageLayout(String message, ThrowLayout.OnRetryListener retryListener) {
        setThrowLayout(ThrowLayout.STATUS_EMPTY, 0, retryListener, message);
    }

    @Override
    public void showNullMessageLayout(String message, int imgId, ThrowLayout.OnRetryListener retryListener) {
        setThrowLayout(ThrowLayout.STATUS_EMPTY, imgId, retryListener, message);
    }

    @Override
    public void showNullMessageLayout(String message, int imgId,
                                      ThrowLayout.OnRetryListener retryListener, String resubContent) {
        setThrowLayout(ThrowLayout.STATUS_EMPTY, imgId, retryListener,
                message, resubContent);
    }

    @Override
    public void showProgress() {
        // Loading status with no retry listener, so any listener from an earlier error state is
        // dropped.
        setThrowLayout(ThrowLayout.STATUS_LOADING, 0, null, null);
    }

    public void showProgress(String message) {
        // Goes through the three-argument overload, which fills in image 0.
        setThrowLayout(ThrowLayout.STATUS_LOADING, null, message);
    }

    @Override
    public void hideProgress() {
        // Hiding also sets the retry listener to null, unlike hideExpectionPages, which only
        // hides.
        setThrowLayout(ThrowLayout.STATUS_HIDE, 0, null, null);
    }

    @Override
    public void showNetErrorLayout(ThrowLayout.OnRetryListener retryListener) {
        // Network-error status, with no custom text or image.
        setThrowLayout(ThrowLayout.STATUS_NET_ERROR, 0, retryListener, null);
    }

    @Override
    public void showSysErrLayout(String message, ThrowLayout.OnRetryListener retryListener) {
        // The message is toasted when server error toasts are enabled; the error layout is shown
        // with a null message either way.
        if (ApplicationConfig.IS_SERVER_ERR_TOAST && !StringUtil.isEmpty(message)) {
            toast(message);
        }
        setThrowLayout(ThrowLayout.STATUS_SYS_ERROR, 0, retryListener, null);
    }

    private void setThrowLayout(int status, int imgId, ThrowLayout.OnRetryListener retryListener
            , String message, String resubContent) {
        try {
            // Status is set before the listener is replaced, so each call overwrites the previous
            // retry listener, including with null.
            throwLayout.setEmptyStatus(message, imgId, status, resubContent);
            throwLayout.setRetryListener(retryListener);
        } catch (Exception ex) {
            if (ApplicationConfig.DEVELOP_DEBUG_MODE)
                CToast.showShort(activity, "未引入相关异常和loading布局");
        }
    }

    private void setThrowLayout(int status, int imgId, ThrowLayout.OnRetryListener retryListener, String message) {
        // Fills in a null resubmit text for the callers that have none.
        setThrowLayout(status, imgId, retryListener, message, null);
    }

    /**
     * 按状态设置异常页，自定义text
     *
     * @param status
     * @param retryListener
     * @param message
     */
    private void setThrowLayout(int status, ThrowLayout.OnRetryListener retryListener, String message) {
        // Fills in image 0 for callers that pass only a status, listener and text.
        setThrowLayout(status, 0, retryListener, message);
    }

    @Override
    public void baseFinish() {
        // Guarded so a detached fragment does nothing.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void baseFinish(int result) {
        // Passes a null intent, so only the result code is set.
        baseFinish(result, null);
    }

    @Override
    public void baseFinish(int result, Intent intent) {
        // Unlike the no-argument version, this dereferences getActivity without a check, so the
        // fragment must be attached.
        if (intent != null)
            getActivity().setResult(result, intent);
        else
            getActivity().setResult(result);
        getActivity().finish();
    }

    private void goBack(View.OnClickListener... listenerParam) {
        goBackView = mRootView.findViewById(R.id.iv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            // Only the first varargs element counts; if none is given or it is null, the default
            // listener finishes the host activity. If iv_common_back is absent, nothing is wired.
            if (listenerParam.length > 0 && listenerParam[0] != null) {
                mRootView.findViewById(R.id.rl_left).setOnClickListener(listenerParam[0]);
            } else {
                mRootView.findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseFinish();
                    }
                });
            }
        }
    }

    protected void initGoBack() {
        // Passing null creates a one-element array holding null, so goBack installs the default
        // finishing listener.
        initGoBack(null);
    }

    protected void initGoBack(View.OnClickListener listener) {
        goBack(listener);
    }

    @Override
    public void toggleSoftInput() {
        // Passing 0 as the show flag and HIDE_NOT_ALWAYS as the hide flag makes the call flip the
        // keyboard between shown and hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideSoftKeyboard() {
        // The manager is fetched again from the activity, so this method does not depend on the
        // one cached in onCreate.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Compares the whole softInputMode value, so a mode that combines the hidden state with an
        // adjust flag does not count as equal and the hide is still attempted.
        if (activity.getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Hiding needs a window token, so nothing happens when no view in the activity has
            // focus.
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets the alpha of the whole activity window (0 to 1); the popups dim to 0.7 and restore
        // 1.0 on dismiss.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dialogShowMessage(int iconId, String title, String message
            , String positiveTxt) {
        // Defaults the content gravity to CENTER.
        dialogShowMessage(iconId, title, message, positiveTxt,
                Gravity.CENTER);
    }

    @Override
    public void dialogShowMessage(int iconId, String title, String message, String positiveTxt, int contentPosi) {
        // Defaults to no listener, cancelable with back, and not dismissed by touching outside.
        dialogShowMessage(iconId, title, message, positiveTxt, contentPosi, null, true, false);
    }

    @Override
    public void dialogShowMessage(int iconId, String title, String message, String positiveTxt, int contentPosi,
                                  DialogInterface.OnClickListener positiveListener, boolean cancelable, boolean canceledOnTouchOutside) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new CommonNoticeDialog(activity);
        dialog.setIcon(iconId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPosiText(positiveTxt);
        dialog.setContentPosi(contentPosi);
        // A null listener is replaced by one that only dismisses, so the positive button always
        // closes the dialog.
        if (positiveListener == null) {
            dialog.setPositiveBtnListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            dialog.setPositiveBtnListener(positiveListener);
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    @Override
    public void dialogShowNetError(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener) {
        try {
            // Any exception is swallowed; for example, when detached, getContext is null, the call
            // throws, and no dialog appears.
            dialogShowRemind(R.mipmap.icon_common_wifi_dialog, "", getContext().getString(R.string.common_neterror_exc)
                    , getString(R.string.common_dialog_error_retry), getString(R.string.common_back), retryListener, cancelListener);
        } catch (Exception ex) {

        }
    }

    @Override
    public void dialogShowSystemError(String errorMsg, DialogInterface.OnClickListener retryListener,
                                      DialogInterface.OnClickListener cancelListener) {
        // Returns early when detached, so neither a toast nor a dialog appears.
        if (getContext() == null)
            return;
        if (ApplicationConfig.IS_SERVER_ERR_TOAST && !StringUtil.isEmpty(errorMsg)) {
            toast(errorMsg);
        }
        // The dialog always shows the fixed network-error text and wifi icon; errorMsg reaches the
        // user only through the toast, and only when server-error toasts are enabled.
        dialogShowRemind(R.mipmap.icon_common_wifi_dialog, "", getContext().getString(R.string.common_neterror_exc)
                , getString(R.string.common_dialog_error_retry), getString(R.string.common_back), retryListener, cancelListener);
    }

    @Override
    public CommonNoticeDialog dialogShowRemind(int iconId, String title, String message,
                                               String posiText, String negText,
                                               DialogInterface.OnClickListener posiClick,
                                               DialogInterface.OnClickListener negClick) {
        // Two-button defaults: centered content, cancelable, not closed by an outside touch.
        return dialogShowRemind(iconId, title, message, posiText, negText,
                posiClick, negClick, Gravity.CENTER, true, false);
    }

    @Override
    public CommonNoticeDialog dialogShowRemind(int iconId, String title, String message,
                                               String posiText, String negText,
                                               DialogInterface.OnClickListener posiClick,
                                               DialogInterface.OnClickListener negClick,
                                               int contentPosi, boolean cancelable,
                                               boolean canceledOnTouchOutside) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new CommonNoticeDialog(activity);
        dialog.setIcon(iconId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPosiText(posiText);
        dialog.setNegText(negText);
        dialog.setContentPosi(contentPosi);
        // Each null button listener is replaced by one that only dismisses, so both buttons always
        // close the dialog.
        if (posiClick != null) {
            dialog.setPositiveBtnListener(posiClick);
        } else {
            dialog.setPositiveBtnListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        if (negClick != null) {
            dialog.setCancelBtnListener(negClick);
        } else {
            dialog.setCancelBtnListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // The dialog is returned as well as stored, so a caller can adjust or dismiss it later;
        // the next dialogShow call will dismiss it if it is still showing.
        return dialog;
    }

    /**
     * 弹出多选popWindow
     *
     * @param lists
     * @param listener
     */
    public void showMultipleListPopupWindow(List<? extends BaseSiftTxt> lists,
                                            CommListPopupWindow.CommListPopMultipleSelectListener
                                                    listener) {
        // Anchors to the activity content root and shows at the bottom, with width 0 passed to the
        // popup.
        showMultipleListPopupWindow(activity.findViewById(android.R.id.content), lists,
                listener, false, 0);
    }

    /**
     * 弹出多选popWindow
     *
     * @param parent
     * @param lists
     * @param listener
     * @param dropDown 显示pop的方式
     * @param popWidth pop宽
     */
    public void showMultipleListPopupWindow(View parent, List<? extends BaseSiftTxt> lists,
                                            CommListPopupWindow.CommListPopMultipleSelectListener listener, boolean dropDown, int popWidth) {
        // A null or empty list returns before the current popup is touched, so whatever is showing
        // stays.
        if (CollectionUtil.isEmpty(lists)) return;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        List<String> names = new ArrayList<>();
        // Labels come from getSift in list order, so the popup's positions match the caller's list
        // indexes.
        for (BaseSiftTxt item : lists) {
            names.add(item.getSift());
        }
        List<CommListPopBean> popBeans = RoolibUtils.convert2PopBeans(names);
        mPopupWindow = new CommListPopupWindow(activity, popBeans,
                popWidth);
        mPopupWindow.setOnMutipleSelectedListener(listener);
        mPopupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring full alpha depends on this listener, so any dismissal path (selection,
                // outside touch, hidePopListView) undims the window.
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.7f);
        // true shows the popup below parent; false shows it at the bottom center of parent's
        // window.
        if (dropDown) {
            mPopupWindow.showAsDropDown(parent);
        } else {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 弹出单选popWindow
     *
     * @param lists
     * @param listener
     */
    public void showSingleListPopupWindow(final List<? extends BaseSiftTxt> lists, AdapterView.OnItemClickListener
            listener) {
        // Same defaults as the multiple-choice version: content root, bottom placement, width 0.
        showSingleListPopupWindow(activity.findViewById(android.R.id.content), lists,
                listener, false, 0);
    }

    /**
     * 弹出单选popWindow
     *
     * @param parent
     * @param lists
     * @param listener
     * @param dropDown 显示pop的方式
     * @param popWidth pop宽
     */
    public void showSingleListPopupWindow(View parent, final List<? extends BaseSiftTxt> lists, AdapterView.OnItemClickListener
            listener, boolean dropDown, int popWidth) {
        if (CollectionUtil.isEmpty(lists)) return;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (CollectionUtil.isEmpty(lists)) return;
        List<String> names = new ArrayList<>();
        for (BaseSiftTxt item : lists) {
            names.add(item.getSift());
        }
        List<CommListPopBean> popBeans = RoolibUtils.convert2PopBeans(names);
        mPopupWindow = new CommListPopupWindow(activity, popBeans, popWidth);
        // Selection arrives through the AdapterView item-click listener; its position indexes the
        // caller's list.
        mPopupWindow.setOnItemSelectedListener(listener);
        mPopupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // The dim is written directly to the window, with the same effect as
        // backgroundAlpha(0.7f).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        if (dropDown) {
            mPopupWindow.showAsDropDown(parent);
        } else {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void hidePopListView() {
        // The slot is cleared so the next popup starts fresh; the dismiss listener restores the
        // window alpha.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    protected void setStatusBar() {
        // Colors the status bar with colorPrimary, passing 0 as the last StatusBarUtil argument.
        StatusBarUtil.setColor(activity, getResources().getColor(R.color.colorPrimary), 0);
    }

    /**
     * 跳转到应用设置页面的intent
     *
     * @return
     */
    public Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI targets this app's own details screen in system settings; getActivity
        // must be non-null.
        localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        return localIntent;
    }

    @Override
    public boolean checkLogin() {
        // Logged in means the user manager reports a current user that is not null.
        return UserManager.sharedInstance(activity).getCurrentLoginUser() != null;
    }

    @Override
    public boolean checkLogin(int tipStringId) {
        return false;
    }


    /**
     * 隐藏所有异常页面
     */
    @Override
    public void hideExpectionPages() {
        // Hides the overlay without changing its retry listener; does nothing when the layout has
        // no overlay view.
        if (throwLayout != null)
            throwLayout.hide();
    }

    @Override
    public void toast(CharSequence text) {
        // Short toasts go through CToast on the captured activity; the resource overloads resolve
        // text with getString, which needs an attached fragment.
        CToast.showShort(activity, text);
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public void toastLong(CharSequence text) {
        CToast.showLong(activity, text);
    }

    @Override
    public void toastLong(int resId) {
        toastLong(getString(resId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits until the fragment itself is destroyed because the root view and its
        // bindings are kept across view recreation.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 设置进度条衍生
     *
     * @param customerProgressCreator
     */
    protected void setProgressDialog(ThrowLayout.CustomerProgressCreator
                                             customerProgressCreator) {
        // Hands the custom progress creator to the overlay; does nothing without an overlay view.
        if (throwLayout != null)
            throwLayout.setProgressCreator(customerProgressCreator);
    }

}
