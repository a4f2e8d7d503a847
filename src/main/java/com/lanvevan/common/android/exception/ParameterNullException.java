/*
 * Unchecked exception that records the name of a null parameter and an optional description. Every
 * constructor calls super with no message, so only toString exposes these values.
 */
package com.lanvevan.common.android.exception;

/**
 * 参数为null异常
 * 
 */
public class ParameterNullException extends RuntimeException {

	private static final long serialVersionUID = 3794727306415861331L;

	private String description = "";
	private String parameter = "";

	public ParameterNullException() {
		super();
	}

	/**
	 * 
	 * @param parameter
	 *            参数的名字
	 */
	public ParameterNullException(String parameter) {
		super();
		this.parameter = parameter;
	}

	/**
	 * 
	 * @param parameter
	 *            参数的名字
	 * @param description
	 *            产生异常的描述
	 */
	public ParameterNullException(String parameter, String description) {
		super();
		this.parameter = parameter;
		this.description = description;
	}

	public String toString() {
		// A null description from the two-argument constructor is replaced with "" here so it does
		// not print as "null". A null parameter name still prints as "null".
		if(description==null)
		{
			description = "";
		}
		return "参数：" + parameter + "=null\t\t" + description;
	}
}
