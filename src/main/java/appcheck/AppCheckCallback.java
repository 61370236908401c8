package appcheck;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import app.fileio.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the weekly app check ({@code home/index/a}, kind 4). A successful reply stores the time of the
 * check as {@code appCheckTime} in the "ysapp" SPUtils file, so App asks again only a week later; a failed one
 * leaves it, so the next start asks again.
 */
public final class AppCheckCallback implements Callback {
    public final int kind;
    public volatile String lastBody;

    public AppCheckCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.warn("AppCheckCallback", "app check failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            lastBody = body == null ? null : body.string();
        }
        Logger.info("AppCheckCallback", "app check -> " + response.code() + " " + lastBody);
        if (response.isSuccessful()) {
            SPUtils.getInstance("ysapp").put("appCheckTime", System.currentTimeMillis());
        }
    }
}
