/*
 * Holds a DataRequestTask error code and an optional message, which ConnectNetHelper shows for
 * ERROR_CODE_SERVER.
 */
package com.lanvevan.common.android.net;

public class ErrorInfo {
    
    public int errorCode = 0;
    public String errorMsg = "";
    
    public ErrorInfo(int errorCode){
        this.errorCode = errorCode;
    }
    
    public ErrorInfo(int errorCode, String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
