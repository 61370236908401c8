// Stand-in for Qualcomm gaiaclient's payload-size event (no registry serves the GAIA client library).
package events;

import core.PayloadSizeType;

public final class PayloadSizeEvent {
    public final PayloadSizeType type;
    public final int size;

    public PayloadSizeEvent(PayloadSizeType type, int size) {
        this.type = type;
        this.size = size;
    }

    @Override
    public String toString() {
        return "PayloadSizeEvent{" + type + "=" + size + "}";
    }
}
