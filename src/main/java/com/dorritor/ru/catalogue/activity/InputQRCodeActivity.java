/*
 * Takes a product code typed into the text box and looks it up, the same way a scanned code is
 * looked up. process picks the title from the isSearchStock extra. The confirm button trims the
 * text, turns an empty one away with a toast, stores the code through UserHelper and sends a
 * findByPluNetHelper request tagged with this activity's name. findByPluSuccess parses the reply
 * with Gson and opens the product details page, or hands off to findByPluFail for the not-found
 * dialog. The plu field carries the typed code from the click through to the reply.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.QurreyCodeBean;
import com.dorritor.ru.catalogue.bean.findByPluBean;
import com.dorritor.ru.catalogue.bean.findByPluListBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.findByPluNetHelper;
import com.google.gson.Gson;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

/**
 * Looks a product up by a code typed by hand, as the scanner does with a scanned one.
 */
public class InputQRCodeActivity extends UniqloBaseActivity implements View.OnClickListener {

    private RelativeLayout leftBack;
    private TextView title;
    private EditText code_edit;
    private Button confirmBtn;
    /**
     * Set on each confirm before the request goes out; findByPluSuccess reads it back into the
     * intent, so it must hold the code that was sent.
     */
    private String plu = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_inputqrcode;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A missing extra reads as false, which gives the scanning title.
        boolean isSearchStock = getIntent().getBooleanExtra("isSearchStock", false);
        title.setText(getString(isSearchStock ? R.string.StoreStock : R.string.scanning));
    }

    @Override
    protected void initPageView() {
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        title = (TextView) findViewById(R.id.title);
        code_edit = (EditText) findViewById(R.id.code_edit);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
    }

    @Override
    protected void initPageViewListener() {
        leftBack.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
            case R.id.confirmBtn:
                // Trimming makes a code of spaces count as empty: "  " becomes "" and gets the
                // toast instead of a request.
                plu = code_edit.getText().toString().trim();
                if (plu.length() == 0) {
                    showToast(getString(R.string.inputCode));
                    return;
                }
                UserHelper.getInstance(this).setPlu(plu);
                requestNetDataHande(new findByPluNetHelper(this, plu, "InputQRCodeActivity"));
                break;
            default:
                break;
        }
    }

    public void findByPluSuccess(String jsonString) {
        findByPluBean bean = new Gson().fromJson(jsonString, findByPluBean.class);
        // A null bean or one with success false both go to the not-found dialog; Gson gives null
        // for an empty JSON string.
        if (bean == null || !bean.success) {
            findByPluFail(0);
            return;
        }
        // Only the first product found supplies the goods number and SKU.
        findByPluListBean[] list = bean.getResp();
        Intent intent = new Intent(this, SuperWebviewActivity.class);
        // The details page is a local asset HTML page; the extras that follow give it the product
        // and the session values.
        intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
        intent.putExtra("key1", list[0].goods_num);
        intent.putExtra("plu", plu);
        intent.putExtra("productSku", list[0].getSku());
        intent.putExtra("ecid", UserHelper.getInstance(this).getEcToken());
        intent.putExtra("env", UserHelper.getInstance(this).getenv());
        startActivity(intent);
    }

    public void findByPluFail(int failureStatus) {
        DialogTools.getInstance().showOneButtonAlertDialog("Товар не найден", "OK", this, false, false);
    }

    /**
     * Closes the loading dialog.
     */
    public void onResponse(QurreyCodeBean bean) {
        dismissLoadingDialog();
    }
}
