package app.engine;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * The main-thread side of FlagSetBuilder's recycling (kind 0): message 1 carries a Resource to recycle.
 */
public final class RecycleCallback implements Handler.Callback {
    public static final int RECYCLE_RESOURCE = 1;

    public final int kind;

    public RecycleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == RECYCLE_RESOURCE) {
            ((Resource<?>) message.obj).recycle();
            return true;
        }
        return false;
    }
}
