/*
 * Runs the login dialog: a phone field kept to a "+7" prefix and formatted on focus loss, a
 * password field, and buttons for cancel, show password, forgotten password, login and register,
 * with every click handed to the registered ClickListenerInterface. The password field's input
 * type and the toggle icon are changed only from outside, through SetEdit and setImage. The focus
 * listener stores the raw number in smsPhoneNum, and a login click sends it beside the displayed
 * text and the password. setClicklistener must come before any click, and SetEdit and setImage
 * only work after onCreate.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.LogUtil;

public class LoginDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout cancel;
    private ImageView lookPwsd;
    private TextView forgetpwsd;
    private TextView loginBtn;
    private TextView registerBtn;
    private EditText usernameEdit;
    private EditText pasdEdit;
    private ClickListenerInterface clickListenerInterface;
    private String username;
    private String userpwsd;
    /**
     * Raw number such as "+71234567890", captured when the phone field loses focus. It is null
     * until then, so a login click before the field first loses focus passes null as the second
     * argument.
     */
    private String smsPhoneNum;

    public interface ClickListenerInterface {

        void doCancel();

        /**
         * The dialog changes nothing itself on this click; SetEdit and setImage are the methods
         * that alter the password field and its icon.
         */
        void doLookPwsd();

        void doforgetpwsd();

        void dologinBtn(String phone, String smsPhoneNum, String password);

        void doregisterBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.look_pwsd:
                clickListenerInterface.doLookPwsd();
                break;
            case R.id.forgetpwsd:
                clickListenerInterface.doforgetpwsd();
                break;
            case R.id.login_btn:
                // username is the raw number from the last focus loss, while phone is the current
                // display text, possibly "+7(123) 456-78-90".
                username = smsPhoneNum;
                userpwsd = pasdEdit.getText().toString();
                String phone = usernameEdit.getText().toString();
                clickListenerInterface.dologinBtn(phone, username, userpwsd);
                break;
            case R.id.register_btn:
                clickListenerInterface.doregisterBtn();
                break;
        }
    }

    /**
     * num is an InputType value for the password field; the cursor is then moved back to the end
     * of the entered text.
     */
    public void SetEdit(int num) {
        pasdEdit.setInputType(num);
        pasdEdit.setSelection(pasdEdit.getText().length());
    }

    public void setImage(int num) {
        lookPwsd.setImageResource(num);
    }

    public LoginDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // 给dialog绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.logindialog, null);
        setContentView(view);
        cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        lookPwsd = view.findViewById(R.id.look_pwsd);
        forgetpwsd = view.findViewById(R.id.forgetpwsd);
        loginBtn = view.findViewById(R.id.login_btn);
        registerBtn = view.findViewById(R.id.register_btn);
        usernameEdit = view.findViewById(R.id.username_edit);
        pasdEdit = view.findViewById(R.id.pasd_edit);
        cancel.setOnClickListener(this);
        lookPwsd.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        forgetpwsd.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        // Uses R.style.dialog as the window animation style, while the dialog theme itself is
        // NewDialog.
        dialogWindow.setWindowAnimations(R.style.dialog);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // 300 dp via dp2px, e.g. 600 px at density 2.0.
        p.width = dp2px(300);
        dialogWindow.setAttributes(p);
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Acts only after focus has left the field.
                if (!usernameEdit.hasFocus()) {
                    // The formatted 17-character text is only shown; the raw number stays.
                    if (usernameEdit.length() != 17) {
                        smsPhoneNum = usernameEdit.getText().toString();
                    }
                    // "+71234567890" yields "+7(123) 456-78-90", 17 characters, after the limit is
                    // first raised from 12 to 17 so the text fits.
                    if (12 == smsPhoneNum.length()) {
                        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        String area1 = smsPhoneNum.substring(2, 5);
                        String area2 = smsPhoneNum.substring(5, 8);
                        String area3 = smsPhoneNum.substring(8, 10);
                        String area4 = smsPhoneNum.substring(10, 12);
                        String phone = "+7(" + area1 + ") " + area2 + "-" + area3 + "-" + area4;
                        // Re-enters afterTextChanged; with "(" as the third character none of its
                        // prefix rules match, so the formatted text stays.
                        usernameEdit.setText(phone);
                    }

                }
            }
        });
        usernameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key event resets the field to "+7" rather than removing one
                // character; returning false still lets the editor handle the key.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    usernameEdit.setText("+7");
                    usernameEdit.setSelection(usernameEdit.length());
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                }
                return false;
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Keeps the "+7" prefix and drops a second country prefix typed or pasted after it
            @Override
            public void afterTextChanged(Editable s) {
                String regStr = s.toString();
                // Caps input at 12 characters, "+7" plus 10 digits, once the text passes 11.
                if (regStr.length() > 11) {
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }

                // Empty or one-character text gets the prefix added, e.g. "5" becomes "+75".
                if (regStr.length() <= 1 && !"+7".equals(regStr)) {
                    usernameEdit.setText("+7" + regStr);
                    usernameEdit.setSelection(usernameEdit.length());
                } else if (regStr.length() > 13) {
                    String substring = regStr.substring(2, 4);
                    String substring1 = regStr.substring(2, 3);
                    if ("+7".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(4, 14));
                    } else if ("+8".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(4, 14));
                    } else if ("+".equals(substring1)) {
                        usernameEdit.setText("+7" + regStr.substring(3, 13));
                    }
                    LogUtil.e("第3 4位 " + substring + ".........第3位：" + substring1);
                } else if (regStr.length() == 13) {
                    String substring = regStr.substring(2, 3);
                    if ("8".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(3, 13));
                    } else if ("+".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(3, 13));
                    }
                } else if (regStr.length() > 3) {
                    String substring = regStr.substring(2, 4);
                    String substring1 = regStr.substring(2, 3);
                    LogUtil.e("长度只有 13>s>3  第3 4位 " + substring + ".........第3位：" + substring1);
                    if ("+7".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(4, regStr.length()));
                    } else if ("+".equals(substring1)) {
                        usernameEdit.setText("+7" + regStr.substring(3, regStr.length()));
                    }
                } else if (regStr.length() > 2) {
                    String substring1 = regStr.substring(2, 3);
                    LogUtil.e("长度只有 3>s>2......第3位：" + substring1);
                    if ("+".equals(substring1)) {
                        usernameEdit.setText("+7" + regStr.substring(3, regStr.length()));
                    }
                }
            }
        });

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
