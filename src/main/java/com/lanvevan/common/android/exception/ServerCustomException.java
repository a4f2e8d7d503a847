/*
 * Checked exception that passes an optional detail message straight to Exception and defines
 * nothing else.
 */
package com.lanvevan.common.android.exception;

/**
 * 服务器自定义发送给前端的异常
 * 
 */
public class ServerCustomException extends Exception {

    private static final long serialVersionUID = -8681227563474212910L;

    public ServerCustomException() {
        super();
    }

    public ServerCustomException(String detailMessage) {
        super(detailMessage);
    }

}
