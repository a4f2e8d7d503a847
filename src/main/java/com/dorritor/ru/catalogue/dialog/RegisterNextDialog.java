/*
 * Second registration step: collects a password twice, a birthday, a city and a sex, and hands
 * them to the host through ClickListenerInterface. The host picks the birthday and the city: a tap
 * calls dobirthday or doChoiceCity, and the host writes the result back with setBirthday or
 * setChoicecCity. Password visibility is also host-driven: doLookPwsd lets the host call setImage
 * for the eye icon and SetEdit for the input type. The two sex checkboxes work as a pair, with
 * exactly one ticked after any change.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

public class RegisterNextDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView nextBtn,birthdayText,choicecityText;
    private RelativeLayout cancel,back,birthdayLayout,choicecityLayout;
    private ImageView lookPwsd;
    private EditText pasdEdit,pasd2Edit;
    /**
     * Snapshot strings filled in onClick just before the callbacks are invoked.
     */
    private String pasdText,pasd2Text,choicecity,birthday,date,Sex;
    private CheckBox checkMan,checkWoman;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doBack();

        public void dobirthday(String birthday);

        public void doChoiceCity();

        public void doLookPwsd();

        public void doNextBtn(String password, String passwordAgain, String city, String birthday, String sex);
    }

    /**
     * Shows the host's chosen city; next_btn reads this label back, so it is the only place the
     * choice is kept.
     */
    public void setChoicecCity(String city){
        choicecityText.setText(city);
    }

    public void setBirthday(String str){
        birthdayText.setText(str);
    }

    public void setImage(int str){
        lookPwsd.setImageResource(str);
    }

    /**
     * Applies the same input type to both password fields, then moves each cursor back to the end
     * of its text after the change.
     */
    public void SetEdit(int str) {
        pasdEdit.setInputType(str);
        pasdEdit.setSelection(pasdEdit.getText().length());

        pasd2Edit.setInputType(str);
        pasd2Edit.setSelection(pasd2Edit.getText().length());
    }

    public RegisterNextDialog(Context context){
        super(context, R.style.dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.registernextdialog, null);
        this.setContentView(view);

        cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        back = (RelativeLayout) view.findViewById(R.id.back);
        lookPwsd = (ImageView) view.findViewById(R.id.look_pwsd);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        birthdayText = (TextView) view.findViewById(R.id.birthdayText);
        choicecityText = (TextView) view.findViewById(R.id.choicecityText);
        birthdayLayout = (RelativeLayout) view.findViewById(R.id.birthdayLayout);
        choicecityLayout = (RelativeLayout) view.findViewById(R.id.choicecityLayout);
        pasdEdit = (EditText) view.findViewById(R.id.pasd_edit);
        pasd2Edit = (EditText) view.findViewById(R.id.pasd2_edit);
        checkMan = (CheckBox) view.findViewById(R.id.check_man);
        checkWoman = (CheckBox) view.findViewById(R.id.check_woman);

        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        choicecityLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        lookPwsd.setOnClickListener(this);

        // Forces the other box to the opposite state. setChecked with an unchanged value fires no
        // listener, so the mutual calls stop after one round: ticking Man unticks Woman, whose
        // listener then re-applies states that are already set.
        checkMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //checkbox状态改变后的响应
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    checkMan.setChecked(true);
                    checkWoman.setChecked(false);
                }else{
                    checkMan.setChecked(false);
                    checkWoman.setChecked(true);
                }
            }
        });

        // Mirror of the Man listener; unticking Woman ticks Man, so neither box can be left empty
        // once either has changed.
        checkWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //checkbox状态改变后的响应
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    checkMan.setChecked(false);
                    checkWoman.setChecked(true);
                }else{
                    checkMan.setChecked(true);
                    checkWoman.setChecked(false);
                }
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        this.context.getResources().getDisplayMetrics();
        // 900/3 is 300 dp; at density 2.0, dp2px makes the window 600 pixels wide.
        lp.width = dp2px(900/3);
        window.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.back:
                clickListenerInterface.doBack();
                break;
            // Passes the currently shown birthday text so the host can open its picker at that
            // value.
            case R.id.birthdayLayout:
                date = birthdayText.getText().toString();
                clickListenerInterface.dobirthday(date);
                break;
            case R.id.choicecityLayout:
                clickListenerInterface.doChoiceCity();
                break;
            case R.id.look_pwsd:
                clickListenerInterface.doLookPwsd();
                break;
            // Sex is "0" when Man is ticked and "1" otherwise, including when neither is ticked.
            // The arguments go in order: password, repeat, city, birthday, sex.
            case R.id.next_btn:
                choicecity = choicecityText.getText().toString();
                birthday = birthdayText.getText().toString();
                pasdText = pasdEdit.getText().toString();
                pasd2Text = pasd2Edit.getText().toString();

                if (checkMan.isChecked()){
                    Sex = "0";
                }else {
                    Sex = "1";
                }
                clickListenerInterface.doNextBtn(pasdText,pasd2Text,choicecity,birthday,Sex);
                break;
        }
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
