// Stand-in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall: callbacks run on its executor.
package app.net;

import java.util.concurrent.Executor;

public class ExecutorCallAdapter implements RemoteCall {
    public final Executor executor;

    public ExecutorCallAdapter(Executor executor) {
        this.executor = executor;
    }
}
