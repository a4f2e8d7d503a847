/*
 * Runs the password-recovery dialog: a phone field held to a "+7" prefix, an image-code picture
 * with a spinning placeholder, an SMS-code field and button, and a next button, with every click
 * handed to the registered ClickListenerInterface. The phone field's focus, key and text listeners
 * share smsPhoneNum, which keeps the raw number captured on focus loss while the field may show a
 * formatted copy. setClicklistener must be called before the user can click. setImgcode,
 * setImgGone and MessageCode only work after onCreate has run initView, since the views are looked
 * up there.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.LogUtil;

public class ForgetpswdDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout cancel;
    private RelativeLayout back;
    private TextView messagecodeBtn;
    private TextView nextBtn;
    private ImageView imagecodeImg;
    private ImageView imagecodeRefreshImg;
    private ClickListenerInterface clickListenerInterface;
    private EditText usernameEdit;
    private EditText imagecodeEdit;
    private EditText messagecodeEdit;
    private String username = "";
    private String messagecode = "";
    private String imagecode = "";
    /**
     * Last image-code bitmap passed to setImgcode.
     */
    private Bitmap bitmap;
    private String cityNum = "";
    /**
     * Rotation shown on the image-code view while a new image is awaited; it is reloaded on each
     * refresh click and cleared by stopAnimation.
     */
    Animation rotate;
    /**
     * Raw phone number such as "+71234567890", taken from the field when it loses focus. It stays
     * "" until then, so the SMS and next buttons send "" as the second argument if the field has
     * never lost focus.
     */
    private String smsPhoneNum = "";

    /**
     * Callbacks for the dialog's buttons; the dialog dismisses nothing itself and only reports
     * clicks with the current field values.
     */
    public interface ClickListenerInterface {

        void doCancel();

        void doBack();

        void doImageCode();

        void doMessageCode(String phone, String smsPhoneNum, String imageCode);

        void doNextBtn(String phone, String smsPhoneNum, String imageCode, String messageCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clickListenerInterface.doCancel();
                break;
            case R.id.back:
                clickListenerInterface.doBack();
                break;
            // The refresh icon and the image itself both ask the listener for a new image code,
            // then show the placeholder spinning until setImgcode or setImgGone stops it.
            case R.id.imagecode_refresh_img:
            case R.id.imagecode_img:
                clickListenerInterface.doImageCode();
                imagecodeImg.setImageResource(R.drawable.image_ja_refresh);
                rotate = AnimationUtils.loadAnimation(context, R.drawable.rotate_anim);
                imagecodeImg.setAnimation(rotate);
                if (rotate != null) {
                    imagecodeImg.startAnimation(rotate);
                }
                break;
            case R.id.messagecode_btn:
                // The second argument is the raw number from the last focus loss, while phone1 is
                // whatever the field shows now, which may be the formatted "+7(123) 456-78-90"
                // form.
                username = smsPhoneNum;
                imagecode = imagecodeEdit.getText().toString();
                String phone1 = usernameEdit.getText().toString();
                clickListenerInterface.doMessageCode(phone1, username, imagecode);
                break;
            case R.id.next_btn:
                username = smsPhoneNum;
                messagecode = messagecodeEdit.getText().toString();
                imagecode = imagecodeEdit.getText().toString();
                String phone = usernameEdit.getText().toString();
                clickListenerInterface.doNextBtn(phone, username, imagecode, messagecode);
                break;
        }
    }

    public ForgetpswdDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Stops the spinner before showing the new image so the bitmap is not left rotating; must be
     * called after onCreate, since imagecodeImg is null before.
     */
    public void setImgcode(Bitmap imgcode) {
        bitmap = imgcode;
        stopAnimation();
        imagecodeImg.setImageBitmap(bitmap);
    }

    /**
     * rotate is set in initView and on each refresh click, so clearAnimation is skipped only if no
     * animation was ever loaded.
     */
    private void stopAnimation() {
        if (rotate != null) {
            imagecodeImg.clearAnimation();
        }
    }


    /**
     * Used when no image arrives: stops the spin and leaves the static placeholder showing.
     */
    public void setImgGone() {
        stopAnimation();
        imagecodeImg.setImageResource(R.drawable.image_ja_refresh);
    }

    /**
     * Replaces the SMS-code button's label with the given text.
     */
    public void MessageCode(String number) {
        messagecodeBtn.setText(number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // Inflated with a null parent, so the window width set below decides the dialog width.
        View view = LayoutInflater.from(context).inflate(R.layout.forgetpswddialog, null);
        setContentView(view);
        cancel = view.findViewById(R.id.cancel);
        back = view.findViewById(R.id.back);
        messagecodeBtn = view.findViewById(R.id.messagecode_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        imagecodeImg = view.findViewById(R.id.imagecode_img);
        imagecodeRefreshImg = view.findViewById(R.id.imagecode_refresh_img);
        usernameEdit = view.findViewById(R.id.username_edit);
        imagecodeEdit = view.findViewById(R.id.imagecode_edit);
        messagecodeEdit = view.findViewById(R.id.messagecode_edit);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
        imagecodeImg.setOnClickListener(this);
        imagecodeRefreshImg.setOnClickListener(this);
        messagecodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // 300 dp converted by dp2px, e.g. 600 px on a screen with density 2.0.
        p.width = dp2px(300);
        dialogWindow.setAttributes(p);
        // The image-code view starts spinning as soon as the dialog is built, before setImgcode
        // delivers any image.
        rotate = AnimationUtils.loadAnimation(context, R.drawable.rotate_anim);
        imagecodeImg.setAnimation(rotate);
        if (rotate != null) {
            imagecodeImg.startAnimation(rotate);
        }


        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Reads focus from the view rather than the hasFocus argument, so it acts only
                // once the field has lost focus.
                if (!usernameEdit.hasFocus()) {
                    // The formatted 17-character text is only shown; the raw number stays.
                    if (usernameEdit.length() != 17) {
                        smsPhoneNum = usernameEdit.getText().toString();
                    }
                    // Only a complete raw number, "+7" plus 10 digits, is reformatted; e.g.
                    // "+71234567890" gives "123", "456", "78", "90", and the field shows "+7(123)
                    // 456-78-90", 17 characters.
                    if (12 == smsPhoneNum.length()) {
                        // The watcher caps the field at 12 characters once the text passes 11, so
                        // the limit is raised to 17 first to let the formatted text fit.
                        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        String area1 = smsPhoneNum.substring(2, 5);
                        String area2 = smsPhoneNum.substring(5, 8);
                        String area3 = smsPhoneNum.substring(8, 10);
                        String area4 = smsPhoneNum.substring(10, 12);
                        String phone = "+7(" + area1 + ") " + area2 + "-" + area3 + "-" + area4;
                        // This setText re-enters afterTextChanged with 17 characters; its third
                        // and fourth characters are "(" and a digit, so no prefix branch rewrites
                        // it.
                        usernameEdit.setText(phone);
                    }

                }
            }
        });
        usernameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key event wipes the whole number back to "+7" instead of removing one
                // character, and lifts the limit back to 17.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    usernameEdit.setText("+7");
                    usernameEdit.setSelection(usernameEdit.length());
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                }
                // Returning false lets the editor still process the key after this reset.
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
                // 12 characters is exactly "+7" plus 10 digits.
                if (regStr.length() > 11) {
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
                // An empty field or a single typed character gets the prefix back, e.g. "5"
                // becomes "+75"; the new text re-enters this method and, with a digit in third
                // place, is left alone.
                if (regStr.length() <= 1 && !"+7".equals(regStr)) {
                    usernameEdit.setText("+7" + regStr);
                    usernameEdit.setSelection(usernameEdit.length());
                } else if (regStr.length() > 13) {
                    // substring holds the third and fourth characters and substring1 the third,
                    // that is, whatever follows the leading "+7".
                    String substring = regStr.substring(2, 4);
                    String substring1 = regStr.substring(2, 3);
                    if ("+7".equals(substring)) {
                        // E.g. "+7+71234567890" (14 characters) becomes "+71234567890"; longer
                        // text is cut to the 10 characters after the second prefix.
                        usernameEdit.setText("+7" + regStr.substring(4, 14));
                    } else if ("+8".equals(substring)) {
                        usernameEdit.setText("+7" + regStr.substring(4, 14));
                    } else if ("+".equals(substring1)) {
                        // With only a "+" after the prefix, the 10 characters after it are kept,
                        // e.g. "+7+12345678901" becomes "+71234567890".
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
     * Converts density-independent pixels for the current screen and truncates toward zero, e.g.
     * 300 dp at density 2.625 gives 787 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
