/*
 * Checked exception for network failures. The optional description is kept in its own field and
 * appended to a fixed prefix by toString.
 */
package com.lanvevan.common.android.exception;

/**
 * 网络异常
 * 
 */
public class NetworkException extends Exception {

    private static final long serialVersionUID = -6044090561865142332L;

    /**
     * The field stays empty for the no-argument constructor, so toString then shows only the
     * prefix.
     */
    private String description = "";

    public NetworkException() {
        super();
    }

    public NetworkException(String description) {
        super(description);
        this.description = description;
    }

    public String toString() {
        return "网络异常\t\t" + description;
    }
}
