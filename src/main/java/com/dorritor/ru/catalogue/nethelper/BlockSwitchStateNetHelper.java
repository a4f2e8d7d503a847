/*
 * Sends a block id and a state flag to the server through the base net helper's template methods.
 * initParameter supplies the form map, initServerUrl the endpoint and getModel a fresh CommonBean
 * for the reply. No loading dialog is shown, and the failure hook does nothing.
 */
package com.dorritor.ru.catalogue.nethelper;

import com.dorritor.ru.catalogue.activity.UniqloBaseActivity;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class BlockSwitchStateNetHelper extends UniqloNetHelper {

	private CommonBean model;
	private String blockId,state;
	private UniqloBaseActivity activity;
	public BlockSwitchStateNetHelper(HeaderInterface headerInterface, UniqloBaseActivity activity, String blockId, boolean state) {
		super(headerInterface,activity);
		this.activity = activity;
		this.blockId = blockId;
		// The boolean is inverted into the wire value: true sends "0" and false sends "1".
		if (state){
			this.state = "0";
		}else {
			this.state = "1";
		}
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("blockId",blockId);
		map.put("state",state);
		return map;
	}

	@Override
	public Object getModel() {
		model = new CommonBean();
		return model;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);


	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public void requestNetDataFail(ErrorInfo info) {
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return "https://api.shop.example/ru/mcms/index.php/axis/blockShow";
	}
}
