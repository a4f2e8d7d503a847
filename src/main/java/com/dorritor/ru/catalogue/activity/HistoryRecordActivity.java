/*
 * Lists stock history records read from the local database and lets the user open one or clear
 * them all. process loads every record into stockHistoryList and either fills the adapter or
 * switches to the empty-state text. Tapping a row opens the product details page in
 * SuperWebviewActivity with that record's product id, the language, the token and the environment.
 * The clear button asks for confirmation, empties the table and switches to the empty state. The
 * database is opened and closed around each access.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.adapter.HistoryRecordAdapter;
import com.dorritor.ru.catalogue.bean.StockHistoryBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.db.StockHistoryRecordDB;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.ArrayList;

public class HistoryRecordActivity extends UniqloBaseActivity implements View.OnClickListener {

    private TextView notRecord_text;//没有记录提示
    private LinearLayout buttom_ll;//底部清空按钮
    private ListView listView;
    private StockHistoryRecordDB dbHelper;

    private ArrayList<StockHistoryBean> stockHistoryList;//历史记录数据

    private HistoryRecordAdapter adapter;

    /**
     * Passed to the adapter; it is never changed here, so the adapter always receives true.
     */
    private boolean isShowAll = true;//是否显示断码还是仅仅是历史记录 true 显示断码
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_historyrecord;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Opened here and closed after getAll; the loaded list stays in memory for the row clicks.
        dbHelper = new StockHistoryRecordDB(this);
        dbHelper.open();
        stockHistoryList =  dbHelper.getAll();

        // Null and empty results both lead to the empty state: hint shown, list and clear bar
        // hidden.
        if ( stockHistoryList != null && stockHistoryList.size() > 0){
            notRecord_text.setVisibility(View.GONE);
            buttom_ll.setVisibility(View.VISIBLE);
            adapter =new HistoryRecordAdapter(this);
            adapter.setShowAll(isShowAll);
            adapter.setStockHistoryList(stockHistoryList);
            listView.setAdapter(adapter);
        }else {
            notRecord_text.setVisibility(View.VISIBLE);
            buttom_ll.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        dbHelper.close();
    }


    @Override
    protected void initPageView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.inquiryrecord));
        findViewById(R.id.leftBack).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listView);

        buttom_ll = (LinearLayout) findViewById(R.id.buttom_ll);

        notRecord_text = (TextView) findViewById(R.id.notRecord_text);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBack).setOnClickListener(this);
        findViewById(R.id.clear_btn).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Read at click time, so each tap uses the current token, environment and
                // language.
                String ecToken =UserHelper.getInstance(HistoryRecordActivity.this).getEcToken();
                String ecenv = UserHelper.getInstance(HistoryRecordActivity.this).getenv();
                String lan = UserHelper.getLanguage(HistoryRecordActivity.this);

                Intent intent = new Intent(HistoryRecordActivity.this, SuperWebviewActivity.class);

                // A local asset page; key1 carries the product id it loads.
                intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");

                // position indexes the same list handed to the adapter, so the row and the record
                // match.
                intent.putExtra("key1", stockHistoryList.get(position).getProductid());
                intent.putExtra("lan", lan);
                intent.putExtra("ecid", ecToken);
                intent.putExtra("env", ecenv);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // BROUGHT_TO_FRONT reuses an existing details activity in the task instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        });

    }


    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBack:
                finish();
                break;
            case R.id.clear_btn:
                //清空断码记录
                DialogTools.getInstance().showTwoButtonAlertDialog(getString(R.string.clearRecord), HistoryRecordActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTools.getInstance().dissmissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTools.getInstance().dissmissDialog();
                        //清空数据库
                        dbHelper.open();
                        dbHelper.clearHistoryList();
                        dbHelper.close();

                        // Switches to the same empty-state layout process uses when no records
                        // exist.
                        notRecord_text.setVisibility(View.VISIBLE);
                        buttom_ll.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                });

                break;
        }
    }
}
