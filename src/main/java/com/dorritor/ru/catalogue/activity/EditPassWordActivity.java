/*
 * Lets a logged-in user change their password. checkPsd validates the two fields, editPassWord
 * sends both passwords hashed to the member update endpoint, and editSuccess reacts to the
 * server's result code. On "0" it rewrites the remembered login entry with the new password when
 * the stored phone matches the current user, then logs out and opens the shop web view. On "10000"
 * it logs out the same way with an invalid-login toast, and any other code shows the server
 * message in a dialog. The show-password icon switches both fields between masked and visible
 * text, with the current state kept in isShowPass.
 */
package com.dorritor.ru.catalogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.HashMap;

public class EditPassWordActivity extends UniqloBaseActivity implements View.OnClickListener {

    private TextView leftBtn;
    private TextView title;
    private RelativeLayout leftBack;

    private EditText oldpsd_edit;//旧密码
    private EditText newpsd_edit;//新密码
    private Button ok_btn;//确定按钮
    private ImageView showpass;//显示 按钮
    /**
     * False means both fields are masked; each showpass click flips it, and the icon and input
     * types follow it.
     */
    private boolean isShowPass = false;//密码显示状态

    /**
     * Filled by checkPsd and read by editPassWord, so editPassWord relies on checkPsd having run
     * first.
     */
    private String oldPsd;//旧密码
    private String newPsd;//新密码

    @Override
    protected void process(Bundle savedInstanceState) {
        // Only logs the current user's phone; the views are bound in initPageView.
        LogUtil.e(".........."+UserHelper.getInstance(this).getPhone());
    }


    @Override
    protected void initPageView() {
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.SecurityCenter));
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);

        oldpsd_edit = (EditText) findViewById(R.id.oldpsd_edit);
        newpsd_edit = (EditText) findViewById(R.id.newpsd_edit);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        showpass = findViewById(R.id.showpass);
    }

    @Override
    protected void initPageViewListener() {
        leftBack.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        showpass.setOnClickListener(this);
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_editpsd;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        // Returns null: this screen supplies no tab bar helper.
        return null;
    }


    /**
     * 检查密码
     */
    public void checkPsd(){
        // Raw text with no trimming, so spaces count toward the length and the content checks
        // below.
        oldPsd= oldpsd_edit.getText().toString();

        newPsd= newpsd_edit.getText().toString();

        // Checks run in order and the first failure shows a single toast; the request is sent only
        // when every check passes.
        if(TextUtils.isEmpty(oldPsd)){//请输入旧密码
            showToast(getString(R.string.OldCode));

        }else if(TextUtils.isEmpty(newPsd)){
            showToast(getString(R.string.newCode));//请输入新密码
        }else if(newPsd.length()<6||newPsd.length()>20){
            showToast(getString(R.string.newCode1));//密码长度错误
        }else if(UniqloTools.isAllDigitStr(newPsd)){
            showToast(getString(R.string.newCode2));//密码只能是数字+字母
        }else if(oldPsd.equals(newPsd)){
            showToast(getString(R.string.newCode3));//新密码 与旧密码一致
        }else{
            editPassWord();
        }
    }

    /**
     * 修改密码
     */
    public void editPassWord(){
        HashMap<String,String> params = new HashMap<>();
        // The phone comes from UserHelper; editSuccess compares it with "+7" plus the stored
        // phone, so when they match it carries that prefix.
        params.put("userName", UserHelper.getInstance(this).getPhone());
        // Both passwords are hashed the same way: the MD5 of the password has a fixed suffix
        // appended, and that string is hashed again. Only the digests are sent.
        params.put("oldPassword",MD5Tools.encrypt(MD5Tools.encrypt(oldPsd)+"SALT_PLACEHOLDER"));
        params.put("password",MD5Tools.encrypt(MD5Tools.encrypt(newPsd)+"SALT_PLACEHOLDER"));

        // CommonNetHelper parses the reply into the new CommonBean and the success listener hands
        // it to editSuccess.
        requestNetData(new CommonNetHelper(this, "https://event-ru.store.example/ru/ru_cms_api/api/member/updatePassword", params, new CommonBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object successInfo) {
                editSuccess((CommonBean) successInfo);
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo failinfo) {

            }
        },true));
    }

    /**
     * 修改密码成功
     */
    public void editSuccess(CommonBean cb){
        // The loading dialog is dismissed first, whatever result code came back.
        DialogTools.getInstance().dismissLoadingdialog();
        if("0".equals(cb.getResult())) {
            // The entry is read in the "phone&Login&password" form that spLoginInfo writes.
            String sp = SharePreferenceHelper.getLoginInfo(EditPassWordActivity.this);

            if("" != sp && sp.indexOf("&Login&")!=-1) {
                // The -1 limit keeps trailing empty parts: "123&Login&" splits into "123" and "".
                String psd[] =sp.split("&Login&", -1);

                if(psd != null && psd.length != 0) {
                    // First part is the phone stored without its country prefix.
                    String storedPhone = psd[0];//存的不带区号 手机号

                    // Only updates the entry when it belongs to this user: a stored "123" matches
                    // a current phone "+7123".
                    if(UserHelper.getInstance(this).getPhone().equals("+7"+storedPhone)) {

                        // Rewrites the remembered entry with the field's current text, so the
                        // saved password matches the one just set.
                        spLoginInfo(storedPhone,newpsd_edit.getText().toString());

                    }else {
                        LogUtil.e("之前记录过手机号和现在的不一致");
                    }

                }else {
                    LogUtil.e("之前记录过的密码格式不正确");
                }
            }else {
                LogUtil.e("之前没记录过密码");
            }




            // Shows the server's message, then the session is ended even though the change
            // succeeded.
            showToast(cb.getMessage());
            String currentLanguage =UserHelper.getLanguage(this) ;
            UserHelper.getInstance(this).loginOut();


            Intent intent = new Intent(this, WebViewContentActivity.class);
            intent.putExtra("url", "https://m.store.example/ru/estore/" +
                    "?ecenv=&lang=" + currentLanguage + "&version=1.6.0.0&type=android");
            // Extras read by WebViewContentActivity: code "0" and the shop title.
            intent.putExtra("code", "0");
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // finish removes this screen so Back does not return to it after logout.
            finish();
        } else if("10000".equals(cb.getResult())){
            showToast(getString(R.string.LoginInvalid));
            UserHelper.getInstance(this).loginOut();

            String currentLanguage =UserHelper.getLanguage(this) ;
            Intent intent = new Intent(EditPassWordActivity.this, WebViewContentActivity.class);
            intent.putExtra("url", "https://m.store.example/ru/estore/" +
                    "?ecenv="+"" +"&lang=" + currentLanguage+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0");

            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }else {
            // Any other code leaves the screen open and shows the server message in a
            // single-button dialog, so the user can correct the input and retry.
            DialogTools.getInstance().showOneButtonAlertDialog(cb.getMessage(),EditPassWordActivity.this,false,false);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok_btn:
                checkPsd();
                break;

            case R.id.leftBack:
                // The activity finishes first; the keyboard is then hidden only if the IME is
                // active and a focused view still has a window token, which the nested null checks
                // guard.
                finish();
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Activity.INPUT_METHOD_SERVICE));
                if (manager.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.showpass:
                // Focus is cleared from both fields before their input type changes.
                oldpsd_edit.clearFocus();
                newpsd_edit.clearFocus();
                //设置密码 显示与否
                if(!isShowPass){
                    //显示密码
                    isShowPass = true;
                    showpass.setImageResource(R.drawable.showpass_yes);
                    // TYPE_CLASS_TEXT is combined with the visible variation; both fields always
                    // switch together so they stay in the same state.
                    newpsd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    oldpsd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else{
                    isShowPass = false;
                    showpass.setImageResource(R.drawable.showpass_no);
                    newpsd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    oldpsd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    /**
     * sp记录登录信息
     */
    private void spLoginInfo(String userName ,String psd) {
        // Must keep the "&Login&" separator that editSuccess splits on.
        SharePreferenceHelper.setLoginInfo(EditPassWordActivity.this, userName + "&Login&" + psd);
    }
}
