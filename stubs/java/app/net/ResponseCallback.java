// Stand-in for Retrofit's Callback (onResponse = onSuccess, onFailure).
package app.net;

public interface ResponseCallback {
    void onSuccess(RemoteCall call, RemoteResponse response);

    void onFailure(RemoteCall call, Throwable th);
}
