package androidx.fragment.app;

import java.util.List;

import app.upgrade.reconnect.SendDataState;

/**
 * Sends the next run of firmware packets of a WuQi upgrade (posted by SendDataState after the
 * delay the device asked for); framed says whether they get the frame header and footer.
 */
public final class SendPacketsTask implements Runnable {
    public final SendDataState owner;
    public final List<byte[]> packets;
    public final boolean framed;

    public SendPacketsTask(SendDataState owner, List<byte[]> packets, boolean framed) {
        this.owner = owner;
        this.packets = packets;
        this.framed = framed;
    }

    @Override
    public void run() {
        owner.setUpdateData(packets, framed);
    }
}
