/*
 * Routes outgoing OTA packets to a BLE session when channelType is 0 and to an SPP client for any
 * other value. It also holds the state that incoming data should reach.
 */
package app.upgrade.reconnect;

import app.ble.BleSession;
import app.dispatch2.TaggedDispatcher;
import app.spp.SppClient;
import handler.UpgradeHandler;
import upgrade.UpgradeHelper;

// OtaChannelAdapter 是一个适配器，根据 `channelType` 将 OTA 数据转发到 BLE 或 SPP 层。
public final class OtaChannelAdapter extends UpgradeHandler {
    public final int channelType;

    public OtaChannelAdapter(UpgradeHelper upgradeHelper, int channelType) {
        this.channelType = channelType;
        this.upgradeHelper = upgradeHelper;
        // A null helper leaves no listener set, and sendData below then sends nothing.
        if (upgradeHelper != null) {
            upgradeHelper.listener = new TaggedDispatcher(26, this);
        }
    }

    @Override
    public final void setOtaState(UpgradeState otaState) {
        // Every channel type stores the state the same way.
        switch (channelType) {
            case 0:
                this.upgradeState = otaState;
                break;
            default:
                this.upgradeState = otaState;
                break;
        }
    }

    @Override
    public final void sendData(byte[] data) {
        switch (channelType) {
            case 0:
                BleSession bleClient = (upgradeHelper instanceof BleSession) ? (BleSession) upgradeHelper : null;
                // If the helper is not the transport that the channel type expects, the packet is
                // dropped without any error.
                if (bleClient != null) {
                    bleClient.write(data);
                }
                break;
            default:
                SppClient sppClient = (upgradeHelper instanceof SppClient) ? (SppClient) upgradeHelper : null;
                if (sppClient != null) {
                    sppClient.write(data);
                }
                break;
        }
    }
}
