/*
 * Builds and shows Android dialogs for an Activity: confirm/cancel prompts, confirm-only notices,
 * one that finishes the Activity, a pick-from-list dialog and a share chooser. Each AlertDialog
 * variant uses a fresh builder, an empty icon, setCancelable(false) so only its buttons close it,
 * and is shown at once, with button taps going straight to the caller's listeners. The list and
 * share dialogs instead report the chosen row index or a fixed code through the nested
 * DoPopupWindow and DialogSharePos callbacks.
 */
package com.lanvevan.common.bitmap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.view.NewShareDialog;

public class DialogUtils {


    /**
     * Confirm/cancel prompt whose button labels come from the caller as plain strings, while the
     * title stays the dialog_title resource; sBtnClick handles the positive button and cBtnClick
     * the negative one.
     */
    public static void showDialogNoClick(Activity context, String message,
                                         String sBtn, String cBtn, OnClickListener sBtnClick,
                                         OnClickListener cBtnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(new BitmapDrawable());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        // Back presses and outside touches do not close the dialog, so the user must pick a
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton(sBtn, sBtnClick);
        builder.setNegativeButton(cBtn, cBtnClick);
        builder.show();

    }
    
    /**
     * 
     * @param context
     * @param title
     * @param message
     * @param sBtnClick
     * @param cBtnClick
     */
    public static void showDialogNoClick(Activity context, String title, String message,
            OnClickListener sBtnClick, OnClickListener cBtnClick) {
			 // Same prompt as above, but with a caller-supplied title and labels taken from the
			 // dialog_confirm and dialog_cancel resources.
			 AlertDialog.Builder builder = new AlertDialog.Builder(context);
			 builder.setIcon(new BitmapDrawable());
			 builder.setTitle(title);
			 builder.setMessage(message);
			 builder.setCancelable(false);
			 builder.setPositiveButton(R.string.dialog_confirm, sBtnClick);
			 builder.setNegativeButton(R.string.dialog_cancel, cBtnClick);
			 builder.show();
    	
    }

    /**
     * 确定取消(继承onClickListener)
     *
     * @param context
     * @param message
     */
    public static void showDialogNoClick(Activity context, String message,
                                         OnClickListener sBtnClick, OnClickListener cBtnClick) {
			 // Title and both labels come from resources, so only the message varies.
			 AlertDialog.Builder builder = new AlertDialog.Builder(context);
			 builder.setIcon(new BitmapDrawable());
			 builder.setTitle(R.string.dialog_title);
			 builder.setMessage(message);
			 builder.setCancelable(false);
			 builder.setPositiveButton(R.string.dialog_confirm, sBtnClick);
			 builder.setNegativeButton(R.string.dialog_cancel, cBtnClick);
			 builder.show();

    }

    // 只有确定
    public static void showDialogNoConfirmClick(Activity context,
                                                String message, OnClickListener sBtnClick) {
        // Only a positive button exists, and since cancelling is off, it is the single way out of
        // this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(new BitmapDrawable());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_confirm, sBtnClick);
        builder.show();

    }

    // 只有确定
    public static void showDialogNoConfirmClick(Activity context,
                                                String message, String sBtn, OnClickListener sBtnClick) {
        // Same single-button notice, but with the caller's label in place of dialog_confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(new BitmapDrawable());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(sBtn, sBtnClick);
        builder.show();

    }


    /**
     * activity dialog
     *
     * @param context
     * @param message
     */
    public static void showDialogFinish(final Activity context, String message) {
        // The only button closes the dialog and then finishes the given Activity, so once it is
        // pressed the Activity always ends.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(new BitmapDrawable());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_confirm,
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first so its window does not outlive the
                        // Activity it belongs to.
                        dialog.dismiss();
                        context.finish();
                    }
                });
        builder.show();
    }
    
    /**
     * Shows each string of list as a tappable row; unlike the others, this dialog stays
     * cancellable and accepts any Context.
     */
    public static void showListDialog(Context context, String tittle, String[] list, final DoPopupWindow doPop){
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(tittle);
		builder.setItems( list, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface arg0, int which) {
						
						// which is the zero-based row index, so tapping the third entry passes 2
						// to getPop; the dialog closes itself after an item tap.
						doPop.getPop(which);
					}

				});

		builder.create().show();
    }

    public interface DoPopupWindow{
    	public void getPop(int isGirl);
    }

    /**
     * Opens the dialog_share_layout chooser and wires six buttons: cancel only closes it, and each
     * share button closes it and reports a fixed code.
     */
    public static void showShareDialog( Activity mAct, final DialogSharePos dialogSharePos){
        final NewShareDialog shareDialog= new NewShareDialog(mAct, R.layout.dialog_share_layout);
        shareDialog.setCancelOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                }
        );
        // Codes run from 1 to 5 in the order the listeners are set below, so callers switching on
        // pos depend on this numbering.
        shareDialog.setSinaShareListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        // Dismiss runs before getPos, so the callback acts with the chooser
                        // already closed.
                        dialogSharePos.getPos(1);
                    }
                }
        );
        shareDialog.setWeixinquanShareListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        dialogSharePos.getPos(2);
                    }
                }
        );
        shareDialog.setWeixinShareListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        dialogSharePos.getPos(3);
                    }
                }
        );
        shareDialog.setTencentShareListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        dialogSharePos.getPos(4);
                    }
                }
        );
        shareDialog.setRenrenShareListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        dialogSharePos.getPos(5);
                    }
                }
        );


        shareDialog.show();
    }

    /**
     * Receives the share code from 1 to 5; cancelling sends no code.
     */
    public interface DialogSharePos{
        public void getPos(int pos);
    }
}
