package app.plugin;

import app.receiver.ReceiverHost;

/**
 * The GAIA plugin's link to the session: the receiver host it sends through, and its status
 * (0 = running, 1 = the connection went away).
 */
public class PluginCallback {
    public volatile ReceiverHost host;
    public volatile int status;

    public PluginCallback() {
    }

    public PluginCallback(ReceiverHost host) {
        this.host = host;
    }
}
