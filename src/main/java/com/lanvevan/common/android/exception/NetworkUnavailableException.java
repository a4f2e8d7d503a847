/*
 * Checked exception that carries only an optional detail message and adds no fields or behaviour
 * beyond Exception.
 */
package com.lanvevan.common.android.exception;

/**
 * 网络不可用异常
 * 
 */
public class NetworkUnavailableException extends Exception {

    private static final long serialVersionUID = 885467034530465002L;

    public NetworkUnavailableException() {
        super();
    }

    public NetworkUnavailableException(String detailMessage) {
        super(detailMessage);
    }

}
