/*
 * Applied to each MAC and DeviceInfo pair of a map, so that after a full pass only the target
 * entry is flagged connected.
 */
package app.device;

import com.ixvonia.audio.data.DeviceInfo;

import java.util.function.BiConsumer;

    /* Marks the entry for targetMac as connected and every other entry as disconnected. */
    public final class DeviceConnectConsumer implements BiConsumer {

        public final DeviceManager manager;
        public final String targetMac;

        public DeviceConnectConsumer( DeviceManager manager, String str) {
            this.manager = manager;
            this.targetMac = str;
        }

        @Override
        public final void accept(Object key, Object value) {
            String mac = (String) key;
            DeviceInfo deviceInfo = (DeviceInfo) value;
            // The key is cast to String and compared with equals, so keys must be non-null
            // Strings.
            if (mac.equals(targetMac)) {
                boolean wasConnected = deviceInfo.isConnected();
                deviceInfo.setConnected(true);
                // The time is stamped and the entry saved only on a change from disconnected to
                // connected. Repeat calls write nothing, and entries set to disconnected are not
                // saved.
                if (!wasConnected) {
                    deviceInfo.setLastConnectTime(System.currentTimeMillis());
                    DeviceManager.saveDeviceInfo(deviceInfo);
                }
            } else {
                deviceInfo.setConnected(false);
            }
        }
    }
