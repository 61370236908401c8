package app.upload;

import java.util.concurrent.atomic.AtomicBoolean;

import app.player.PlayerController;

/** Told by the transport when one queued upgrade message has been sent, so the next one can go. */
public final class UploadCallback {
    public final PlayerController controller;
    public final UploadRequest request;

    public UploadCallback(PlayerController controller, UploadRequest request) {
        this.controller = controller;
        this.request = request;
    }

    /** The message is out (or failed, sent is false): the queue is free again and the next request starts. */
    public void onSent(boolean sent) {
        ((AtomicBoolean) controller.uploadInProgress).set(false);
        controller.processUploadQueue();
    }
}
