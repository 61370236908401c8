// Stand-in for the Qualcomm GAIA client's queued plugin event (the GAIA client library is not served by a
// registry): an event type and its arguments, kept until the plugin is started.
package pluginevents;

public final class QueuedEvent {
    public final int type;
    public final Object[] args;

    public QueuedEvent(int type, Object[] args) {
        this.type = type;
        this.args = args;
    }
}
