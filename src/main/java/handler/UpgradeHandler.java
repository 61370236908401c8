package handler;

import app.callback2.CallbackHolder;
import app.upgrade.reconnect.UpgradeState;
import upgrade.UpgradeHelper;

/**
 * Joins the WuQi upgrade states to their link: the current state gets the device's replies, and
 * sendData writes a frame. callbackHolder (target = the UpgradeContext) takes the replies that
 * arrive while no state is current.
 */
public abstract class UpgradeHandler {
    public UpgradeHelper upgradeHelper;
    public UpgradeState upgradeState;
    public CallbackHolder callbackHolder;

    public abstract void setOtaState(UpgradeState otaState);

    public abstract void sendData(byte[] data);

    public final UpgradeState getCurrentState() {
        return upgradeState;
    }
}
