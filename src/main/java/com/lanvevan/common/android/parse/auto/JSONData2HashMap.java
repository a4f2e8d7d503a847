package com.lanvevan.common.android.parse.auto;

import com.dorritor.ru.catalogue.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成把JSON字符串 转换为HashMap / Array数组形式的对象
 * 
 * <p>本类是一个引擎转换类 使用org.json库底层支持
 * 递归调用decompile()实现 通过本类转换后的数据为一个通用类型的数据容器，
 * 利用java中的String和Map等标准容器完成数据的存储 便于后面的数据转换为对应
 * 的业务数据模型.
 * 
 * <p>本步骤是在获取到数据后提供数据使用的必要转换条件，该类实现了IJSONData2HashMap接口
 * 
 * Android project: com.lanvevan.common.android.parse.auto
 * 
 * JSONData2HashMap.java
 */
public class JSONData2HashMap implements IJSONData2HashMap {

	/**
	 * 该方法主要是将依赖于Java的第三方引擎库转化其为HashMap格式字符串 并且需要将其中的每一个对象都会
	 * 递归的解析到String和HashMap等标准类型中 把解析完成的结果返回其对应的Object对象 
	 * 
	 *<pre>
	 *Object data = parser.parse(json_string); 
	 *if(data instanceof Object[]) { 
	 *	Object[] array = (Object[])data 
	 *	//according your logic to do next...
	 *} else if(data instanceof HashMap) {
	 *	HashMap<String, Object> map = (HashMap<String, Object>) data; 
	 *	//according your logic to do next...
	 *}
	 *</pre>
	 * @param srcData 带转换字符串  
	 * @return	返回解析完毕的Object对象。 
	 */
    
	public Object parse(String srcData) {
		Object retVal = null;
		if (srcData == null || "".equals(srcData)) {
			LogUtil.e("error", "json字符串为空");
			return retVal;
		}
		
		// Only the first character decides the shape, so array text must begin with "[" itself;
		// anything else is treated as an object.
		if (srcData.startsWith("[")) {
			try {
				JSONArray jArray = new JSONArray(srcData);
				int size = jArray.length();
				Object[] result = new Object[size];
				// retVal is set before parsing in both branches, so malformed text returns an
				// empty or partly filled container rather than null; text that is not JSON at all
				// gives an empty HashMap.
				retVal = result;
		
				for (int i = 0; i < size; i++) {
					Object obj = jArray.get(i);
					result[i] = decompile(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			HashMap<String, Object> result = new HashMap<String, Object>();
			retVal = result;
			JSONObject json;
			try {
				json = new JSONObject(srcData);
				Iterator<String> iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					result.put(key,decompile(json.get(key)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}

	public Object parse(InputStream srcData) {
		Object retVal = null;
		BufferedReader buffer;
		try {
			// The stream is decoded as UTF-8 and its lines are joined with no separator; on an IO
			// error the result is null.
			buffer = new BufferedReader(new InputStreamReader(new BufferedInputStream(srcData),"UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
			buffer.close();
			retVal = parse(sb.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	private Object decompile(Object obj) {
		Object object;
		
		if (obj instanceof JSONArray) {
			int size = ((JSONArray) obj).length();
			Object[] array = new Object[size];
			for (int i = 0; i < size; i++) {
				try {
					array[i] = decompile(((JSONArray) obj).get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			object = array;
		} else if (obj instanceof JSONObject) {
			// Key order follows the HashMap, not the order in the JSON text.
			HashMap<String,Object> objVal  = new HashMap<String,Object>();
			object = objVal;
			JSONObject json;
			try {
				json = (JSONObject) obj;
				Iterator<String> iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					objVal.put(key,decompile(json.get(key)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Numbers, booleans and JSON null all end up as text: 102580 becomes "102580", true
			// becomes "true", and JSONObject.NULL becomes "null".
			object = String.valueOf(obj);
		}

		return object;
	}
}
