package com.lanvevan.common.android.parse;

import java.io.File;

/**
 * DefaultJSONData接口主要是配合Object2Model使用的
 * 将从服务器返回的CIS数据通过对象映射的方式，将json字符串
 * 的数据填入到该接口所代表的对象中去。上层服务应该在获取
 * 该对象的引用后，通过对象的方式取值，而不是调用这里的数
 * 据间接取值。
 * 
 * Android project: com.lanvevan.common.android.parse
 * DefaultJSONData.java
 */
public interface DefaultJSONData {
	
	/**
	 * 自定义的业务数据解析类通过实现该接口对JOSN
	 * 数据进行解析
	 * 
	 * @param json
	 */
	public Object parse(String json);
	
	/**
	 * File-based parsing counterpart of parse(String).
	 */
	public Object parse(File file);
}
