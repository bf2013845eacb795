/*
 * Lists what a presenter can ask of its screen without knowing whether it is an activity or a
 * fragment. This covers status layouts built on ThrowLayout with a retry listener, progress,
 * notice dialogs, toasts, the soft keyboard, background alpha and finishing with a result.
 * Overloads add trailing parameters one at a time.
 */
package com.obridor.baselib.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.obridor.baselib.widget.common.CommonNoticeDialog;
import com.obridor.baselib.widget.common.ThrowLayout;

/**
 * View contract of every screen: status pages (ThrowLayout), dialogs, toasts, keyboard and finish.
 * RootActivity and RootFragment implement all of it.
 */
public interface IBaseView {

    /**
     * The listener is passed along so the status page can offer a retry; the longer forms add
     * text, an image resource id and resubContent.
     */
    void showNullMessageLayout(ThrowLayout.OnRetryListener onRetryListener);

    void showNullMessageLayout(String nullContentText, ThrowLayout.OnRetryListener onRetryListener);

    void showNullMessageLayout(String nullContentText, int imgId, ThrowLayout.OnRetryListener onRetryListener);

    void showNullMessageLayout(String nullContentText, int imgId, ThrowLayout.OnRetryListener onRetryListener,
                               String resubContent);

    void showProgress();

    void hideProgress();

    /**
     * Unlike the other status layouts, the network-error form takes no message text.
     */
    void showNetErrorLayout(ThrowLayout.OnRetryListener onRetryListener);

    void showSysErrLayout(String message, ThrowLayout.OnRetryListener onRetryListener);

    boolean checkLogin();

    boolean checkLogin(int resultCode);

    void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr);

    void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr, int gravity);

    void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr, int gravity,
                           DialogInterface.OnClickListener onClickListener, boolean isCancel, boolean isCancelTouchOut);

    void dialogShowNetError(DialogInterface.OnClickListener retryOnClickListener,
                            DialogInterface.OnClickListener onClickListener);

    void dialogShowSystemError(String message, DialogInterface.OnClickListener retryOnClickListener,
                               DialogInterface.OnClickListener onClickListener);

    /**
     * Returns the dialog so the caller can change or dismiss it later, unlike the void
     * dialogShowMessage forms.
     */
    CommonNoticeDialog dialogShowRemind(int iconResourseId, String title, String message, String posiClickStr,
                                        String negClickStr, DialogInterface.OnClickListener retryOnClickListener,
                                        DialogInterface.OnClickListener onClickListener);

    CommonNoticeDialog dialogShowRemind(int iconResourseId, String title, String message, String posiClickStr,
                                        String negClickStr, DialogInterface.OnClickListener retryOnClickListener,
                                        DialogInterface.OnClickListener onClickListener, int gravity,
                                        boolean isCancel, boolean isCancelTouchOut);

    void hideExpectionPages();

    /**
     * toast and toastLong each take either text or a string resource id.
     */
    void toast(CharSequence charSequence);

    void toast(int res);

    void toastLong(CharSequence mes);

    void toastLong(int res);

    void toggleSoftInput();

    void backgroundAlpha(float bgAlpha);

    void baseFinish();

    void baseFinish(int resultCode);

    /**
     * The resultCode and Intent parameters follow the shape of Activity.setResult.
     */
    void baseFinish(int resultCode, Intent data);
}
