package app.ota;

import android.app.Application;

import com.ixvonia.audio.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fileio.Logger;
import app.pool.BasePool;

/**
 * Runs the GAIA requests of an upgrade (connection, version, confirmation, reconnect) one after
 * another on a worker thread.
 */
public final class RequestManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** app is the App (callers hold it as the Application). */
    public void execute(Application app, BasePool request) {
        executor.execute(() -> {
            try {
                request.initialize((App) app);
            } catch (RuntimeException e) {
                Logger.log("RequestManager", "request " + request.getClass().getSimpleName() + " failed: " + e);
            }
        });
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
