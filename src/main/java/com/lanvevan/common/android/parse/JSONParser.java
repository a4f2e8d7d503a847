/*
 * Fills a model from JSON by delegating to the model's own DefaultJSONData.parse; the file
 * overload reads the file into one string and sends it through a fresh JSONParser obtained from
 * ParserFactory.
 */
package com.lanvevan.common.android.parse;

import com.dorritor.ru.catalogue.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class JSONParser implements ParserInterface {

	public JSONParser() {
	}

	/**
	 * 通过传入的data字符串和object（数据模型对应的对象），通过对象实现的{@link DefaultJSONData}
	 * 接口的parse()方法进行对json数据的解析，填充到传入的object对象
	 * 
	 * @param json 从服务器获取到的JSON数据
	 * @param object 为响应的数据模型对象，必须实现DefaultJSONData接口
	 * @return 被数据填充后的标准数据对象
	 */
	@Override
	public Object parse(String json, Object object) {
		if (object == null) {
			LogUtil.e("解析器不能为空");
			return null;
		}
		if (json == null) {
			LogUtil.e("网络请求到的json数据为空");
			return null;
		}
		// 首先判断数据模型是不是实现了DefaultJSONData接口，如果实现了才会执行解析json字符串操作，否则解析无效
		if (object instanceof DefaultJSONData) {
			((DefaultJSONData) object).parse(json); // 解析json字符串，并将值填充到object中
		} else {
			LogUtil.e("请传入正确的解析数据模型，必须实现引擎中的DefaultJSONData");
			return null;
		}
		// The value returned by the model's parse is ignored; the same object passed in comes back
		// filled.
		return object; // 返回已填充数据的object
	}

	/**
	 * 读取文件中的JSON字符串，再交给JSON解析器填充到传入的数据模型对象中，
	 * 数据模型对象需实现DefaultJSONData接口
	 */
	@Override
	public Object parse(File file, Object object) {
		if (object == null) {
			LogUtil.e("解析器不能为空");
			return null;
		}
		String json = "";
	    if(file.exists()) {
	    	Object result;
	    	 try {
	 			InputStreamReader in = new InputStreamReader(file.toURI().toURL().openStream()); 
	 			String line=null;
	 			ParserInterface aParser = new ParserFactory().createParser(ParserFactory.PARSER_TYPE_JSON);
	 			BufferedReader buffer = new BufferedReader(in);
	 			StringBuffer sb = new StringBuffer();
	 			// Lines are joined without separators, which JSON accepts because whitespace
	 			// between tokens carries no meaning.
	 			while ((line = buffer.readLine()) != null) {
	 				sb.append(line);
	 			}
	 			buffer.close();
	 			json = sb.toString();
	 			result = aParser.parse(json, object);
	 		}catch(Exception e) {
	 			e.printStackTrace();
	 			// Any read failure yields null, as does a model that the inner parse rejects.
	 			result = null;
	 		}
	 		if (json == null) {
	 			LogUtil.e("网络请求到的json数据为空");
	 			return null;
	 		}
	 		if (object instanceof DefaultJSONData) {
	 			return result;
	 		}
	 	}
	    // Reached when the file does not exist or the model does not implement DefaultJSONData.
	    return null;
	}
}
