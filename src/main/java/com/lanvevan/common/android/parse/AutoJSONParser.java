/*
 * Turns JSON text into a caller's model object in two stages: JSONData2HashMap reduces the text to
 * nested HashMaps, Object arrays and strings, then Object2Model copies that tree into the model's
 * same-named fields by reflection.
 */
package com.lanvevan.common.android.parse;

import com.lanvevan.common.android.exception.NotHashMapException;
import com.lanvevan.common.android.parse.auto.JSONData2HashMap;
import com.lanvevan.common.android.parse.auto.Object2Model;

import java.io.File;

/**
 * 
 * 往外提供一个与{@link JSONParser}结构对外设计一致的解析方法“parse(String json, Object
 * emptyMode)”。开发人员只需要调用该解析方法,而不要关系内部是怎么自动将字符串解析为
 * 数据模型对象的。
 * 
 * AutoJSONParser.java
 */
public class AutoJSONParser implements ParserInterface {

	/**
	 * 首先通过JSONData2HashMap.parse()方法将字符串解析为Map和Array数组格式， 
	 * 然后再通过Object2Model.object2Model()方法将解析出来的Map格式数据对应到传入的model实例中
	 */
	@Override
	public Object parse(String json, Object emptyMode) {
		// 首先通过JSONData2HashMap.parse()方法将字符串解析为Map和Array数组格式
		Object obj = new JSONData2HashMap().parse(json);
		// 然后再通过Object2Model.object2Model()方法将解析出来的Map格式数据对应到传入的model实例中
		Object model = null;
		Object2Model oModel = new Object2Model();
		try {
			model = oModel.object2Model(emptyMode, obj);
		} catch (NotHashMapException e) {
			// Data that is not a map, an array or a string makes the parse yield null.
			model = null;
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public Object parse(File file, Object emptyMode) {
		// Reading from a file is not supported here; the result is always null.
		return null;
	}

}
