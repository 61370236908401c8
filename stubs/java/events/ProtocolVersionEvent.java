// Stand-in for Qualcomm gaiaclient's protocol-version event (no registry serves the GAIA client library).
package events;

public final class ProtocolVersionEvent {
    public final long version;

    public ProtocolVersionEvent(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ProtocolVersionEvent{" + version + "}";
    }
}
