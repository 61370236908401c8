// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.base;

/** An error report: a code, a sub code and a message. */
public class BaseError {
    public int code;
    public int subCode;
    public String message;

    public BaseError() {
    }

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", subCode=" + subCode + ", message=" + message + '}';
    }
}
