/*
 * Fetches ticket data for a page, id, serial number and method name, parsed into a new TicketBean.
 * The constructor captures the four strings, and each initParameter call copies them into a new
 * map. The constructor also clears the static AbsInitApplication.SAMULATION flag, which stays
 * cleared until set again. The failure hook is empty and success defers to the base class.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.bean.TicketBean;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class GetTicketNetHelper extends UniqloNetHelper{
    private Activity activity;
    private String page;
    private String serialNum;
    private String id;
    private String method;

    public GetTicketNetHelper(HeaderInterface headerInterface, Activity activity, String page, String id, String serialNum,String method) {
        super(headerInterface, activity);
        this.activity = activity;
        this.page = page;
        this.id = id;
        this.serialNum = serialNum;
        this.method = method;
        AbsInitApplication.SAMULATION = false;
    }

    @Override
    public HashMap<String, String> initParameter() {
        // A null argument goes into the map as a null value, since HashMap accepts null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("id",id);
        map.put("serialNum",serialNum);
        map.put("method",method);
        return map;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
    }

    @Override
    public Object getModel() {
        return new TicketBean();
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public String initServerUrl() {
        return "https://api.shop.example/ru/mcms/index.php/samsungTicket/";
    }

    @Override
    public void requestNetDataFail(ErrorInfo info) {

    }
}
