/*
 * First registration step: collects a phone number with the +7 prefix, an image captcha code and
 * an SMS code, and reports each user action to the host's ClickListenerInterface. initView, run
 * from onCreate, wires the views and starts a spinning animation on the captcha image. The spinner
 * runs until the host delivers a bitmap through setImgcode or gives up with setImgGone. Three
 * listeners guard the phone field: a TextWatcher keeps the text starting with "+7" and strips
 * duplicated prefixes, a focus listener stores the raw number in smsPhoneNum and reformats it for
 * display, and a key listener resets the field on delete.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.LogUtil;

public class RegisterDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private RelativeLayout cancel,back;
    private TextView messagecodeBtn,nextBtn,agreementText,
            agreementText1,agreementText1A,globalroaming;
    private ImageView imagecodeImg,imagecodeRefreshImg;
    private EditText usernameEdit,imagecodeEdit,messagecodeEdit;
    /**
     * Last captcha bitmap given to setImgcode; the image itself is shown through imagecodeImg.
     */
    private Bitmap bitmap;
    private String username = "";
    private String messagecode = "";
    private String imagecode = "";
    /**
     * Phone text captured when the field last lost focus, before display formatting. It stays
     * empty until the first focus loss and is what the button handlers hand over as username.
     */
    private String smsPhoneNum = "";
    private Boolean Checked = true;
    private CheckBox agreementImg;

    /**
     * Callbacks for every button. After doImageCode asks for a new captcha, the spinner keeps
     * turning until the host calls setImgcode or setImgGone.
     */
    public interface ClickListenerInterface {
        public void doCancel();

        public void doBack();

        public void doImageCode();

        public void doMessageCode(String phone, String smsPhoneNum, String imagecode);

        public void doNextBtn(String phone, String smsPhoneNum, String imagecode, String messagecode, Boolean checked);

        public void doAgreementText();

        public void doAgreementText1();
    }


    public RegisterDialog(Context context){
        super(context, R.style.dialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.registerdialog, null);
        this.setContentView(view);

        cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        back = (RelativeLayout) view.findViewById(R.id.back);
        messagecodeBtn = (TextView) view.findViewById(R.id.messagecode_btn);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        agreementText = (TextView) view.findViewById(R.id.agreementText);
        agreementText1 = (TextView) view.findViewById(R.id.agreementText1);
        agreementText1A = (TextView) view.findViewById(R.id.agreementText1A);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        globalroaming = (TextView) view.findViewById(R.id.globalroaming);
        agreementImg = (CheckBox) view.findViewById(R.id.agreementImg);
        imagecodeImg = (ImageView) view.findViewById(R.id.imagecode_img);
        imagecodeRefreshImg = (ImageView) view.findViewById(R.id.imagecode_refresh_img);
        usernameEdit = (EditText) view.findViewById(R.id.username_edit);
        imagecodeEdit = (EditText) view.findViewById(R.id.imagecode_edit);
        messagecodeEdit = (EditText) view.findViewById(R.id.messagecode_edit);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
        imagecodeImg.setOnClickListener(this);
        imagecodeRefreshImg.setOnClickListener(this);
        messagecodeBtn.setOnClickListener(this);
        agreementText1.setOnClickListener(this);
        agreementText1A.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // setFlags replaces the paint flags with the underline flag, so the two agreement links
        // render underlined.
        agreementText1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText1A.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The captcha image spins from the start as a loading indicator, until stopAnimation
        // clears it when a bitmap or the refresh icon is set.
        rotate = AnimationUtils.loadAnimation(context, R.drawable.rotate_anim);
        imagecodeImg.setAnimation(rotate);
        if (rotate != null) {
            imagecodeImg.startAnimation(rotate);
        }

        agreementImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //checkbox状态改变后的响应
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked){
                    agreementImg.setChecked(true);
                    Checked = false;
                }else{
                    agreementImg.setChecked(false);
                    Checked = true;
                }
            }
        });

        // Width fixed at 300 dp through dp2px; gravity is left to the dialog style here.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        this.context.getResources().getDisplayMetrics();
        lp.width = dp2px(900/3);

        window.setAttributes(lp);

        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads focus from the field itself, so the body runs only when focus has left the
                // field.
                if (!usernameEdit.hasFocus()){
                    // The formatted 17-character text is only shown; the raw number stays.
                    if (usernameEdit.length() != 17) {
                        smsPhoneNum = usernameEdit.getText().toString();
                    }
                    // A 12-character value is "+7" plus ten digits. For example, "+79991234567"
                    // splits into "999", "123", "45" and "67" and is shown as "+7(999) 123-45-67",
                    // while the raw value stays in smsPhoneNum.
                    if (12 == smsPhoneNum.length()){
                        // The formatted text is 17 characters, so the limit is raised from 12
                        // before setText, or the filter would cut it. The watcher then sees length
                        // 17 with "(" at index 2, which matches no branch, so the formatting
                        // survives.
                        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        String s1 = smsPhoneNum.substring(2, 5);
                        String s2 = smsPhoneNum.substring(5, 8);
                        String s3 = smsPhoneNum.substring(8,10);
                        String s4 = smsPhoneNum.substring(10, 12);
                        usernameEdit.setText("+7" + "(" + s1 + ") " + s2 + "-" + s3 + "-" + s4);
                    }
                }
            }
        });

        //按下删除键时，将输入框重置为 +7
        usernameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete press, wherever the cursor is, replaces the whole number with "+7",
                // puts the cursor after it and restores the 17 limit.
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    usernameEdit.setText("+7");
                    usernameEdit.setSelection(usernameEdit.length());
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                }
                // Returning false leaves the event unconsumed, so the field's own key handling
                // still runs.
                return false;
            }
        });

        //文字输入变更
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取输入框中的内容
                String phone = s.toString();
                // Once past 11 characters the limit drops to 12, the length of "+7" plus ten
                // digits.
                if (phone.length() > 11){
                    usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
                // An empty or one-character field, for example after deleting, is reset to "+7",
                // so the prefix cannot be removed.
                if (phone.length() <= 1) {
                    if (!"+7".equals(phone)) {
                        usernameEdit.setText("+7" + phone);
                        usernameEdit.setSelection(usernameEdit.length());
                    }
                } else if (phone.length() > 13){
                    String s1 = phone.substring(2, 4);
                    String s2 = phone.substring(2, 3);
                    if ("+7".equals(s1)){
                        usernameEdit.setText("+7" + phone.substring(4,14));
                    }else if ("+8".equals(s1)){
                        usernameEdit.setText("+7" + phone.substring(4,14));
                    }else if ("+".equals(s2)){
                        usernameEdit.setText("+7" + phone.substring(3,13));
                    }
                    LogUtil.e("第3 4位 " + s1 + ".........第3位：" + s2);
                }else if (phone.length() == 13){
                    String s2 = phone.substring(2, 3);
                    if ("8".equals(s2)){
                        usernameEdit.setText("+7" + phone.substring(3,13));
                    }else if ("+".equals(s2)){
                        usernameEdit.setText("+7" + phone.substring(3,13));
                    }
                }else if (phone.length() > 3){
                    //长度只有 13>s>3
                    String s1 = phone.substring(2, 4);
                    String s2 = phone.substring(2, 3);
                    LogUtil.e("长度只有 13>s>3  第3 4位 " + s1 + ".........第3位：" + s2);
                    if ("+7".equals(s1)){
                        usernameEdit.setText("+7" + phone.substring(4, phone.length()));
                    }else if ("+".equals(s2)){
                        usernameEdit.setText("+7" + phone.substring(3, phone.length()));
                    }
                }else if (phone.length() > 2){
                    //长度为 3
                    String s2 = phone.substring(2, 3);
                    LogUtil.e("长度只有 3>s>2" + "......" + "第3位：" + s2);
                    if ("+".equals(s2)){
                        usernameEdit.setText("+7" + phone.substring(3, phone.length()));
                    }
                }
            }
        });
    }

    /**
     * Clears the spinner only if an animation was loaded; callers then replace the image.
     */
    private void stopAnimation() {
        if (rotate != null) {
            imagecodeImg.clearAnimation();
        }
    }

    /**
     * Spinner animation shared by initView, the captcha click handler and stopAnimation.
     */
    Animation rotate;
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
            // Asks the host for a new captcha, shows the refresh icon and restarts the spinner,
            // which runs until a new bitmap or setImgGone arrives.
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
            case R.id.agreementText1:
                clickListenerInterface.doAgreementText();
                break;
            case R.id.agreementText1A:
                clickListenerInterface.doAgreementText1();
                break;
            case R.id.agreementText:
                clickListenerInterface.doAgreementText();
                break;
            // Passes the visible field text, the stored smsPhoneNum and the typed captcha, in that
            // order.
            case R.id.messagecode_btn:
                username = smsPhoneNum;
                imagecode = imagecodeEdit.getText().toString();
                clickListenerInterface.doMessageCode(usernameEdit.getText().toString(), username, imagecode);
                break;
            // Passes the visible field text, smsPhoneNum, the captcha, the SMS code and the
            // Checked flag, in that order.
            case R.id.next_btn:
                username = smsPhoneNum;
                messagecode = messagecodeEdit.getText().toString();
                imagecode = imagecodeEdit.getText().toString();
                clickListenerInterface.doNextBtn(usernameEdit.getText().toString(), username, imagecode, messagecode, Checked);
                break;
        }
    }


    /**
     * Stops the spinner before showing the bitmap, so the new image is not left rotating.
     */
    public void setImgcode(Bitmap bitmap){
        this.bitmap = bitmap;
        stopAnimation();
        imagecodeImg.setImageBitmap(bitmap);
    }

    /**
     * Used when no captcha can be shown: stops the spinner and leaves the refresh icon, which the
     * user can tap to request another.
     */
    public void setImgGone() {
        stopAnimation();
        imagecodeImg.setImageResource(R.drawable.image_ja_refresh);
    }

    /**
     * Replaces the SMS button label with the given text, for example a countdown.
     */
    public void MessageCode(String time){
        messagecodeBtn.setText(time);
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
