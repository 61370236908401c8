/*
 * Holds one shared OtaCallback built with 10, created once when the class first loads.
 */
package app.device;

import app.bridge.OtaCallback;

public abstract class DeviceConstants {
    public static final OtaCallback defaultProductType = new OtaCallback(10);
}
