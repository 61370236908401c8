// Stand-in for Qualcomm gaiaclient's Plugin send side (the GAIA client library is not served by a registry).
package plugins;

import packets.DataPacket;

public interface Plugin {
    void send(DataPacket packet);
}
