/*
 * Gives a DeviceInfo's last connect time as a long key for comparators, as in
 * getSortedDeviceList's newest-first ordering.
 */
package app.device;

import com.ixvonia.audio.data.DeviceInfo;

import java.util.function.ToLongFunction;

    public final class LastConnectTimeFunction implements ToLongFunction {
        @Override // java.util.function.ToLongFunction
        public final long applyAsLong( Object obj) {
            return ((DeviceInfo) obj).getLastConnectTime();
        }
    }
