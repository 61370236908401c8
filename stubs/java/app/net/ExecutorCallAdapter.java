// Stand-in for Retrofit's package-private DefaultCallAdapterFactory.ExecutorCallbackCall: a call whose callbacks run on its executor.
package app.net;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExecutorCallAdapter implements Call {
    public final Executor executor;
    public final Call delegate;

    public ExecutorCallAdapter(Executor executor, Call delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback callback) {
        // This stub hands the callback straight to the delegate, unlike Retrofit, which runs its
        // onResponse and onFailure on the executor.
        delegate.enqueue(callback);
    }

    @Override
    public Response execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call clone() {
        return new ExecutorCallAdapter(executor, delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
