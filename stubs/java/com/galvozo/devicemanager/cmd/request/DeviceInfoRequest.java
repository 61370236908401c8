// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/** Asks for one device-info item ({@code type}, -1 for all). */
public class DeviceInfoRequest extends Request {
    public static final byte COMMAND = 39;

    public DeviceInfoRequest(byte type) {
        super(COMMAND, new byte[] {type});
    }
}
