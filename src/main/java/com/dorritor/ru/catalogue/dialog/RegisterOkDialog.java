/*
 * Final registration screen with a single confirm button. The view is inflated in onCreate, the
 * window is made 300 dp wide, and a tap on the button calls doPswdOk on the listener given to
 * setClicklistener. The dialog never dismisses itself, so closing it is left to the doPswdOk
 * implementation.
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

public class RegisterOkDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView PswdOk;
    public interface ClickListenerInterface {
        public void doPswdOk();
    }


    public RegisterOkDialog(Context context){
        super(context, R.style.dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.registerokdialog, null);
        this.setContentView(view);

        PswdOk = (TextView) view.findViewById(R.id.setPswdOk);

        PswdOk.setOnClickListener(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        this.context.getResources().getDisplayMetrics();
        // 900/3 is 300 dp; dp2px scales it by density, so 300 at density 2.75 gives 825 pixels.
        lp.width = dp2px(900/3);
        window.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only registered view; setClicklistener must have run before the user taps, since
            // the listener is called without a null check.
            case R.id.setPswdOk:
                clickListenerInterface.doPswdOk();
                break;

        }
    }

    protected int dp2px(int dp) {
        // The cast truncates toward zero after scaling, so any fractional pixel is dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
