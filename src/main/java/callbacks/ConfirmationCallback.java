package callbacks;

import java.io.IOException;

import app.fileio.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of a start-up request. Kind 4: the reply to App's {@code home/index/b} request, logged with its
 * status and body. Kind 19 is the app-wide instance App keeps in {@link #instance}; it logs the same way.
 * The last body received is kept in {@link #lastBody}.
 */
public final class ConfirmationCallback implements Callback {
    public static ConfirmationCallback instance;

    public final int kind;
    public volatile String lastBody;

    public ConfirmationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.warn("ConfirmationCallback", "request " + call.request().url() + " failed (kind " + kind + ")", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            lastBody = body == null ? null : body.string();
        }
        Logger.info("ConfirmationCallback", call.request().url() + " -> " + response.code() + " " + lastBody);
    }
}
