/*
 * Lets the user pick a city for their profile by typing in a search field. Each edit builds a city
 * query and posts it on a new worker thread (searchCities, then onResquest). The reply is stored
 * in cityinfoString and handed to the main-thread handler, which parses it and fills the result
 * list. Tapping a result, or going back with an empty field, calls editCity. editCity sends the
 * profile fields from the launching intent plus that city to the update-user-info endpoint. A "0"
 * reply closes the screen; "10000" logs out and opens the store web page.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.adapter.SeachCityAdapter;
import com.dorritor.ru.catalogue.bean.CityInfoBean;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.bean.SeachCityBean;
import com.dorritor.ru.catalogue.bean.respBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.HandeNetHeaderHelper;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;

public class LxCityActivity extends UniqloBaseActivity implements View.OnClickListener {
    private EditText editText;
    private RelativeLayout leftBack;
    private TextView leftBtn, title;
    private ArrayAdapter mAdapter;
    private List<String> mSearchList = new ArrayList<String>();
    private ListView searchLv;

    /**
     * Profile fields copied from the launching intent and sent back unchanged by editCity;
     * getStringExtra returns null for an absent extra, so these can become null despite the empty
     * initial values.
     */
    private String provinceId = "",nickName = "",gender = "",birthday = "",province = "",city = "";

    private ConnectNetHelper netHelper;
    /**
     * Created on the first non-empty search result and reused afterwards, so showCityName indexes
     * into the list last handed to it.
     */
    private SeachCityAdapter seachCityAdapter;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lxcity;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The nickname arrives under the extra key "nike", so the launching screen must put it
        // under that key.
        nickName = getIntent().getStringExtra("nike");
        gender = getIntent().getStringExtra("gender");
        birthday = getIntent().getStringExtra("birthday");

        province = getIntent().getStringExtra("province");
        provinceId = getIntent().getStringExtra("provinceId");

        city = getIntent().getStringExtra("city");

        // The prefilled city is set before initEdt adds the watcher, so showing it does not start
        // a search.
        if (city != null && !"".equals(city)) {//如果city不等于空，则设置默认城市
            editText.setText(city);
        }
        initEdt();//初始化输入框
    }

    @Override
    protected void initPageView(){
        editText = (EditText) findViewById(R.id.edt);
        searchLv = (ListView) findViewById(R.id.search_list_lv);
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.city1));
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);

    }
    @Override
    protected void initPageViewListener(){
        leftBack.setOnClickListener(this);
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Every text change either hides the result list or starts a new search; there is no delay or
     * minimum length between keystrokes and requests.
     */
    private void initEdt() {


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


                // Only the emptiness check uses the trimmed text; the raw text is sent, so "  "
                // hides the list while " Mos" searches for " Mos" with its leading space.
                if (s.toString().trim().isEmpty()) {
                    searchLv.setVisibility(View.GONE);
                } else {
                    startSearch(s.toString());
                }


            }
        });
    }


    //发送搜索请求
    private void startSearch(String key) {

        // The query is scoped to the province id from the intent, capped at 8 results and typed as
        // a city search; Gson turns the bean's fields into the JSON request body.
        SeachCityBean searchBean = new SeachCityBean();
        searchBean.setId(provinceId);
        searchBean.setLimit("8");
        searchBean.setQuery(key);
        searchBean.setType("city");
        Gson gson = new Gson();

        final String netdata = gson.toJson(searchBean);

        LogUtil.e("miao",netdata);
        searchCities(netdata);


    }
    /**
     * Shared between the worker thread, which writes it in SeachSuccess, and the main-thread
     * handler, which reads it.
     */
    private String cityinfoString;
    //在子线程中请求城市搜索结果
    public void searchCities(final String netdata) {

        // Each search runs on its own thread and nothing orders them, so the list ends up showing
        // whichever reply the handler processes last.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {

                    SeachSuccess(onResquest(netdata));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mThread.start();
    }
    /**
     * Blocks the calling thread; call only from a worker thread. Builds a fresh DefaultHttpClient
     * on every call, shut down once the body is read, and returns the whole body joined without
     * line breaks.
     */
    public String onResquest(String jsonString) throws IOException {
        // The environment value from UserHelper is only logged; the request URL does not depend on
        // it.
        String url = "https://d.shop.example/ru/estore/" + "hmall-sc-service/i/areaSearch/areaSearchList/ru_RU";
        String env = UserHelper.getInstance(this).getenv();
        LogUtil.e("env:"+env);
        HttpPost httpPost = new HttpPost(url);
        LogUtil.e("aaaa",url);

        // Headers from HandeNetHeaderHelper for this activity are set on the post before it is
        // executed.
        setHttpHeaders(httpPost, HandeNetHeaderHelper.getInstance().initHeader(LxCityActivity.this));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpPost.setEntity(new StringEntity(jsonString, "UTF-8"));

        // If execute throws, response stays null and the getEntity call below throws
        // NullPointerException, which searchCities catches.
        HttpResponse response = null;
        try {
            // execute blocks until the server answers; protocol and I/O errors are printed and
            // leave response null.
            response = httpClient.execute(httpPost);
            response.getAllHeaders();


        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.getStatusLine() != null) {
            response.getStatusLine().getStatusCode();
        }
        InputStream in = response.getEntity().getContent();
        BufferedReader bReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String s = "";
        StringBuffer buffer = new StringBuffer();
        while ((s = bReader.readLine()) != null) {
            buffer.append(s);

        }
        LogUtil.e("HttpData", "data:" + buffer.toString());
        // Each call builds its own client, so shutting down its connection manager here means no
        // connection is reused between searches.
        httpClient.getConnectionManager().shutdown();
        return buffer.toString();

    }

    /**
     * Copies each map entry onto the message with setHeader, which replaces any header already set
     * under the same name instead of adding a second one.
     */
    private void setHttpHeaders(AbstractHttpMessage httpMethod,
                                Map<String, String> httpHeaders) {
        // Set default headers.
        for (String key : httpHeaders.keySet()) {
            key = key.trim();
            httpMethod.setHeader(key, httpHeaders.get(key));
        }
    }
    /**
     * Runs on the worker thread; the reply is written before sendEmptyMessage, so the handler
     * reads this reply when the message arrives.
     */
    public void SeachSuccess(String reply) {

        cityinfoString = reply;
        handler.sendEmptyMessage(0);


    }
    /**
     * Created while the activity is constructed, so it runs on the main thread and may update the
     * list views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(android.os.Message message) {
            if (message.what == 0) {//解析搜索结果并显示
                LogUtil.e("cityinfoString:" + cityinfoString);
                // An empty reply is skipped; a reply that Gson cannot parse is dropped by the
                // empty catch, and the list stays as it was.
                if (!"".equals(cityinfoString)) {
                    try {
                        Gson gson = new Gson();
                        CityInfoBean cityInfoBean = gson.fromJson(cityinfoString, CityInfoBean.class);
                        // Only a success value equal to the string "true" updates the list.
                        if ("true".equals(cityInfoBean.getSuccess())) {
                            showSearchResult(cityInfoBean);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * An empty resp array hides the list; otherwise the adapter gets the new array and the list is
     * shown. Example: a first reply with 3 cities creates the adapter, then a reply with 0 cities
     * hides the list while the adapter still holds the 3 old entries.
     */
    private void showSearchResult(CityInfoBean bean) {

        if (seachCityAdapter == null) {
            if (bean.getResp().length > 0) {
                seachCityAdapter = new SeachCityAdapter(LxCityActivity.this);
                seachCityAdapter.setCityList(bean.getResp());
                searchLv.setAdapter(seachCityAdapter);
                searchLv.setVisibility(View.VISIBLE);
            } else {
                searchLv.setVisibility(View.GONE);
            }

        } else {
            if (bean.getResp().length > 0) {
                seachCityAdapter.setCityList(bean.getResp());
                searchLv.setAdapter(seachCityAdapter);
                seachCityAdapter.notifyDataSetChanged();
                searchLv.setVisibility(View.VISIBLE);
            } else {
                searchLv.setVisibility(View.GONE);
            }
        }

        // The click listener is replaced on every shown result; position is the row index in the
        // adapter's current array.
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击item上传城市名字
                    LogUtil.e("aaaaaaaaa","............"+position);
                showCityName(position);

            }
        });

    }

    /** Takes the city at position from the list that is shown. */
    private void showCityName(int position){
        // Picking a row saves that name through editCity at once; the text in the input field is
        // left unchanged.
        editCity(((respBean) seachCityAdapter.getItem(position)).getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//点击左上角返回键
            case R.id.leftBack:

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                // Hides the keyboard only when the input method is active and the focused view has
                // a window token to hide it from.
                if (imm.isActive()
                        && getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                if ("".equals(editText.getText().toString())) {//输入为空时提交空城市
                    editCity("");
                } else {
                    // Text that is not empty but was not picked from the list is not saved; the
                    // screen just closes.
                    finish();
                }

                break;
            case R.id.rightBtn:
                UniqloTools.hideSoftKeyboard(this, v);
                break;
            default:
                break;
        }
    }
    /**
     * Sends the whole profile, not only the city: gender goes through genderIn and the address
     * comes from UserHelper. The screen closes only when updateUserInfoSuccess sees result "0".
     */
    public void editCity(String city) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gender", genderIn(gender));
        map.put("firstName",nickName);
        map.put("birthday", birthday);
        map.put("province", province);
        map.put("city", city);
        map.put("address", UserHelper.getInstance(this).getAddress());

        CommonNetHelper helper = new CommonNetHelper(this, "https://event.shop.example/ru/ru_cms_api/api/member/updateUserinfo",
                map, new CommonBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object object) {
                        CommonBean bean = (CommonBean) object;
                        updateUserInfoSuccess(bean);
                    }
                }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo arg0) {
            }
        }, true);
        requestNetData(helper);


    }

    /**
     * Result "0" closes the screen; "10000" means the login is no longer valid, so the user is
     * logged out and sent to the store web page. Any other result shows the server message in a
     * one-button dialog.
     */
    public void updateUserInfoSuccess(CommonBean bean) {

        DialogTools.getInstance().dismissLoadingdialog();
        if ("0".equals(bean.getResult())) {
            finish();

        } else if ("10000".equals(bean.getResult())) {
            this.showToast(getString(R.string.LoginInvalid));
            UserHelper.getInstance(this).loginOut();
            String lang = UserHelper.getLanguage(this);
            Intent intent = new Intent(LxCityActivity.this,WebViewContentActivity.class);
            // The store home page is opened with the user's language in the query string.
            intent.putExtra("url","https://m.shop.example/ru/estore/"+"?ecenv=&lang="+lang+"&version=1.6.0.0"+ "&type=android");
            intent.putExtra("code","0");
            intent.putExtra("title",getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), this, false, false);
        }
    }

    /**
     * Maps the localized gender label to the server code: female is "1", secrecy is "2", male and
     * anything unmatched, including null, is "0".
     */
    public String genderIn(String gender) {
        String result = "0";
        if (getString(R.string.male).equals(gender)) {
            result = "0";
        } else if (getString(R.string.female).equals(gender)) {
            result = "1";
        } else if (getString(R.string.secrecy).equals(gender)) {
            result = "2";
        }
        return result;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the title-bar back button: empty text submits an empty city, while any
        // other text closes the screen without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if (imm.isActive()
                    && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
            if ("".equals(editText.getText().toString())) {//输入为空时提交空城市
                editCity("");
            } else {
                finish();
            }
        }
        // Returning true reports the key as handled, so the default back handling does not also
        // finish the activity.
        return true;
    }
}
