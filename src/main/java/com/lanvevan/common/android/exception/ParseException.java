/*
 * Unchecked exception for parse failures. The description also becomes the super message, while
 * the parameter name is kept only for toString.
 */
package com.lanvevan.common.android.exception;

/**
 * 解析异常
 * 
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = 3173367395747162768L;

	private String description = "";
	private String parameter = "";

	public ParseException() {
		super();
	}

	public ParseException(String description) {
		super(description);
		this.description = description;
	}

	/**
	 * 
	 * @param parameter
	 *            参数的名字
	 * @param description
	 *            产生异常的描述
	 */
	public ParseException(String parameter, String description) {
		super(description);
		this.parameter = parameter;
		this.description = description;
	}

	/**
	 * Uses the same "parameter=null" layout as ParameterNullException. With the one-argument
	 * constructor, the parameter part prints empty.
	 */
	public String toString() {
		return "参数：" + parameter + "=null\t\t" + description;
	}
}
