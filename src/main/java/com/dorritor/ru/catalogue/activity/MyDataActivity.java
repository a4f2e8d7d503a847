/*
 * Shows the signed-in member's profile and saves changes to it on the server. On creation,
 * process() reads the cached address and gender, shows or hides the phone row, and starts loading
 * the province list. The first onResume and every later onRestart reload the profile into the text
 * views. Birthday and province are edited here and saved at once through confirm(), which sends
 * whatever the text views show. Nickname, gender, phone and city are edited in other activities. A
 * rejected session sends the user either to the web login page or to the shop page, and closes
 * this screen.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.adapter.NumericWheelAdapter;
import com.dorritor.ru.catalogue.bean.AddressBean;
import com.dorritor.ru.catalogue.bean.BindBean;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.bean.UserBean;
import com.dorritor.ru.catalogue.bean.WheelBean;
import com.dorritor.ru.catalogue.common.AddressDialogEN;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.httptools.HttpUtils;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.dorritor.ru.catalogue.view.DateDialog;
import com.dorritor.ru.catalogue.view.OnWheelChangedListener;
import com.dorritor.ru.catalogue.view.WheelView;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 个人资料
 */
public class MyDataActivity extends UniqloBaseActivity implements View.OnClickListener {

    private TextView leftBtn, title, rightBtn;
    private RelativeLayout leftBack, phoneLayout;
    private RelativeLayout nikeLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout birthLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout lxLayout;
    private TextView firstName, birthday_text;
    private Button editPsd, loginOut;
    private TextView gender_txt, phone_txt, address_text, lx_text;
    private String nick;
    /**
     * Starts as the address cached in UserHelper and is overwritten with the province name picked
     * in the address dialog; confirm() reads the address from UserHelper, not from this field.
     */
    private String address = "";
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private DateDialog dialog;
    /**
     * Set by the birthday dialog's confirm button only when the chosen date is not after today;
     * reset to false once the date is accepted.
     */
    private boolean isTrue = false;
    private String gender = "";
    private String nike = "";
    /**
     * Holds the last selection from the province picker, which is passed back to the picker as its
     * starting selection.
     */
    private WheelBean bean;
    private CustomDialog msimpleDialog = null;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String provinceId;
    /**
     * Holds the province id chosen in the picker (null until the picker has been used) and is
     * passed to LxCityActivity as "provinceId".
     */
    private String cityId;
    private String areaId;
    /**
     * One-shot flag, so onResume fetches the profile only on the first resume; later returns are
     * handled by onRestart.
     */
    private boolean isFrash = true;
    private String openId;

    @Override
    protected void process(Bundle arg0) {

        // phoneLayout is used below, so the views must already have been bound by initPageView()
        // before this runs.
        address = UserHelper.getInstance(this).getAddress();
        bean = new WheelBean();

        // The phone row is hidden when the oauth login flag is "0" and shown for any other value.
        if ("0".equals(UserHelper.getInstance(this).getOauthLogin())) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
        }
        gender = UserHelper.getInstance(this).getGender();
        // Starts the asynchronous province download; until it finishes, provinceListInfo stays an
        // empty list.
        CityData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Runs whenever the user comes back from another activity, such as the editor screens, so
        // the profile is fetched again whenever the session is still valid.
        if (UserHelper.getInstance(MyDataActivity.this).isLogin()) {
            requestPersonInfo();
        } else {
            showToast(getString(R.string.LoginInvalid));
            String info = SharePreferenceHelper.getLoginInfo(MyDataActivity.this);
            String phone = "";
            String psw = "";

            // Login info is stored as phone and password joined by "&Login&"; split keeps an empty
            // password that follows the separator.
            if ("" != info && info.indexOf("&Login&") != -1) {
                String[] datas = info.split("&Login&", -1);
                if (datas != null && datas.length != 0) {
                    phone = datas[0];
                    psw = datas[1];
                }
            }

            // The web login page receives the stored phone and password so it can prefill them;
            // the local login state is cleared only after the login page has been started.
            Intent loginIntent = new Intent();
            loginIntent.setClass(MyDataActivity.this, SuperWebviewLoginActivity.class);
            loginIntent.putExtra("startUrl", "file:///android_asset/widget/html/login_win.html");
            loginIntent.putExtra("ecid", "");
            loginIntent.putExtra("env", "");
            loginIntent.putExtra("isWebLogin", "true");
            loginIntent.putExtra("phone", phone);
            loginIntent.putExtra("psw", psw);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(loginIntent);
            UserHelper.getInstance(this).loginOut();
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request so that a failing or slow request is not repeated
        // on the next resume.
        if (isFrash) {
            isFrash = false;
            requestPersonInfo();
        }

    }

    @Override
    protected void initPageView() {
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.personalData));
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setPadding(0, 0, 20, 0);
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        nikeLayout = (RelativeLayout) findViewById(R.id.nikeLayout);
        genderLayout = (RelativeLayout) findViewById(R.id.genderLayout);
        birthLayout = (RelativeLayout) findViewById(R.id.birthLayout);
        cityLayout = (RelativeLayout) findViewById(R.id.cityLayout);
        lxLayout = (RelativeLayout) findViewById(R.id.lxLayout);
        phoneLayout = (RelativeLayout) findViewById(R.id.phoneLayout);
        firstName = (TextView) findViewById(R.id.firstName);
        birthday_text = (TextView) findViewById(R.id.birthday_txt);
        editPsd = (Button) findViewById(R.id.editPsd);
        loginOut = (Button) findViewById(R.id.loginOut);
        gender_txt = (TextView) findViewById(R.id.gender_txt);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
        address_text = (TextView) findViewById(R.id.address_text);
        lx_text = (TextView) findViewById(R.id.lx_text);
    }

    @Override
    protected void initPageViewListener() {
        nikeLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        editPsd.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        lxLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }


    /**
     * Posts an empty parameter map; the result code decides the outcome. "0" fills the views,
     * "10000" or a message containing the login-expired text logs out locally and opens the shop
     * web page, and any other result shows the server message in an alert.
     */
    public void requestPersonInfo() {
        HashMap<String, String> params = new HashMap<String, String>();

        requestNetData(new CommonNetHelper(this, "https://event-ru.shop.example/ru/ru_cms_api/api/member/getUserInfo", params, new UserBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object obj) {
                        UserBean userBean = (UserBean) obj;
                        if ("0".equals(userBean.getResult())) {
                            showPersonInfo(userBean);
                        } else if ("10000".equals(userBean.getResult())) {
                            showToast(getString(R.string.LoginInvalid));
                            UserHelper.getInstance(MyDataActivity.this).loginOut();

                            Intent intent = new Intent(MyDataActivity.this, WebViewContentActivity.class);
                            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(MyDataActivity.this) + "&version=1.6.0.0&type=android");
                            intent.putExtra("code", "0");
                            intent.putExtra("title", getString(R.string.ShoppingMall));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            MyDataActivity.this.finish();
                        } else if (userBean.getMessage() != null && userBean.getMessage().contains("登录已失效")) {
                            showToast(getString(R.string.LoginInvalid));
                            UserHelper.getInstance(MyDataActivity.this).loginOut();

                            Intent intent = new Intent(MyDataActivity.this, WebViewContentActivity.class);
                            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(MyDataActivity.this) + "&version=1.6.0.0&type=android");
                            intent.putExtra("code", "0");
                            intent.putExtra("title", getString(R.string.ShoppingMall));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            MyDataActivity.this.finish();
                        } else {
                            DialogTools.getInstance().showOneButtonAlertDialog(userBean.getMessage(), MyDataActivity.this, true, false);
                        }
                        // Runs after every branch, so the loading dialog is closed on success and
                        // on error codes alike.
                        DialogTools.getInstance().dismissLoadingdialog();
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true));

    }

    /**
     * Expects getUserInfo() to be non-null; the gender is shown as the text the server returns,
     * and genderIn() later maps that text back to a code.
     */
    public void showPersonInfo(UserBean bean) {

        phone_txt.setText(bean.getUserInfo().getPhone());
        firstName.setText(bean.getUserInfo().getFirstName());
        gender_txt.setText(bean.getUserInfo().getGender());
        String birthDay = bean.getUserInfo().getBirthday();
        // 01-01-1900 表示未设置生日
        if ("01-01-1900".equals(birthDay)) {
            birthDay = "";
        }
        birthday_text.setText(birthDay);
        // 州
        address_text.setText(bean.getUserInfo().getProvince());
        // 城市
        lx_text.setText(bean.getUserInfo().getCity());
        // Caches the WeChat member id in UserHelper, outside this screen.
        UserHelper.getInstance(this).setWechatMemberId(bean.getUserInfo().getWechatMemberID());

    }


    /**
     * Handles the update response. "0" needs no action because the views already show the saved
     * values. "10000" sends the user to the web login page with the stored credentials and ends
     * the session. Any other result shows the server message without closing this screen.
     */
    public void confirmSuccess(CommonBean obj) {
        DialogTools.getInstance().dismissLoadingdialog();

        if ("0".equals(obj.getResult())) {
            // 保存成功，无需处理
        } else if ("10000".equals(obj.getResult())) {
            showToast(getString(R.string.LoginInvalid));
            String info = SharePreferenceHelper.getLoginInfo(this);
            String phone = "";
            String psw = "";

            if ("" != info && info.indexOf("&Login&") != -1) {
                String[] datas = info.split("&Login&", -1);
                if (datas != null && datas.length != 0) {
                    phone = datas[0];
                    psw = datas[1];
                }
            }

            Intent loginIntent = new Intent();
            loginIntent.setClass(this, SuperWebviewLoginActivity.class);
            loginIntent.putExtra("startUrl", "file:///android_asset/widget/html/login_win.html");
            loginIntent.putExtra("ecid", "");
            loginIntent.putExtra("env", "");
            loginIntent.putExtra("phone", phone);
            loginIntent.putExtra("psw", psw);
            loginIntent.putExtra("isWebLogin", "true");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(loginIntent);
            UserHelper.getInstance(this).loginOut();
            finish();
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog(obj.getMessage(), this, false, false);
        }

    }

    /**
     * The payload is built from the displayed text, so the views are the single source of the
     * saved values. All fields are resent on every save, even when only the birthday or province
     * changed.
     */
    public void confirm() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("address", UserHelper.getInstance(this).getAddress());
        params.put("province", address_text.getText().toString());
        params.put("city", lx_text.getText().toString());
        params.put("birthday", birthday_text.getText().toString());
        params.put("firstName", firstName.getText().toString());
        // The shown gender text is converted to the server code by genderIn(), so the text must
        // match one of the gender string resources.
        params.put("gender", genderIn(gender_txt.getText().toString()));

        requestNetData(new CommonNetHelper(MyDataActivity.this, "https://event-ru.shop.example/ru/ru_cms_api/api/member/updateUserinfo", params, new CommonBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object obj) {
                        confirmSuccess((CommonBean) obj);
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true));
    }

    /**
     * Example: the female resource text gives "1" and the secrecy text gives "2"; male text, empty
     * text or any other text all give "0".
     */
    public String genderIn(String sex) {
        String genderCode = "0";
        // Compares with the localized male, female and secrecy strings, so the gender text must be
        // one of those resources for the mapping to work.
        if (this.getString(R.string.male).equals(sex) || this.getString(R.string.male) == sex) {
            genderCode = "0";
        } else if (this.getString(R.string.female).equals(sex) || this.getString(R.string.female) == sex) {
            genderCode = "1";
        } else if (this.getString(R.string.secrecy).equals(sex)) {
            genderCode = "2";
        } else {
            genderCode = "0";
        }
        return genderCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.editPsd:
                startActivity(new Intent().setClass(MyDataActivity.this, EditPassWordActivity.class));
                break;
            case R.id.nikeLayout:
                // Each editor receives all current profile values, probably so it can resubmit the
                // whole profile. On return, onRestart reloads the profile when the session is
                // still valid.
                Intent intent = new Intent().setClass(MyDataActivity.this, EditNikeActivity.class);
                intent.putExtra("nike", firstName.getText().toString());
                intent.putExtra("gender", gender_txt.getText().toString());
                intent.putExtra("birthday", birthday_text.getText().toString());
                intent.putExtra("province", address_text.getText().toString());
                intent.putExtra("city", lx_text.getText().toString());
                startActivityForResult(intent, 1002);
                break;
            case R.id.genderLayout:
                Intent intentgender = new Intent().setClass(MyDataActivity.this, EditGenderActivity.class);
                intentgender.putExtra("nike", firstName.getText().toString());
                intentgender.putExtra("gender", gender_txt.getText().toString());
                intentgender.putExtra("birthday", birthday_text.getText().toString());
                intentgender.putExtra("province", address_text.getText().toString());
                intentgender.putExtra("city", lx_text.getText().toString());
                startActivityForResult(intentgender, 1002);
                break;

            case R.id.phoneLayout:
                // Passes the currently shown phone number as the old number for the binding
                // screen.
                startActivity(new Intent(this, EditBindingActivity.class).putExtra("oldTel", phone_txt.getText().toString()));
                break;
            case R.id.birthLayout:
                showDateTimePicker();

                break;
            case R.id.leftBack:
                // The activity finishes first, and then the soft keyboard is hidden if any view
                // still has focus and a window token.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.loginOut:
                requestLogout();

                break;
            case R.id.cityLayout:
                // The picker receives the previous selection and the province list loaded by
                // CityData(); it works from an empty list if the download has not finished.
                AddressDialogEN.getInstance(this).showAddressPicker(new AddressDialogEN.AddressResult() {
                    @Override
                    public void result(WheelBean bean) {

                        MyDataActivity.this.bean = bean;
                        address = bean.provinceName;
                        cityId = bean.provinceId;
                        address_text.setText(bean.provinceName);
                        LogUtil.e("aaa", "provinceName：" + address + "...........provinceId：" + bean.provinceId);
                        // A province choice is saved immediately; the text view is updated first
                        // because confirm() reads the province from address_text.
                        confirm();
                    }

                }, bean, MyDataActivity.this, provinceListInfo);
                break;
            case R.id.lxLayout:
                Intent intentlx = new Intent().setClass(MyDataActivity.this, LxCityActivity.class);
                intentlx.putExtra("nike", firstName.getText().toString());
                intentlx.putExtra("gender", gender_txt.getText().toString());
                intentlx.putExtra("birthday", birthday_text.getText().toString());
                intentlx.putExtra("province", address_text.getText().toString());
                // cityId holds the province id from the picker in this session, not a city id, and
                // stays null if no province was picked since the activity started.
                intentlx.putExtra("provinceId", cityId);
                intentlx.putExtra("city", lx_text.getText().toString());
                startActivity(intentlx);

                break;

            default:
                break;
        }
    }

    /**
     * Static, so the value is shared by all instances; END_YEAR is overwritten with the current
     * year each time the picker opens, which caps the year wheel at this year.
     */
    private static int START_YEAR = 1900, END_YEAR = 2100;


    /**
     * @note 生日选择
     */
    private void showDateTimePicker() {
        // Today's year, month and day are used only when the shown birthday does not split into
        // three parts.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        END_YEAR = year;
        // Months with 31 days and months with 30 days, kept as strings because they are compared
        // with String.valueOf of the month number; February falls through to the leap-year check.
        String[] big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] little = {"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(big);
        final List<String> list_little = Arrays.asList(little);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout, null);


        // The shown birthday is expected in day-month-year order separated by dashes; when it is
        // empty, the default date in the code is used. Integer.parseInt throws if any part is not
        // numeric.
        String datas = birthday_text.getText().toString().trim();
        String[] splitBirth = null;
        if (datas == null || "".equals(datas)) {
            datas = "01-01-2000";
            splitBirth = datas.split("-");
        } else {
            splitBirth = datas.split("-");
        }

        // 年
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);

        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel(getString(R.string.year));// 添加文字
        int finalYear = 0;
        if (splitBirth != null && splitBirth.length == 3) {
            finalYear = Integer.parseInt(splitBirth[2]);
        } else {
            finalYear = year;
        }
        // Wheel items are indexed from START_YEAR, so year 1985 becomes index 85.
        wv_year.setCurrentItem(finalYear - START_YEAR);// 初始化时显示的数据

        // 月
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);

        wv_month.setLabel(getString(R.string.month));
        int finalMonth = 0;
        if (splitBirth != null && splitBirth.length == 3) {
            // The month wheel shows 1 to 12, but indices start at 0, so month 3 becomes index 2.
            finalMonth = Integer.parseInt(splitBirth[1]) - 1;
        } else {
            finalMonth = month;
        }
        wv_month.setCurrentItem(finalMonth);


        // 日
        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        int m = wv_month.getCurrentItem() + 1;
        int y = wv_year.getCurrentItem() + START_YEAR;
        if (list_big.contains(String.valueOf(m))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(m))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel(getString(R.string.day));

        int finalDay = 0;
        if (splitBirth != null && splitBirth.length == 3) {
            finalDay = Integer.parseInt(splitBirth[0]);
        } else {
            finalDay = day;
        }
        // Day wheel index is the day minus one.
        wv_day.setCurrentItem(finalDay - 1);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            // Rebuilds the day wheel when the year moves, since only February's length depends on
            // the year. Example: day 29 of February, with the year moved to a non-leap year, gives
            // day_num 29 > 28, so the selection jumps to index 0, the first day, rather than to
            // the last day.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = wv_year.getCurrentItem() + START_YEAR;
                int month_num = wv_month.getCurrentItem() + 1;
                int day_num = wv_day.getCurrentItem() + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    if (day_num == 31) {
                        wv_day.setCurrentItem(0, true);
                    }
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        if (day_num > 29) {
                            wv_day.setCurrentItem(0, true);
                        }
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        if (day_num > 28) {
                            wv_day.setCurrentItem(0, true);
                        }
                    }
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            // Same rebuild as the year listener, driven by the month. Example: day 31, with the
            // month moved to 4, is in the 30-day list, so the day resets to index 0; moving to a
            // 31-day month keeps the day.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = wv_year.getCurrentItem() + START_YEAR;
                int month_num = wv_month.getCurrentItem() + 1;
                int day_num = wv_day.getCurrentItem() + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    if (day_num == 31) {
                        wv_day.setCurrentItem(0, true);
                    }

                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        if (day_num > 29) {
                            wv_day.setCurrentItem(0, true);
                        }
                    } else {

                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        if (day_num > 28) {
                            wv_day.setCurrentItem(0, true);
                        }
                    }
                }
            }
        };

        // The listeners are attached only after the initial positions and day range have been set.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        // 根据屏幕宽度指定选择器字体的大小
        int textSize = 0;
        // Font size by screen width in pixels. Example: a 1080-pixel-wide screen is at least 1000
        // but below 1440, so it gets 60.
        if (mDisplayMetrics.widthPixels >= 1440) {
            textSize = 70;
        } else if (mDisplayMetrics.widthPixels >= 1000) {
            textSize = 60;

        } else if (mDisplayMetrics.widthPixels >= 640) {
            textSize = 40;

        } else if (mDisplayMetrics.widthPixels >= 480) {
            textSize = 30;
        } else {
            textSize = 20;

        }
        wv_day.TEXT_SIZE = textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;

        // The left button closes the dialog without saving anything.
        dialog = new DateDialog(this, view, R.style.date_dialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 监听Dialog的PositiveButton点击事件
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formatting with "00" and parsing back yields plain month and day numbers, so
                // month 3 compares as 3.
                DecimalFormat twoDecimalFormat = new DecimalFormat("00");
                int year1 = wv_year.getCurrentItem() + START_YEAR;
                int month1 = Integer.parseInt(twoDecimalFormat.format(wv_month.getCurrentItem() + 1));
                int day1 = Integer.parseInt(twoDecimalFormat.format(wv_day.getCurrentItem() + 1));
                Calendar c = Calendar.getInstance();
                int year2 = c.get(Calendar.YEAR);
                int month2 = c.get(Calendar.MONTH) + 1;
                int day2 = c.get(Calendar.DAY_OF_MONTH);
                // 生日不能晚于今天
                if (year1 < year2 || year1 == year2) {
                    if (year1 == year2) {

                        if (month1 < month2 || month1 == month2) {

                            if (month1 == month2) {

                                if (day1 < day2 || day1 == day2) {
                                    isTrue = true;
                                }
                            } else {
                                isTrue = true;
                            }

                        }

                    } else {
                        isTrue = true;
                    }

                }
                if (isTrue) {
                    // 设置生日
                    String date = twoDecimalFormat.format(wv_day.getCurrentItem() + 1) + "-" + twoDecimalFormat.format(wv_month.getCurrentItem() + 1) + "-" + (wv_year.getCurrentItem() + START_YEAR);
                    birthday_text.setText(date);
                    /*
                     * 改变生日后直接保存，所以这里手动调用confirm方法
                     */
                    if (!"".equals(date) && null != date) {
                        // The birthday is saved as soon as it is picked, and confirm() reads it
                        // back from birthday_text, so the text must be set first.
                        confirm();
                    }
                    isTrue = false;
                    dialog.dismiss();
                } else {
                    showToast(getString(R.string.greaterThanNew));
                }
            }
        });


    }

    /**
     * The local logout in logout() runs on any success response, whatever result code the server
     * returns.
     */
    public void requestLogout() {

        HashMap<String, String> params = new HashMap<String, String>();
        requestNetData(new CommonNetHelper(this, "https://event-ru.shop.example/ru/ru_cms_api/api/member/loginout", params, new BindBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object obj) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        logout();
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true));

    }

    /**
     * Clears the local login state and removes session and persistent WebView cookies so web pages
     * no longer carry the old session. It then opens the shop web page and closes this screen.
     */
    public void logout() {

        UserHelper.getInstance(this).loginOut();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        // 跳转到购物商城
        Intent intent = new Intent(this, WebViewContentActivity.class);
        intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(this) + "&version=1.6.0.0&type=android");
        intent.putExtra("code", "0");
        intent.putExtra("title", getString(R.string.ShoppingMall));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        MyDataActivity.this.finish();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mydata;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        // Returns null, so no tab bar helper is supplied for this screen.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list handed to the address picker; setInfo() replaces it with the parsed province list
     * once the download finishes.
     */
    List<AddressBean> provinceListInfo = new ArrayList<AddressBean>();
    /**
     * Raw JSON body written by the download callback and read by the handler when message 1002
     * arrives.
     */
    public String CityDataInfo = "";
    /**
     * Parsed provinces are appended here; it is filled once per activity instance because
     * CityData() is only called from process().
     */
    List<AddressBean> provinceList = new ArrayList<AddressBean>();

    private void CityData() {
        // Success posts message 1002 with the body stored in CityDataInfo, and failure posts 1000;
        // parsing happens in the handler rather than in the callback.
        HttpUtils.doGETHttpReqeust("https://www.shop.example/ru/estore/data/ru_RU/provinces.json", "", this, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("onSuccess: " + result);
                CityDataInfo = result;
                handler.sendEmptyMessage(1002);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                LogUtil.e("onFailure: " + e.getMessage());
                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs messages
     * on the main thread's looper. Message 1000 has no case and leaves the province list empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // Feature.OrderedField keeps the keys in file order, so the picker lists
                    // provinces in the order of the JSON. Each key becomes the id, and its value's
                    // text becomes the name.
                    JSONObject jsonObject = JSON.parseObject(CityDataInfo, Feature.OrderedField);
                    for (String key : jsonObject.keySet()) {
                        AddressBean provinceBean = new AddressBean();
                        provinceBean.setName(jsonObject.get(key).toString());
                        provinceBean.setId(key);
                        provinceList.add(provinceBean);
                        LogUtil.e("aaaaa", "key:" + key + "..........value:" + jsonObject.get(key).toString());
                    }
                    LogUtil.e("aaaaa", "provinceList:" + provinceList.toString());
                    setInfo(provinceList);

                    break;

            }
        }
    };

    /**
     * Stores the reference rather than a copy, so the picker sees the same list object that the
     * handler filled.
     */
    public void setInfo(List<AddressBean> provinceListInfo){
        this.provinceListInfo=provinceListInfo;
    }

}
