package com.lanvevan.common.android.parse;

import java.io.File;

/**
 * <p>基于Android SDK开发环境的各种解析器解析底层实现有很多种
 * 
 * Android project: com.lanvevan.common.android.parse
 * ParserInterface.java
 */
public interface ParserInterface {
	/**
	 * 解析数据的入口，数据源通过参数传入，解析的结果返回到解析对象中
	 * 线程的启动及停止由调用者控制，解析方法会返回一个解析的对象
	 * 
	 * @param src 数据源
	 * @param emptyMode 数据模型对象
	 * @return 解析完成后的模型对象
	 */
	public Object parse(String src, Object emptyMode);
	
	
	/**
	 * 解析数据的入口，数据源通过参数传入，解析的结果返回到解析对象中
	 * 线程的启动及停止由调用者控制，解析方法会返回一个解析的对象
	 * 
	 * @param file 数据源
	 * @param emptyMode 数据模型对象
	 * @return 解析完成后的模型对象
	 */
	public Object parse(File file, Object emptyMode);
}
