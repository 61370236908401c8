/*
 * Wraps the user-info reply as a status code, a message and a nested UserData that holds the
 * UserInfo. The profile is read through getData().getUserInfo(), and each level stays null until
 * it is set, so either step can yield null.
 */
package com.ixvonia.audio.data.response;

/**
 * Reply of the user-info call: errorCode 0 with data.userInfo on success.
 */
public class UserInfoResponse {
    /**
     * An int, so a reply that leaves this field unset keeps it at 0, the success value.
     */
    private int errorCode;
    private String message;
    private UserData data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserInfoResponse{errorCode=" + errorCode + ", message='" + message + "', data=" + data + '}';
    }

    /**
     * Static, so it can be built on its own without an enclosing UserInfoResponse.
     */
    public static class UserData {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public String toString() {
            return "UserData{userInfo=" + userInfo + '}';
        }
    }
}
