/*
 * Handles the asynchronous user info request. The user info is cached and saved only on a
 * successful HTTP response whose body has error code 0 and carries user info. It is cached in
 * WifiConfigStore.store.holder and persisted as JSON under the "user_info" preference. The other
 * checked outcomes return early, and only a missing body or a transport failure logs an error.
 */
package app.device;

import com.ixvonia.audio.data.response.UserInfo;
import com.ixvonia.audio.data.response.UserInfoResponse;

import app.bridge.MultiHolder;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.prefs.PrefsHolder;
import tools.JsonUtils;
import app.fileio.Logger;

public final class UserInfoCallback implements Callback<UserInfoResponse> {
    @Override
    public final void onResponse(Call<UserInfoResponse> call, retrofit2.Response<UserInfoResponse> firebaseInstanceId) {
        Logger.info("LoginManager","getUserInfoFromNet response = " + firebaseInstanceId);
        Response response = firebaseInstanceId.raw();
        // An HTTP status outside 2xx returns without logging an error.
        if (!response.isSuccessful()) {
            return;
        }
        UserInfoResponse source = firebaseInstanceId.body();
        if (source == null) {
            Logger.error("LoginManager","getUserInfoFromNet error");
            return;
        }

        Logger.info("LoginManager","getUserInfoFromNet info  " + source);
        // A nonzero error code from the server is dropped silently.
        if (source.getErrorCode() != 0) {
            return;
        }

        MultiHolder multiHolder = WifiConfigStore.store;
        UserInfo userInfo = source.getData().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // The in-memory copy is set before the preference write, so holder is updated even if
        // serialisation then fails.
        multiHolder.holder = userInfo;
        PrefsHolder i = PrefsHolder.getInstance();
        String userInfo2 = JsonUtils.json.toJson(userInfo);
        i.putString("user_info", userInfo2);
    }

    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable th) {
        // A transport failure leaves both the cached user info and the stored preference
        // unchanged.
        Logger.error("LoginManager","getUserInfoFromNet error");
    }
}
