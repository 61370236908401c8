// Stand-in for Retrofit's Call as its ExecutorCallbackCall hands it to a callback.
package app.net;

public interface RemoteCall {
}
