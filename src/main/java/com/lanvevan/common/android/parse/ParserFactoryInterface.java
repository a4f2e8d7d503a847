package com.lanvevan.common.android.parse;

/**
 * <p>基于Android SDK开发环境的各种解析器解析底层实现有很多种，常用的比如解析json格式的
 * 数据，解析xml格式的数据，DOM解析xml的数据等等.该部分的内容 定义了标准的解析接口，
 * 通过对应的解析类型生成 对应的解析器方法由HttpConnector中传入的变量
 * 动态选择使用和创建 对应的解析实力对象。
 * 
 *  Android project: com.lanvevan.common.android.parse
 *  ParserFactoryInterface.java
 */
public interface ParserFactoryInterface {

	/**
	 * 该方法通过传入的type -  类型标识生成对应的解析器对象
	 * 
	 * @param type - 解析器类型
	 * @return 对应的解析器实力对象
	 */
	public ParserInterface createParser(int type);
	
}
