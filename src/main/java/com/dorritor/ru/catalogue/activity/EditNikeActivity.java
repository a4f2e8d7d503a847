/*
 * Edits the user's nickname and saves it in one update request, along with the other profile
 * fields taken from intent extras. Gender arrives as display text and is turned into its server
 * code for each request. The close icon empties the field, and OK hides the keyboard, rejects an
 * empty name and then sends the request. After a reply, a success closes the screen, an expired
 * login logs out and opens a local start page, and any other result shows the server message.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.HashMap;

public class EditNikeActivity extends UniqloBaseActivity implements
        View.OnClickListener {

    private RelativeLayout leftBack;
    private EditText nike_edit;
    private TextView leftBtn, rightBtn, title;
    private ImageView nikeClose;
    /**
     * All fields come from the intent. gender stays as display text until editNike converts it.
     */
    private String nickName = "", gender = "", birthday = "", province = "", city = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_editnike;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        nickName = getIntent().getStringExtra("nike");
        gender = getIntent().getStringExtra("gender");
        birthday = getIntent().getStringExtra("birthday");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        // The field is prefilled only for a non-empty nickname, and nike_edit must already be
        // found.
        if (nickName != null && !("").equals(nickName)) {
            nike_edit.setText(nickName);
        }
    }

    @Override
    protected void initPageView() {
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(getString(R.string.button_ok));
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.edit_nike));
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        nikeClose = (ImageView) findViewById(R.id.nikeClose);
        nike_edit = (EditText) findViewById(R.id.nike_edit);

    }

    @Override
    protected void initPageViewListener() {
        nikeClose.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftBack.setOnClickListener(this);
    }

    /**
     * @return void
     * @Description: 修改昵称
     */
    public void editNike() {
        HashMap<String, String> params = new HashMap<String, String>();
        // nickName is updated from the field in onClick just before this call.
        params.put("firstName", nickName);
        params.put("birthday", birthday);
        params.put("address", UserHelper.getInstance(EditNikeActivity.this).getAddress());
        // Unknown or null gender text is sent as "0".
        params.put("gender", genderIn(gender));
        params.put("province", province);
        params.put("city", city);
        CommonNetHelper net = new CommonNetHelper(EditNikeActivity.this, "https://api.store.example/ru/ru_cms_api/api/member/updateUserinfo", params, new CommonBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object object) {
                        updateUserInfoSuccess((CommonBean) object);
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo info) {

            }
        }, true);
        requestNetData(net);
    }

    /**
     * Maps display text to the server code: male "0", female "1", secrecy "2", and anything else,
     * null included, "0".
     */
    public String genderIn(String str) {
        if (getString(R.string.male).equals(str)) {
            return "0";
        } else if (getString(R.string.female).equals(str)) {
            return "1";
        } else if (getString(R.string.secrecy).equals(str)) {
            return "2";
        } else {
            return "0";
        }
    }

    public void updateUserInfoSuccess(CommonBean commonBean) {
        DialogTools.getInstance().dismissLoadingdialog();
        // "0" closes the screen. "10000" means the login expired. Any other result shows the
        // message and keeps the screen open.
        if ("0".equals(commonBean.getResult())) {
            finish();
        } else if ("10000".equals(commonBean.getResult())) {
            showToast(getString(R.string.LoginInvalid));
            UserHelper.getInstance(this).loginOut();
            // The expired-login page is a local asset, opened with empty ecid and env extras
            // before this screen closes.
            Intent myIntent = new Intent(this, SuperWebviewActivity.class);
            myIntent.putExtra("startUrl",
                    "file:///android_asset/widget/html/home_win.html");
            myIntent.putExtra("ecid", "");
            myIntent.putExtra("env", "");
            startActivity(myIntent);
            finish();
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog(
                    commonBean.getMessage(), EditNikeActivity.this, false,
                    false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBack:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // getCurrentFocus can return null when no view has focus, so the keyboard is
                    // hidden only when a focused view with a window token exists.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
                break;
            case R.id.nikeClose:
                // Only the field is cleared. nickName keeps its old value until OK is pressed.
                nike_edit.setText("");
                break;
            case R.id.rightBtn:
                UniqloTools.hideSoftKeyboard(EditNikeActivity.this, v);
                // A name of only spaces is not empty by length, so it is accepted.
                if (TextUtils.isEmpty(nike_edit.getText().toString())) {
                    showToast(getString(R.string.inputName));
                } else {
                    nickName = nike_edit.getText().toString();
                    editNike();
                }
                break;

            default:
                break;
        }
    }

    /**
     * matches() must cover the whole string, so the result is true only for ASCII letters: "Anna"
     * gives true, "Anna1" gives false. The empty string gives true because * allows zero letters,
     * and null throws.
     */
    public static boolean isEnglish(String charaString) {
        return charaString.matches("^[a-zA-Z]*");
    }
}
