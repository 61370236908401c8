package com.ixvonia.audio.data.response;

/**
 * The error part of a vendor API reply (firmware check, manual, white-noise list); null on success.
 */
public class HfmError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HfmError{code=" + code + ", message='" + message + "'}";
    }
}
