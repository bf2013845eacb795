/*
 * Provides the abstract base screen that subclasses extend by supplying a layout id. onCreate sets
 * window flags, runs the beforeSetContet hook, inflates that layout, binds views with ButterKnife
 * and looks up a shared ThrowLayout for empty, loading and error states. The IBaseView methods
 * send status changes to that ThrowLayout, messages to toasts, and dialogs to a single
 * CommonNoticeDialog held in a field, so each new dialog replaces the one showing. List popups
 * follow the same one-at-a-time rule through mPopupWindow and dim the window while open.
 * Permission requests store a listener per request code and report results through two lists that
 * requestPermission clears and onRequestPermissionsResult fills.
 */
package com.obridor.baselib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obridor.baselib.R;
import com.obridor.baselib.bean.BaseSiftTxt;
import com.obridor.baselib.bean.CommListPopBean;
import com.obridor.baselib.config.ApplicationConfig;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.permission.RequestPermissionListener;
import com.obridor.baselib.utils.CToast;
import com.obridor.baselib.utils.CollectionUtil;
import com.obridor.baselib.utils.LogUtils;
import com.obridor.baselib.utils.RoolibUtils;
import com.obridor.baselib.utils.StringUtil;
import com.obridor.baselib.widget.common.CommListPopupWindow;
import com.obridor.baselib.widget.common.CommonNoticeDialog;
import com.obridor.baselib.widget.common.ThrowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基activity
 */
public abstract class RootActivity extends AppCompatActivity implements IBaseView {

	/**
	 * Set to this in onCreate before any other step. Most helpers use it as the Context for
	 * dialogs, popups, toasts and system services, so it is null until onCreate runs.
	 */
	protected Activity activity;
	protected View goBackView;
	/**
	 * Looked up once by the id throw_layout after the content view is set. It stays null when the
	 * layout lacks that view, and the status methods below then only log.
	 */
	protected ThrowLayout throwLayout;// 异常布局
	/**
	 * Obtained in onCreate and fetched again in hideSoftKeyboard; toggleSoftInput relies on the
	 * value set in onCreate.
	 */
	protected InputMethodManager inputMethodManager;
	public LayoutInflater mInflater;
	protected int RIGHT = 0, LEFT = 1, CENTER = 2;
	/**
	 * The one notice dialog this screen shows. Both dialog builders dismiss a showing instance
	 * before replacing it, and onDestroy dismisses it.
	 */
	CommonNoticeDialog dialog;
	/**
	 * Holds the single open list popup. Each show method dismisses and replaces a showing one, and
	 * hidePopListView clears it.
	 */
	private CommListPopupWindow mPopupWindow;

	/**
	 * Shared across requests: requestPermission clears both lists, its check loop adds permissions
	 * that are already granted, and onRequestPermissionsResult appends the system's answers before
	 * reporting.
	 */
	List<String> passedPermissions = new ArrayList<String>(); // 请求权限时通过的权限
	List<String> unPassedPermissions = new ArrayList<String>();// 请求权限时未通过的权限
	private Unbinder unbinder;

	/**
	 * 按请求码存放 PermissionListener 方便多次申请权限 返回结果
	 */
	private Map<Integer, RequestPermissionListener> permissionListeners = new HashMap<>();

	/**
	 * The layout resource inflated in onCreate. Returning 0 makes the overridden setContentView
	 * skip inflation, which leaves no throw layout and no bound views.
	 */
	protected abstract int attachLayoutRes();

	/**********************************每一个页面都应该引用的方法*******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first because the later steps and every helper read activity.
		activity = this;
		// 键盘弹出模式为覆盖在布局之上
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮配置
		// Runs before the layout is inflated, which is the point where window features such as
		// requestWindowFeature must still be applied.
		beforeSetContet();
		// ButterKnife.bind below needs the inflated views, so it must follow this call.
		setContentView(attachLayoutRes());

		// onDestroy releases this binding.
		unbinder = ButterKnife.bind(this);
		inputMethodManager = (InputMethodManager) //
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInflater = LayoutInflater.from(activity);
		// Done after inflation so findViewById can see throw_layout.
		initThrowView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog or popup from outliving the activity's window,
		// which Android reports as a leaked window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		hidePopListView();
		// Unbinding clears the views ButterKnife injected, so the destroyed activity's fields no
		// longer reference them.
		if(unbinder != null){
			unbinder.unbind();
		}
	}

	/**
	 * 预配置 子类setContet前调用该方法
	 */
	protected void beforeSetContet(){}

	/**
	 * 禁止侧滑
	 */
	protected void disableSwipeBack() {}

	/********************************界面头***********************************/
	public void settitle(String title) {
		// Does nothing when the layout has no tv_common_title view. Otherwise the title is made
		// visible even if the layout hid it.
		TextView titleView = this.findViewById(R.id.tv_common_title);
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	public void setRightUnreadCount(String str) {
		TextView tv_count_right = this.findViewById(R.id.tv_common_count_right);
		// An empty or null string leaves the badge untouched, and nothing here hides it again.
		if (tv_count_right != null && !TextUtils.isEmpty(str)) {
			tv_count_right.setVisibility(View.VISIBLE);
			tv_count_right.setText(str);
		}

	}

	/**
	 * Passing null selects the View.OnClickListener overload, because null cannot convert to int,
	 * so the default click finishes the screen.
	 */
	protected void initGoBack() {
		initGoBack(null);
	}

	/**
	 * 配置左上角返回箭头
	 * @param backId
	 */
	protected void initGoBack(int backId) {
		goBackView = this.findViewById(R.id.iv_common_back);
		// The wider rl_left container takes the click when the layout has it; otherwise the arrow
		// itself does.
		View rl_left = this.findViewById(R.id.rl_left);
		if (rl_left == null) {
			rl_left = goBackView;
		}
		// A backId of 0 keeps the arrow image from the layout. Any failure to set another image is
		// swallowed, so the rest of the setup still runs.
		if (backId != 0) {
			try {
				ImageView ivBack = this.findViewById(R.id.iv_common_back);
				ivBack.setImageResource(backId);
			} catch (Exception e) {
			}
		}

		// The listener is attached only when the arrow exists, and rl_left cannot be null then
		// because it falls back to goBackView.
		if (goBackView != null) {
			goBackView.setVisibility(View.VISIBLE);
			rl_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The keyboard closes first, then baseFinish runs, so subclasses that override
					// baseFinish also change what the back arrow does.
					hideSoftKeyboard();
					baseFinish();
				}
			});
		}
	}

	protected void initGoBack(View.OnClickListener onClickListener) {
		goBackView = this.findViewById(R.id.iv_common_back);
		View rl_left = this.findViewById(R.id.rl_left);
		if (rl_left == null) {
			rl_left = goBackView;
		}
		if (goBackView != null) {
			goBackView.setVisibility(View.VISIBLE);
			// A caller's listener replaces the default entirely, so it does not hide the keyboard
			// or finish unless it does so itself.
			if (onClickListener != null) {
				rl_left.setOnClickListener(onClickListener);
			} else {
				rl_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideSoftKeyboard();
						baseFinish();
					}
				});
			}
		}
	}

	/**
	 * 右上角文本按钮
	 * @param name
	 * @param listener
	 * @param show 是否显示
	 * @return
	 */
	protected TextView enableRightButton(String name, View.OnClickListener listener, boolean show) {
		TextView textView = this.findViewById(R.id.tv_common_btn);
		// An empty name, or a layout without tv_common_btn, returns the view as found, possibly
		// null, with nothing changed.
		if (TextUtils.isEmpty(name) || textView == null) {
			return textView;
		}
		// With a null listener, the text and visibility stay as the layout set them.
		if (listener != null) {
			textView.setText(name);
			textView.setOnClickListener(listener);
			if (!show) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
			}
		}

		return textView;
	}

	/**
	 * 右上角带图文本按钮
	 * @param name
	 * @param listener
	 * @param imgResourse 图
	 * @return
	 */
	protected TextView enableRightButton(String name, View.OnClickListener listener, int imgResourse) {
		TextView textView = this.findViewById(R.id.tv_common_btn);
		if (TextUtils.isEmpty(name) || textView == null) {
			return textView;
		}
		if (listener != null) {
			textView.setText(name);
			textView.setOnClickListener(listener);
			// 图片显示在文字左侧
			Drawable imgDrawable = getResources().getDrawable(imgResourse);
			imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
			textView.setCompoundDrawables(imgDrawable, null, null, null);
			// Unlike the other overload, this one always shows the button once a listener is
			// given.
			textView.setVisibility(View.VISIBLE);
		}

		return textView;
	}

	protected ImageView enableRightImage(int rid, View.OnClickListener listener) {
		ImageView rightImageView = this.findViewById(R.id.iv_common_image_right);
		if (rightImageView == null) {
			return rightImageView;
		}
		// A rid of 0 or less keeps the layout's image. The listener is attached even when null,
		// replacing any earlier one.
		if (rid > 0) {
			rightImageView.setImageResource(rid);
		}
		rightImageView.setOnClickListener(listener);
		rightImageView.setVisibility(View.VISIBLE);
		return rightImageView;
	}

	protected ImageView enableRightImage(int rid, View.OnClickListener listener, boolean show) {
		ImageView rightImageView = this.findViewById(R.id.iv_common_image_right);
		if (rightImageView == null) {
			return rightImageView;
		}
		if (rid > 0) {
			rightImageView.setImageResource(rid);
		}
		rightImageView.setOnClickListener(listener);
		// Works like the two-argument form except that the caller decides visibility; hidden uses
		// GONE, so the image frees its space.
		rightImageView.setVisibility(show ? View.VISIBLE : View.GONE);
		return rightImageView;
	}

	/******************************* 异常提示页start************************************/

	/**
	 * 设置异常页面的高度
	 * @param height
	 */
	public void setThrowLayoutHeight(int height) {
		// The height is in pixels or a LayoutParams constant such as MATCH_PARENT. The catch
		// covers a throw layout that has no layout params yet.
		try {
			if (throwLayout != null) {
				ViewGroup.LayoutParams layoutParams = throwLayout.getLayoutParams();
				layoutParams.height = height;
				throwLayout.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	@Override
	public void showNullMessageLayout(ThrowLayout.OnRetryListener onReloadListener) {
		// Each empty-state overload goes into setThrowLayout with STATUS_EMPTY. A null text and an
		// image id of 0 are passed as defaults for the ThrowLayout to interpret.
		showNullMessageLayout(null, onReloadListener);
	}

	@Override
	public void showNullMessageLayout(String nullContentText, ThrowLayout.OnRetryListener onReloadListener) {
		setThrowLayout(ThrowLayout.STATUS_EMPTY, onReloadListener, nullContentText);
	}

	@Override
	public void showNullMessageLayout(String nullContentText, int imgId, ThrowLayout.OnRetryListener onReloadListener) {
		setThrowLayout(ThrowLayout.STATUS_EMPTY, imgId, onReloadListener, nullContentText);
	}

	@Override
	public void showNullMessageLayout(String nullContentText, int imgId, ThrowLayout.OnRetryListener onReloadListener, String resubContent) {
		setThrowLayout(ThrowLayout.STATUS_EMPTY, imgId, onReloadListener, nullContentText, resubContent);
	}

	@Override
	public void showProgress() {
		// Loading and hiding reuse the same throw layout, so showing progress replaces any empty
		// or error state on it.
		setThrowLayout(ThrowLayout.STATUS_LOADING, null, null);
	}

	@Override
	public void hideProgress() {
		setThrowLayout(ThrowLayout.STATUS_HIDE, null, null);
	}

	@Override
	public void showNetErrorLayout(ThrowLayout.OnRetryListener onReloadListener) {
		setThrowLayout(ThrowLayout.STATUS_NET_ERROR, onReloadListener, null);
	}

	@Override
	public void showSysErrLayout(String message, ThrowLayout.OnRetryListener onReloadListener) {
		// The message is toasted; the status layout is shown without it.
		if (ApplicationConfig.IS_SERVER_ERR_TOAST && !StringUtil.isEmpty(message)) {
			toast(message);
		}
		setThrowLayout(ThrowLayout.STATUS_SYS_ERROR, onReloadListener, null);
	}

	/**
	 * 初始化异常页面
	 */
	private void initThrowView() {
		// Guarded so a throwLayout a subclass assigned earlier, for example in beforeSetContet, is
		// kept.
		if (throwLayout == null) {
			throwLayout = findViewById(R.id.throw_layout);
		}
	}

	/**
	 * Delegates with an image id of 0, the value used when no image is chosen.
	 */
	private void setThrowLayout(int loadStatus, ThrowLayout.OnRetryListener onReloadListener, String nullContentText) {
		setThrowLayout(loadStatus, 0, onReloadListener, nullContentText);
	}

	private void setThrowLayout(int loadStatus, int imgId, ThrowLayout.OnRetryListener onReloadListener, String nullContentText) {
		// A null throwLayout throws NullPointerException here. The catch turns it into log lines
		// and, in debug mode, a toast saying the layout lacks the status views.
		try {
			throwLayout.setEmptyStatus(nullContentText, imgId, loadStatus);
			throwLayout.setRetryListener(onReloadListener);
		} catch (Exception e) {
			LogUtils.e(e.toString());
			Log.e("obridor", e.toString());
			if (ApplicationConfig.DEVELOP_DEBUG_MODE) {
				CToast.showShort(activity, "未引入相关异常和loading布局");
			}
		}
	}

	private void setThrowLayout(int loadStatus, int imgId, ThrowLayout.OnRetryListener onReloadListener, String nullContentText,
								String resubContent) {
		try {
			// Same as the overload above but also passes resubContent; this one logs only through
			// LogUtils.
			throwLayout.setEmptyStatus(nullContentText, imgId, loadStatus, resubContent);
			throwLayout.setRetryListener(onReloadListener);
		} catch (Exception e) {
			LogUtils.e(e.toString());
			if (ApplicationConfig.DEVELOP_DEBUG_MODE) {
				CToast.showShort(activity, "未引入相关异常和loading布局");
			}
		}
	}

	/******************************* 异常提示页end************************************/

	@Override
	public boolean checkLogin() {
		// The base class never reports a logged-in user.
		return false;
	}

	@Override
	public boolean checkLogin(int resultCode) {
		// Like the no-argument form, this always returns false here, and resultCode is ignored.
		return false;
	}

	/******************************* dialog执行box************************************/

	@Override
	public void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr) {
		// Defaults are centered content, a dialog that back can cancel but a touch outside cannot,
		// and a positive button that only dismisses.
		dialogShowMessage(iconResourseId, title, message, posiClickStr, Gravity.CENTER);
	}

	@Override
	public void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr, int gravity) {
		dialogShowMessage(iconResourseId, title, message, posiClickStr, gravity, null, true, false);
	}

	@Override
	public void dialogShowMessage(int iconResourseId, String title, String message, String posiClickStr, int gravity,
								  DialogInterface.OnClickListener onClickListener, boolean isCancel, boolean isCancelTouchOut) {
		// Dismissing before reassigning keeps an earlier dialog from staying on screen with no
		// field left to reach it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CommonNoticeDialog(activity);
		dialog.setIcon(iconResourseId);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPosiText(posiClickStr);
		dialog.setContentPosi(gravity);
		// With no listener, the positive button only closes the dialog.
		if (onClickListener == null) {
			onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		dialog.setPositiveBtnListener(onClickListener);
		dialog.setCancelable(isCancel);
		dialog.setCanceledOnTouchOutside(isCancelTouchOut);
		dialog.show();
	}

	@Override
	public void dialogShowNetError(DialogInterface.OnClickListener retryOnClickListener, DialogInterface.OnClickListener onClickListener) {
		// The title is empty. The positive button carries the retry listener and the negative
		// button the back listener, and each falls back to a plain dismiss when null.
		dialogShowRemind(R.mipmap.icon_common_wifi_dialog, "", getString(R.string.common_neterror_exc),
				getString(R.string.common_dialog_error_retry), getString(R.string.common_back), retryOnClickListener,
				onClickListener);
	}

	@Override
	public void dialogShowSystemError(String message, DialogInterface.OnClickListener retryOnClickListener,
			DialogInterface.OnClickListener onClickListener) {
		// The message can appear twice: as a toast when the server-error toast switch is on, and
		// again in the dialog body.
		if (ApplicationConfig.IS_SERVER_ERR_TOAST && !StringUtil.isEmpty(message)) {
			toast(message);
		}
		dialogShowRemind(R.mipmap.icon_common_system_dialog, "", message,
				getString(R.string.common_dialog_error_retry), getString(R.string.common_back), retryOnClickListener,
				onClickListener);
	}

	@Override
	public CommonNoticeDialog dialogShowRemind(int iconResourseId, String title, String message, String posiClickStr,
			String negClickStr, DialogInterface.OnClickListener retryOnClickListener, DialogInterface.OnClickListener onClickListener) {
		// Returns the dialog so callers can adjust it after it is shown.
		return dialogShowRemind(iconResourseId, title, message, posiClickStr, negClickStr, retryOnClickListener,
				onClickListener, Gravity.CENTER, true, false);
	}

	@Override
	public CommonNoticeDialog dialogShowRemind(int iconResourseId, String title, String message, String posiClickStr,
			String negClickStr, DialogInterface.OnClickListener retryOnClickListener, DialogInterface.OnClickListener onClickListener, int gravity,
			boolean isCancel, boolean isCancelTouchOut) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CommonNoticeDialog(activity);
		dialog.setIcon(iconResourseId);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPosiText(posiClickStr);
		dialog.setNegText(negClickStr);
		dialog.setContentPosi(gravity);
		if (retryOnClickListener != null) {
			dialog.setPositiveBtnListener(retryOnClickListener);
		} else {
			dialog.setPositiveBtnListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		if (onClickListener != null) {
			dialog.setCancelBtnListener(onClickListener);
		} else {
			dialog.setCancelBtnListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		dialog.setCancelable(isCancel);
		dialog.setCanceledOnTouchOutside(isCancelTouchOut);
		dialog.show();
		return dialog;
	}

	/**
	 * Callback run after a list popup closes, once the window dim has been removed.
	 */
	public interface ListPopDismissListener {
		public void onDismiss();
	}

	/**
	 * 多选底部弹出框
	 * @param datas 多选数据源
	 * @param mutipleSelectListener 多选事件回调
	 */
	public void showMultipleListPopupWindow(List<? extends BaseSiftTxt> datas,
			CommListPopupWindow.CommListPopMultipleSelectListener mutipleSelectListener) {
		// The shorthand overloads anchor to the activity's content root and show at the bottom
		// rather than as a drop-down, with width 0 and no preselection.
		showMultipleListPopupWindow(activity.findViewById(android.R.id.content), datas, mutipleSelectListener, null, null,
				false, 0);
	}

	/**
	 * 多选底部弹出框
	 * @param datas 多选数据源
	 * @param seletedBeans 已经选中的数据
	 * @param mutipleSelectListener 多选事件回调
	 * @param disMissListener 消失回调
	 */
	public void showMultipleListPopupWindow(List<? extends BaseSiftTxt> datas, List<BaseSiftTxt> seletedBeans,
			CommListPopupWindow.CommListPopMultipleSelectListener mutipleSelectListener, ListPopDismissListener disMissListener) {
		showMultipleListPopupWindow(activity.findViewById(android.R.id.content), datas, mutipleSelectListener, disMissListener,
				seletedBeans, false, 0);
	}

	/**
	 * 多选底部弹出框
	 * @param anchorView 相对或底部显示的控件
	 * @param beans 多选数据源
	 * @param mutipleSelectListener 多选事件回调
	 * @param disMissListener 消失回调
	 * @param seletedBeans 已经选中的数据
	 * @param dropDown 是否相对控件下拉显示
	 * @param width 弹出框宽度
	 */
	public void showMultipleListPopupWindow(View anchorView, List<? extends BaseSiftTxt> beans,
			CommListPopupWindow.CommListPopMultipleSelectListener mutipleSelectListener, ListPopDismissListener disMissListener,
			List<BaseSiftTxt> seletedBeans, boolean dropDown, int width) {
		// An empty or null list shows nothing and leaves any open popup in place.
		if (CollectionUtil.isEmpty(beans)) {
			return;
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		List<String> strings = new ArrayList<>();
		// Each bean becomes one row from its getSift text, in list order, so row positions match
		// the indexes of beans.
		for (BaseSiftTxt txt : beans) {
			strings.add(txt.getSift());
		}
		List<CommListPopBean> commListPopBeans = RoolibUtils.convert2PopBeans(strings);
		mPopupWindow = new CommListPopupWindow(activity, commListPopBeans, width);
		mPopupWindow.setOnMutipleSelectedListener(mutipleSelectListener);
		// seletedBeans marks rows as already chosen; the shorter overloads pass null.
		mPopupWindow.setMutiSelected(seletedBeans);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity before the caller's callback, pairing with the 0.7 dim set
				// just before showing.
				backgroundAlpha(1f);
				if (disMissListener != null) {
					disMissListener.onDismiss();
				}
			}
		});
		// Dims the whole activity window to 70% opacity while the popup is open.
		backgroundAlpha(0.7f);
		if (dropDown) {
			mPopupWindow.showAsDropDown(anchorView);
		} else {
			// Without drop-down mode the popup is anchored at the bottom centre of the window that
			// holds anchorView.
			mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 展示单选列表的popupwindow
	 * @param datas
	 * @param onItemClickListener
	 */
	public void showSingleListPopupWindow(List<? extends BaseSiftTxt> datas, AdapterView.OnItemClickListener onItemClickListener) {
		showSingleListPopupWindow(activity.findViewById(android.R.id.content), datas, onItemClickListener, null, null, false, 0);
	}

	/**
	 * 展示单选列表的popupwindow
	 * @param datas
	 * @param seletedData
	 * @param onItemClickListener
	 * @param disMissListener
	 */
	public void showSingleListPopupWindow(List<? extends BaseSiftTxt> datas, BaseSiftTxt seletedData,
			AdapterView.OnItemClickListener onItemClickListener, ListPopDismissListener disMissListener) {
		showSingleListPopupWindow(activity.findViewById(android.R.id.content), datas, onItemClickListener, disMissListener,
				seletedData, false, 0);
	}

	/**
	 * 展示单选列表的popupwindow
	 * @param anchorView
	 * @param beans
	 * @param onItemClickListener
	 * @param disMissListener
	 * @param seletedBean
	 * @param dropDown
	 * @param width
	 */
	public void showSingleListPopupWindow(View anchorView, List<? extends BaseSiftTxt> beans,
			AdapterView.OnItemClickListener onItemClickListener, ListPopDismissListener disMissListener, BaseSiftTxt seletedBean, boolean dropDown, int width) {
		// Checked before the old popup is dismissed, so an empty list keeps any open popup.
		if (CollectionUtil.isEmpty(beans)) {
			return;
		}
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		if (CollectionUtil.isEmpty(beans)) {
			return;
		}
		List<String> strings = new ArrayList<>();
		for (BaseSiftTxt txt : beans) {
			strings.add(txt.getSift());
		}
		List<CommListPopBean> commListPopBeans = RoolibUtils.convert2PopBeans(strings);
		mPopupWindow = new CommListPopupWindow(activity, commListPopBeans, width);
		// Single choice reports through an AdapterView item click listener and marks seletedBean
		// as the current row.
		mPopupWindow.setOnItemSelectedListener(onItemClickListener);
		mPopupWindow.setSelected(seletedBean);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				if (disMissListener != null) {
					disMissListener.onDismiss();
				}
			}
		});
		backgroundAlpha(0.7f);
		if (dropDown) {
			mPopupWindow.showAsDropDown(anchorView);
		} else {
			mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 关闭所有的list popupwindow
	 */
	public void hidePopListView() {
		// Only a showing popup is dismissed and dropped from the field.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}

	}

	@Override
	public void hideExpectionPages() {
		// Hides the status layout directly, without touching its retry listener.
		if (throwLayout != null) {
			throwLayout.hide();
		}
	}

	/**
	 * 土司
	 * @param charSequence
	 */
	@Override
	public void toast(CharSequence charSequence) {
		// Empty or null text shows no toast; toastLong has no such check.
		if (!TextUtils.isEmpty(charSequence)) {
			CToast.showShort(activity, charSequence);
		}
	}

	@Override
	public void toast(int res) {
		// The resource id is resolved here, so an empty string resource also shows nothing.
		toast(getString(res));
	}

	@Override
	public void toastLong(CharSequence mes) {
		CToast.showLong(activity, mes);
	}

	@Override
	public void toastLong(int res) {
		toastLong(getString(res));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back press still reaches super.onKeyDown after baseFinish, and its result is
		// returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			baseFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/******************************* 键盘******************************************/

	@Override
	public void toggleSoftInput() {
		// Uses the manager from onCreate. HIDE_NOT_ALWAYS keeps a keyboard that was shown forcibly
		// on screen.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideSoftKeyboard() {
		// Fetched again on each call rather than relying on the value from onCreate.
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This is a whole-value comparison. With the ADJUST_PAN mode from onCreate (32), the mode
		// is not STATE_HIDDEN (2), so hiding proceeds; a combined mode such as 34 also differs
		// from 2.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// Without a focused view there is no window token to hide from, so nothing happens.
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/******************************* 跳转******************************************/

	@Override
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the whole activity window, where 1 is opaque; the popups pass 0.7
		// to dim and 1 to restore.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public void baseFinish() {
		// Every default back action in this class goes through this method, so overriding it
		// changes all of them.
		finish();
	}

	@Override
	public void baseFinish(int resultCode) {
		baseFinish(resultCode, null);
	}

	@Override
	public void baseFinish(int resultCode, Intent data) {
		// With null data, setResult(int) is used, so the caller receives only the code.
		if (data != null) {
			setResult(resultCode, data);
		} else {
			setResult(resultCode);
		}
		finish();
	}

	/******************************* 其他******************************************/

	// 使用默认配置，忽略系统字体大小设置
	@Override
	public Resources getResources() {
		// Resetting to a default Configuration on every call forces fontScale back to 1.0, so text
		// sizes do not follow the system font setting.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 动态权限请求结果回调
	 *
	 * @param requestCode 自定义的请求码 在 {@link #requestPermission(int, String[],
	 *        RequestPermissionListener)} 添加该requestCode的回调接口
	 * @param permissions 请求的权限
	 * @param grantResults 授权结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissions and grantResults are parallel arrays. Each answer is appended to the shared
		// lists, which already hold any permissions found granted in requestPermission.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {// 通过的权限
				passedPermissions.add(permissions[i]);
			} else {
				unPassedPermissions.add(permissions[i]);
			}
		}
		// Both callbacks run, onPass first, even when one array is empty. The listener stays
		// registered for later results with the same code.
		if (permissionListeners.get(requestCode) != null) {
			permissionListeners.get(requestCode)
					.onPass(passedPermissions.toArray(new String[passedPermissions.size()]));
			permissionListeners.get(requestCode)
					.onUnPass(unPassedPermissions.toArray(new String[unPassedPermissions.size()]));
		}
	}

	/**
	 * 申请权限
	 * @param requestCode 是请求码，自定义，必须有
	 * @param permissions 需要申请的权限
	 * @param permissionListener 权限申请结果回调接口，必须有，必须提供相应实现
	 */
	protected void requestPermission(int requestCode, String[] permissions, RequestPermissionListener permissionListener) {
		// Throws IllegalArgumentException for a null listener or a null or empty permission array;
		// the message names only the listener.
		if (permissionListener == null || permissions == null || permissions.length == 0) {
			throw new IllegalArgumentException("permissionListener == null");
		}
		// A later request with the same code replaces this listener.
		permissionListeners.put(requestCode, permissionListener);
		// Clearing here resets the shared lists, so results from an earlier request are not
		// reported again.
		passedPermissions.clear();
		unPassedPermissions.clear();

		// 以targetSdk 23以上的为依据
		int targetSdk = getTargetSdk();

		// Below Android 6.0, permissions are granted at install time, so every requested
		// permission is reported as passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> rationaleList = new ArrayList<String>();
			int checkSelfPermission = -1;
			// 检查是否有权限
			for (int i = 0; i < permissions.length; i++) {
				// Apps targeting 6.0 or newer use ContextCompat's check. Older targets use
				// PermissionChecker, which also consults app ops.
				if (targetSdk >= Build.VERSION_CODES.M) {
					checkSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]);
				} else {
					checkSelfPermission = PermissionChecker.checkSelfPermission(getApplicationContext(), permissions[i]);
				}
				if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
					rationaleList.add(permissions[i]);
				} else {// 通过的权限
					passedPermissions.add(permissions[i]);
				}
			}
			// Example: a request for CAMERA and ACCESS_FINE_LOCATION with CAMERA already granted
			// puts CAMERA in passedPermissions and asks only for location. If the user denies it,
			// onPass later gets CAMERA and onUnPass gets the location permission.
			if (rationaleList.isEmpty()) {// 权限验证过
				// When all are granted, onPass gets the whole array and onUnPass gets null, not an
				// empty array.
				permissionListener.onPass(permissions);
				permissionListener.onUnPass((String[]) null);
			} else {// 请求权限
				ActivityCompat.requestPermissions(activity, rationaleList.toArray(new String[rationaleList.size()]),
						requestCode);
			}
		} else {// 旧版系统不用验证权限
			permissionListener.onPass(permissions);
			permissionListener.onUnPass((String[]) null);
		}
	}

	/**
	 * 权限被拒绝时提示，并在400ms后关闭页面
	 */
	protected void initPermissionFail() {
		// The finish runs 400 ms after the toast is posted. The message code is not inspected, so
		// any message delivered to this handler finishes the screen.
		Toast.makeText(activity, R.string.common_permission_warn, Toast.LENGTH_SHORT).show();
		new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				finish();
				return false;
			}
		}).sendEmptyMessageDelayed(4097, 400);
	}

	private int getTargetSdk() {
		// Starts at 0, which is returned if the package lookup fails; requestPermission then takes
		// the PermissionChecker path.
		int targetSdkVersion = 0;
		try {
			targetSdkVersion = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return targetSdkVersion;
	}

	/**
	 * 设置DecorView 状态栏的颜色，设置成透明
	 */
	protected void setStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Clearing the translucent flags and laying out under a transparent status bar lets
			// the content show behind it.
			View decorView = getWindow().getDecorView();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			// On Android 6.0 and newer, the option is replaced rather than extended:
			// LIGHT_STATUS_BAR gives dark status icons, and LAYOUT_STABLE is dropped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
			decorView.setSystemUiVisibility(option);
			// 需要设置这个才能设置状态栏颜色
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On 4.4 only the translucent status flag is available, so it is added to the window
			// attributes.
			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			getWindow().setAttributes(winParams);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// A value of 0 skips inflation; onCreate then binds and searches for views in an empty
		// window.
		if(layoutResID == 0) {
			return;
		}
		super.setContentView(layoutResID);
	}

	/**
	 * 返回app的设置界面
	 * @return
	 */
	public Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI opens the system settings screen on this app's details page.
		localIntent.setData(Uri.parse("package:" + getPackageName()));
		return localIntent;
	}

	/**
	 * 给全部布局设置自定义loding 自定义加载动画
	 */
	protected void setProgressDialog(ThrowLayout.CustomerProgressCreator progressCreator){
		// Takes effect only when the throw layout was found, so call it after onCreate.
		if(throwLayout != null){
			throwLayout.setProgressCreator(progressCreator);
		}
	}
}
