package spp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.upgrade.reconnect.SendDataState;
import app.upgrade.reconnect.UpgradeTask;
import kotlin.Pair;

/**
 * Ends the data phase of a WuQi upgrade: once the device has all the data it asked for, this
 * waits the delay the device gave (the pair's second, in ms) and then moves the state on
 * (UpgradeTask kind 1) on the main thread. An interrupt (the state was reset) drops it.
 */
public final class SppReadThread extends Thread {
    public final SendDataState owner;
    public final Pair<List<byte[]>, Integer> pair;

    public SppReadThread(SendDataState owner, Pair<List<byte[]>, Integer> pair) {
        super("WuQiSendFinish");
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public void run() {
        Integer delay = pair.getSecond();
        try {
            if (delay != null && delay > 0) {
                Thread.sleep(delay);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (!isInterrupted()) {
            new Handler(Looper.getMainLooper()).post(new UpgradeTask(owner, 1));
        }
    }
}
