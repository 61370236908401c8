package device;

import com.galvozo.devicemanager.m_2;

import java.util.function.Consumer;

import app.bridge.ConfigHolder;

/**
 * Hands a device status update, on the main thread, to the holder's listener (kind 1: the
 * ConfigHolder whose payload is a Consumer of the update).
 */
public final class PostUpdateRunnable implements Runnable {
    public final ConfigHolder holder;
    public final m_2 update;
    public final int kind;

    public PostUpdateRunnable(ConfigHolder holder, m_2 update, int kind) {
        this.holder = holder;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object listener = holder.payload;
        if (listener instanceof Consumer) {
            ((Consumer) listener).accept(update);
        }
    }
}
