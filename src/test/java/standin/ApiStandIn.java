// Test harness: the vendor-API stand-in (stubs/java/standin/api/VendorApiServer) on loopback, the app pointed at it.
package standin;

import java.io.IOException;

import app.network.ApiClient;
import standin.api.VendorApiServer;

/**
 * Starts {@link VendorApiServer} on 127.0.0.1 and points the app's one API setting (ApiClient.setBaseUrl, and the
 * system property it reads at load) at it; {@link #close()} stops the server and points the app back where it was.
 * Use with try-with-resources or from @Before/@After.
 */
public final class ApiStandIn implements AutoCloseable {
    public final VendorApiServer server;
    private final String previous;
    private final String previousProperty;

    private ApiStandIn(VendorApiServer server) {
        this.server = server;
        previous = ApiClient.baseUrl;
        previousProperty = System.getProperty("ixvonia.api.baseUrl");
        System.setProperty("ixvonia.api.baseUrl", server.baseUrl());
        ApiClient.setBaseUrl(server.baseUrl());
    }

    public static ApiStandIn start() throws IOException {
        return new ApiStandIn(VendorApiServer.start());
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    @Override
    public void close() {
        server.close();
        if (previousProperty == null) {
            System.clearProperty("ixvonia.api.baseUrl");
        } else {
            System.setProperty("ixvonia.api.baseUrl", previousProperty);
        }
        ApiClient.setBaseUrl(previous);
    }
}
