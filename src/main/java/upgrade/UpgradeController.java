package upgrade;

import android.bluetooth.BluetoothDevice;

import com.ixvonia.audio.App;

import app.bridge.ConfigHolder;
import app.fileio.Logger;
import app.ota.UpgradeView;
import app.spp.SppClient;
import app.upgrade.reconnect.FirmwareInfoState;
import app.upgrade.reconnect.OtaChannelAdapter;
import app.upgrade.reconnect.UpgradeState;
import factory.UpgradeHelperFactory;
import firmware.upgrade.UpgradeContext;

/**
 * Runs one WuQi firmware upgrade: builds its UpgradeContext for the firmware file, joins it to the
 * link (OtaChannelAdapter; BLE for LE-only devices, SPP otherwise), sets the context's
 * upgradeCallback so the states' updateUi calls reach the UpgradeView and its OtaCallback, connects
 * and starts the state machine at FirmwareInfoState. release() ends it.
 */
public final class UpgradeController {
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    public final UpgradeView view;
    public final App app;
    public final BluetoothDevice device;
    public UpgradeContext session;
    public ConfigHolder callback;
    private boolean started;

    public UpgradeController(UpgradeView view, App app, BluetoothDevice device) {
        this.view = view;
        this.app = app;
        this.device = device;
    }

    public void start(String firmwarePath) {
        UpgradeContext context = new UpgradeContext(app, firmwarePath);
        context.device = device;
        callback = new ConfigHolder(view, this);
        context.upgradeCallback = callback;
        UpgradeHelper helper = context.getUpgradeHelper();
        OtaChannelAdapter adapter = new OtaChannelAdapter(helper, helper instanceof SppClient ? 1 : 0);
        adapter.callbackHolder = context.stateListener;
        context.upgradeHandler = adapter;
        session = context;

        UpgradeState.upgradeStatus = 0;
        UpgradeState.upgradeDone = false;
        UpgradeState.pending = false;
        UpgradeState.startTime = System.currentTimeMillis();
        UpgradeState.timeLog.clear();
        UpgradeHelper.status = 0;

        if (helper instanceof SppClient) {
            helper.setUuids(SPP_UUID, SPP_UUID);
        }
        if (UpgradeHelper.connectState == UpgradeHelper.STATE_CONNECTED) {
            onConnected();
        } else {
            helper.connect(device, new UpgradeHelperFactory(this, UpgradeHelperFactory.CONNECTING),
                    new UpgradeHelperFactory(this, UpgradeHelperFactory.CONNECTED),
                    new UpgradeHelperFactory(this, UpgradeHelperFactory.DISCONNECTED),
                    new UpgradeHelperFactory(this, UpgradeHelperFactory.FAILED));
        }
    }

    /** The link is up: the first time, the upgrade starts by asking for the device information. */
    public void onConnected() {
        UpgradeContext context = session;
        if (context == null || started) {
            return;
        }
        started = true;
        Logger.log("WuQiFirmwareUpgradeModelImpl", "start upgrade " + context.filePath);
        FirmwareInfoState state = new FirmwareInfoState();
        context.otaState = state;
        state.enter(app, context);
        // Unacknowledged frames are sent again from now on, until release() stops the thread.
        context.startReSendCheck();
    }

    public void onDisconnected() {
        ConfigHolder holder = callback;
        if (holder != null && session != null) {
            holder.updateUi(100017, "disconnected");
        }
    }

    public void onConnectFailed() {
        ConfigHolder holder = callback;
        if (holder != null && session != null) {
            holder.updateUi(200000, "connect failed");
        }
    }

    public void release() {
        UpgradeContext context = session;
        session = null;
        view.started = false;
        if (context != null) {
            context.cancelUpgradeOTA();
        }
        UpgradeHelper.dismissCallback = null;
    }
}
