package app.device;

import com.ixvonia.audio.data.response.UserInfo;
import com.ixvonia.audio.data.response.UserInfoResponse;

import app.bridge.MultiHolder;
import app.http.Response2;
import app.net.NetCall;
import app.net.NetCallback;
import app.net.PrefsHolder;
import app.util.JsonHelper;
import app.util.Logger;

/**
 * Every failed check returns quietly. Only a successful response with a body, error code 0 and
 * non-null user info replaces the cached user.
 */
public final class UserInfoCallback implements NetCallback {
    @Override
    public final void onResponse(NetCall call, PrefsHolder firebaseInstanceId) {
        Logger.info("LoginManager","getUserInfoFromNet response = " + firebaseInstanceId);
        Response2 response = (Response2) firebaseInstanceId.delegate;
        if (!response.isSuccessful()) {
            return;
        }
        UserInfoResponse source = (UserInfoResponse) firebaseInstanceId.body;
        if (source == null) {
            Logger.error("LoginManager","getUserInfoFromNet error");
            return;
        }

        Logger.info("LoginManager","getUserInfoFromNet info  " + source);
        if (source.getErrorCode() != 0) {
            return;
        }

        MultiHolder multiHolder = WifiConfigStore.store;
        UserInfo userInfo = source.getData().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // The in-memory holder is updated first, then the same object is saved as JSON under
        // "user_info".
        multiHolder.holder = userInfo;
        PrefsHolder i = PrefsHolder.getInstance();
        String userInfo2 = JsonHelper.gson.g(userInfo);
        i.putString("user_info", userInfo2);
    }

    @Override
    public final void onFailure(NetCall call, Throwable th) {
        Logger.error("LoginManager","getUserInfoFromNet error");
    }
}
