/*
 * Shows and dismisses app dialogs through one shared instance that holds at most one loading
 * dialog and one message dialog at a time. Each show method first dismisses and drops the dialog
 * it replaces, builds a new CustomLoadingDialog or CustomDialog for the given activity, and wires
 * its buttons. It shows the dialog only while the activity is not finishing. Click handlers start
 * intents, finish the activity, or defer to listeners passed in.
 */
package com.dorritor.ru.catalogue.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.dorritor.ru.catalogue.view.CustomLoadingDialog;
import com.dorritor.ru.catalogue.view.NewShareDialog;

public class DialogTools {
	Activity context;
	/**
	 * Created on the first getInstance call without locking; all callers share it and therefore
	 * share the two dialog fields.
	 */
	private static DialogTools dialogTools;
	private NewShareDialog shareDialog;
	/**
	 * The current loading dialog; replaced by every showLoadingDialog call and set to null on
	 * dismissal.
	 */
	private CustomLoadingDialog mLoadingDialog;
	/**
	 * The current message dialog, shared by all one- and two-button variants, so showing any of
	 * them closes the previous one.
	 */
	private CustomDialog msimpleDialog;
	public static DialogTools getInstance(){
		if(dialogTools == null){
			dialogTools = new DialogTools();
		}
		return dialogTools;
	}
	
	/**
	 * 显示加载动画（标题参数未使用）
	 * @param str
	 * @param activity
	 */
	public void showLoadingDialog(String str, Activity activity) {
		showLoadingDialog(activity);
	}

	/**
	 * 显示加载动画
	 * @param activity
	 */
	public void showLoadingDialog(Activity activity) {

		// Exceptions from dismissing the old dialog are swallowed and the reference is cleared in
		// finally, so a failed dismiss still lets a new dialog be built.
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			mLoadingDialog = null;
		}

		mLoadingDialog = new CustomLoadingDialog(activity,
				R.layout.layout_loading_dialog, R.style.dialog);
		// Centers the dialog window before it is shown.
		mLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// 过渡动画
		ImageView loadingImage = (ImageView) mLoadingDialog
				.findViewById(R.id.loadingImageView);
		// The layout's loadingImageView must have an AnimationDrawable background, or this cast
		// throws ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getBackground();
		animationDrawable.start();
		// Skips showing for a finishing activity; the new dialog is still kept in mLoadingDialog.
		if (!activity.isFinishing()) {
			mLoadingDialog.show();
		}

	}

	/**
	 * 弹框
	 * @param msg  消息
	 * @param activity 
	 * @param needFinishActivity
	 * @param cancelable
	 */
	public void showOneButtonAlertDialog(String msg, String btnText,final Activity activity,
			 final boolean needFinishActivity, boolean cancelable) {

		if (msimpleDialog != null) {
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		// Built with false, as in every variant that uses setConfirmListener; the variants that
		// set left and right listeners pass true.
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, false);

		msimpleDialog.setMessage(msg);
		msimpleDialog.setCancelable(cancelable);
		msimpleDialog.setConfirmButtonText(btnText);
		msimpleDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses on click; the field is cleared and the activity finished only when
				// needFinishActivity is true.
				msimpleDialog.dismiss();
				if (needFinishActivity) {
					msimpleDialog = null;
					activity.finish();
				}

			}
		});
		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}
	
	/**
	 * 设置单按钮的提示框
	 * @param msg    
	 * @param activity
	 * @param needFinishActivity  
	 * @param cancelable
	 */
	public void showOneButtonAlertDialog(String msg, final Activity activity,
			 final boolean needFinishActivity, boolean cancelable) {

		if (msimpleDialog != null) {
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, false);

		msimpleDialog.setMessage(msg);
		msimpleDialog.setCancelable(cancelable);

		msimpleDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msimpleDialog.dismiss();
				if (needFinishActivity) {
					msimpleDialog = null;
					activity.finish();
				}

			}
		});
		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}
	/**
	 * 显示一个按钮
	 * @param msg
	 * @param activity
	 * @param listener 监听事件
	 */
	public void showOneButtonAlertDialog(String msg, final Activity activity,
			 View.OnClickListener listener) {

		if (msimpleDialog != null) {
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, false);

		msimpleDialog.setMessage(msg);
		// The caller's listener is the only click handling, so it decides whether the dialog
		// closes; cancelable is left at the dialog's default.
		msimpleDialog.setConfirmListener(listener);
		
		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}

	/**
	 * 对话框单按钮，可自定义按钮文字
	 * @param msg
	 * @param btnText
	 * @param activity
	 * @param listener
	 */
	public void showOneButtonAlertDialog(String msg, String btnText,final Activity activity,
			 View.OnClickListener listener) {

		if (msimpleDialog != null) {
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, false);

		msimpleDialog.setMessage(msg);
		msimpleDialog.setConfirmButtonText(btnText);
		msimpleDialog.setConfirmListener(listener);
		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}

	/**
	 * 两个按钮的对话框，语义上的，如：确认，取消
	 * @param msg
	 * @param activity
	 * @param leftListener
	 * @param rightListener
	 */
	public void showTwoButtonAlertDialog(String msg,final Activity activity,
			 View.OnClickListener leftListener,View.OnClickListener rightListener) {
		// Dismisses without checking isShowing, unlike the single-button variants above.
		if(msimpleDialog != null){
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, true);

		msimpleDialog.setMessage(msg);

		msimpleDialog.setLeftButtonListener(leftListener);
		msimpleDialog.setRightButtonListener(rightListener);

		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}

	/**
	 * 页面跳转
	 * @param msg
	 * @param activity
	 * @param needFinishActivity
	 * @param transferIntent
	 */
	public void showOneButtonAlertDialog(String msg,
			final Activity activity, final boolean needFinishActivity,  final Intent transferIntent) {
		if(msimpleDialog != null){
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, false);


		msimpleDialog.setMessage(msg);

		msimpleDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// REORDER_TO_FRONT brings an existing instance of the target activity forward
				// instead of starting another; the intent starts before the dialog closes and the
				// activity finishes.
				if (transferIntent != null) {
					transferIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					transferIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					activity.startActivity(transferIntent);
				}
				msimpleDialog.dismiss();
				if (needFinishActivity) {
					msimpleDialog = null;
					activity.finish();
				}
			}
		});
		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}

	/**
	 * 页面跳转
	 * @param msg
	 * @param activity
	 * @param needFinishActivity
	 * @param aTransferIntent
	 * @param bTransferIntent
	 */
	public void showOneButtonAlertDialog(String msg,
			final Activity activity, final boolean needFinishActivity, final Intent aTransferIntent, final Intent bTransferIntent) {
		if(msimpleDialog != null){
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(activity,
				R.layout.layout_confirm_dialog, R.style.dialog, true);


		msimpleDialog.setMessage(msg);

		// The left button starts aTransferIntent and only dismisses; finishing the activity is
		// left to the right button.
		msimpleDialog.setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(aTransferIntent != null){
					aTransferIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					aTransferIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					activity.startActivity(aTransferIntent);
				}
				msimpleDialog.dismiss();
			}
		});
		msimpleDialog.setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bTransferIntent != null) {
					bTransferIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					bTransferIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					activity.startActivity(bTransferIntent);
				}
				// Finishes before dismissing, and msimpleDialog keeps its reference on this path.
				if (needFinishActivity) {
					activity.finish();
				}
				msimpleDialog.dismiss();
			}
		});

		if (!activity.isFinishing()) {
			msimpleDialog.show();
		}

	}

	/**
	 * 取消加载动画
	 */
	public void dismissLoadingdialog(){
		
		// Same swallow-and-clear steps as in showLoadingDialog, so a call with no dialog showing
		// does nothing.
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			mLoadingDialog = null;
		}
		
	}
	/**
	 * 取消弹框
	 */
	
	public void dissmissDialog(){
		// Clears the field even when the dialog was not showing, so the next show starts fresh.
		if(msimpleDialog!=null){
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
	}
  /**
   * Built when the singleton is built, so it is bound to the Looper of the thread that first
   * called getInstance; any message dismisses the current message dialog without clearing the
   * field.
   */
  Handler handler = new Handler(){
	 public void handleMessage(Message msg) {
		if(msimpleDialog!=null){
			msimpleDialog.dismiss();
		}
	};  
  };

}
