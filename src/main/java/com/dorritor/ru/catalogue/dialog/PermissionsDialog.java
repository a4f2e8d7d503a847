/*
 * Shows a centered permissions prompt with two text buttons, and forwards their clicks to a
 * host-supplied ClickListenerInterface. That listener must be given through setClicklistener
 * before any click. Views are inflated in onCreate, and the window is sized to 300 dp wide.
 * onKeyDown swallows the Back key, so Back does not close the dialog and the host decides through
 * the callbacks.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

public class PermissionsDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView cancel,close;

    public interface ClickListenerInterface {
        public void doCancel();
        public void doClose();
    }


    public PermissionsDialog(Context context){
        super(context, R.style.dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.permissionsdialog, null);
        this.setContentView(view);
        cancel = (TextView) view.findViewById(R.id.cancel);
        close = (TextView) view.findViewById(R.id.close);
        cancel.setOnClickListener(this);
        close.setOnClickListener(this);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        this.context.getResources().getDisplayMetrics();
        // Same 300 dp width as the other dialogs; at density 3.0 this is 900 pixels.
        lp.width = dp2px(900/3);
        window.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // cancel maps to doCancel and close maps to doClose; no other view registers this
        // listener, so other ids never arrive.
        switch (v.getId()) {
            case R.id.cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.close:
                clickListenerInterface.doClose();
                break;
        }
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; returning false without calling super skips Dialog's
        // back-key tracking, so releasing Back does not cancel the dialog. Every other key keeps
        // the default handling.
        if (keyCode == 4) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
