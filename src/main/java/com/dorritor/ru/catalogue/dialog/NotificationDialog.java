/*
 * Shows a centered prompt asking the user to turn on notifications, with a yes and a no text
 * button. The layout is built in onCreate, so the views exist only after the dialog is first
 * shown. Both buttons go through onClick to the host's ClickListenerInterface, which
 * setClicklistener must supply before any click because onClick calls it without a null check. The
 * window width is fixed at 300 dp, converted to pixels by dp2px.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

/**
 * 开启消息推送
 */
public class NotificationDialog extends Dialog implements android.view.View.OnClickListener{

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private RelativeLayout cancel;
    private TextView notificationsyes,notificationsno;

    /**
     * Callbacks the host implements; the dialog never calls dismiss itself, so closing it on
     * either answer is left to these methods.
     */
    public interface ClickListenerInterface {
        public void doOpenNotification();
        public void doCancel();
    }

    public NotificationDialog(Context context){
        super(context, R.style.dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.notificationdialog, null);
        this.setContentView(view);

        notificationsyes = (TextView) view.findViewById(R.id.notificationsyes);
        notificationsno = (TextView) view.findViewById(R.id.notificationsno);

        notificationsno.setOnClickListener(this);
        notificationsyes.setOnClickListener(this);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        this.context.getResources().getDisplayMetrics();
            // 900/3 is integer division giving 300 dp; at a display density of 2.0, dp2px returns
            // 600 pixels.
            lp.width = dp2px(900/3);

        window.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Dispatches by view id; only the two buttons registered in initView ever reach this listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notificationsno:
                clickListenerInterface.doCancel();
                break;

            case R.id.notificationsyes:
                clickListenerInterface.doOpenNotification();
                break;
        }
    }
    protected int dp2px(int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates, so 300 dp at
        // density 1.5 gives 450.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
