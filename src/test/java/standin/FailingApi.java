// Test harness: an API on loopback that answers every request 503, the app pointed at it.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.ApiClient;

/**
 * Points ApiClient at a server that fails every request with 503 and counts them; {@link #close()} stops it and
 * points the app back where it was.
 */
public final class FailingApi implements AutoCloseable {
    private final AtomicInteger asked = new AtomicInteger();
    private final HttpServer server;
    private final String previous = ApiClient.baseUrl;
    private final okhttp3.Dispatcher calls = ApiClient.httpClient.build().dispatcher();

    public FailingApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            asked.incrementAndGet();
            x.sendResponseHeaders(503, -1);
            x.close();
        });
        server.start();
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** True once one request was failed and its call has ended. */
    public boolean answeredOnce() {
        return asked.get() == 1 && calls.runningCallsCount() == 0;
    }

    @Override
    public void close() {
        ApiClient.setBaseUrl(previous);
        server.stop(0);
    }
}
