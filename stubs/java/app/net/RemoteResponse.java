// Stand-in for Retrofit's Response as delivered to a callback.
package app.net;

public class RemoteResponse {
    public final Object body;

    public RemoteResponse(Object body) {
        this.body = body;
    }
}
