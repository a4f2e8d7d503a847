/*
 * Checked exception that passes an optional detail message straight to Exception and defines
 * nothing else.
 */
package com.lanvevan.common.android.exception;

/**
 * 未定义命令异常
 * 
 */
public class UndefinedCommandException extends Exception {

    private static final long serialVersionUID = -5142686435698867998L;

    public UndefinedCommandException() {
        super();
    }

    public UndefinedCommandException(String detailMessage) {
        super(detailMessage);
    }

}
