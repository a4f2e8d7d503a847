/*
 * A general-purpose request whose endpoint, parameters, reply model, dialog flag and callbacks all
 * come from the caller. The second constructor uses the shared NetHeaderHelper for headers. The
 * base class reads the values back through initServerUrl, initParameter, getModel and
 * isShowDialog. Results arrive through requestSuccess or requestNetDataFail, which forward them to
 * the optional listeners.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class CommonNetHelper extends UniqloNetHelper{
    private String url;
    private HashMap<String,String> map;
    private Object beans;
    private boolean isShowDialog;
    private String fileName;
	private Activity activity;
	public SuccessListener listener;
	public DataFailListener datafailListener;

	/**
	 * This constructor sets none of the fields, so url, map, model and both listeners stay null
	 * unless the public listener fields are assigned later.
	 */
	public CommonNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
	}

	public CommonNetHelper(Activity activity, String serverUrl, HashMap<String, String> map, Object model, SuccessListener listener
			, DataFailListener failListener,boolean isShowDialog) {
        super(NetHeaderHelper.getInstance(), activity);

        this.url = serverUrl;
        this.map = map;
        this.beans = model;
        this.listener = listener;
        this.isShowDialog = isShowDialog;
        this.activity = activity;
		this.datafailListener = failListener;

    }

    @Override
    public String initServerUrl() {
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        return map;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object obj) {

		// The base requestSuccess is not called here; the listener, if set, receives the parsed
		// object unchanged.
		if (listener != null) {
			listener.success(obj);
		}

    }

	@Override
	public void requestNetDataFail(ErrorInfo info) {
		super.requestNetDataFail(info);

		if (datafailListener != null) {
			datafailListener.datafail(info);
		}
	}

	@Override
    public Object getModel() {
        return beans;
    }


    @Override
    public String simulationData() {
        // Returns the name stored by setFileName, and null until it is called.
        return fileName;
    }

    /**
     * 是否显示对话框
     */
    @Override
    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

	public interface SuccessListener{
		public void success(Object obj);
	}

	public interface DataFailListener{
		public void datafail(ErrorInfo errorInfo);
	}



}
