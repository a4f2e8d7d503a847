/*
 * Shows a 300 dp wide dialog with two text buttons, cancel and password retrieval, and forwards
 * each click to the ClickListenerInterface registered through setClicklistener. That listener must
 * be set before the user clicks. The dialog itself neither dismisses nor changes anything on a
 * click.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

public class LoginErrorDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView cancel;
    private TextView getPswd;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doCancel();

        void doGetPswd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.getPswd:
                clickListenerInterface.doGetPswd();
                break;
        }
    }


    public LoginErrorDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // Inflated with a null parent, so the width set on the window below decides the dialog
        // width.
        View view = LayoutInflater.from(context).inflate(R.layout.loginerrordialog, null);
        setContentView(view);
        cancel = view.findViewById(R.id.cancel);
        getPswd = view.findViewById(R.id.getPswd);
        cancel.setOnClickListener(this);
        getPswd.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // 300 dp in pixels, e.g. 600 px at density 2.0.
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
