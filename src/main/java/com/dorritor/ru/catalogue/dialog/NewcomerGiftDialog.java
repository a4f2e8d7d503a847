/*
 * Shows a centred, 300 dp wide dialog made of two images, a main picture and a close button. Their
 * resource ids come from the constructor and are loaded through GlideUtils when onCreate builds
 * the view. Tapping the main picture calls doOpenNewcomerGift and tapping the close image calls
 * doCancel on the listener set through setClicklistener, which must be registered before either is
 * tapped. The dialog does not dismiss itself.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.GlideUtils;

public class NewcomerGiftDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Resource id of the main picture, kept until initView loads it.
     */
    private int mainPicture;
    /**
     * Resource id of the close-button image.
     */
    private int closeImg;
    private ImageView ImageViewDialog;
    private ImageView ImageViewClose;

    public interface ClickListenerInterface {
        void doCancel();
        void doOpenNewcomerGift();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageViewDialog:
                clickListenerInterface.doOpenNewcomerGift();
                break;
            case R.id.ImageViewClose:
                clickListenerInterface.doCancel();
                break;
        }
    }


    /**
     * The ids are only stored here; nothing is loaded until onCreate runs initView.
     */
    public NewcomerGiftDialog(Context context, int mainPicture, int close) {
        super(context, R.style.dialog);
        this.context = context;
        this.mainPicture = mainPicture;
        this.closeImg = close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_newcomergift, null);
        setContentView(view);
        // Both views must exist in dialog_newcomergift, since the loads and listeners below use
        // them right away.
        ImageViewDialog = (ImageView) view.findViewById(R.id.ImageViewDialog);
        ImageViewClose = (ImageView) view.findViewById(R.id.ImageViewClose);
        GlideUtils.loadImageView(context, mainPicture, ImageViewDialog);
        GlideUtils.loadImageView(context, closeImg, ImageViewClose);
        ImageViewDialog.setOnClickListener(this);
        ImageViewClose.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // 300 dp via dp2px, e.g. 600 px at density 2.0.
        p.width = dp2px(300);
        dialogWindow.setAttributes(p);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Truncates toward zero, e.g. 300 dp at density 2.625 gives 787 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
