/*
 * Each instance does one job, chosen by its kind, when invoke runs. Kind 0 reads the device from
 * an UpgradeContext owner and returns a new link object. Every other kind returns null and instead
 * writes UpgradeHelper's static connectState and status, then calls the matching method of the
 * owner when it is an UpgradeController. Those static fields are shared by every instance, so the
 * last callback to run decides the state.
 */
package factory;

import android.bluetooth.BluetoothDevice;

import app.ble.BleSession;
import app.fileio.Logger;
import app.spp.SppClient;
import firmware.upgrade.UpgradeContext;
import kotlin.jvm.functions.Function0;
import upgrade.UpgradeController;
import upgrade.UpgradeHelper;

/**
 * Small jobs of a WuQi upgrade's link, chosen by kind. 0: builds the link for an UpgradeContext
 * (BLE for an LE-only device, SPP otherwise); it is the lazy value of UpgradeContext.getUpgradeHelper.
 * 1 to 4 are the connect callbacks an UpgradeController gives the link: 1 connecting, 2 connected,
 * 3 disconnected, 4 failed.
 */
public final class UpgradeHelperFactory implements Function0<Object> {
    public static final int HELPER = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;
    public static final int FAILED = 4;

    /**
     * For kind 0 this must be an UpgradeContext or the cast fails; the other kinds accept any
     * owner, but only an UpgradeController is notified.
     */
    public final Object owner;
    public final int kind;

    public UpgradeHelperFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case HELPER: {
                UpgradeContext context = (UpgradeContext) owner;
                BluetoothDevice device = context.device;
                // A null device, or a classic or dual-mode one, gets an SppClient; only a device
                // that reports the LE-only type gets a BleSession.
                if (device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    return new BleSession();
                }
                return new SppClient();
            }
            case CONNECTING:
                UpgradeHelper.connectState = 2;
                return null;
            case CONNECTED:
                UpgradeHelper.connectState = UpgradeHelper.STATE_CONNECTED;
                UpgradeHelper.status = 0;
                if (owner instanceof UpgradeController) {
                    ((UpgradeController) owner).onConnected();
                }
                return null;
            case DISCONNECTED:
                UpgradeHelper.connectState = 0;
                UpgradeHelper.status = UpgradeHelper.STATUS_DISCONNECTED;
                if (owner instanceof UpgradeController) {
                    ((UpgradeController) owner).onDisconnected();
                }
                return null;
            // Reached for FAILED and also for any kind outside 0 to 3, so an unknown kind logs and
            // reports a failed connect.
            default:
                Logger.log("UpgradeHelperFactory", "connect failed");
                UpgradeHelper.connectState = 0;
                UpgradeHelper.status = UpgradeHelper.STATUS_DISCONNECTED;
                if (owner instanceof UpgradeController) {
                    ((UpgradeController) owner).onConnectFailed();
                }
                return null;
        }
    }
}
