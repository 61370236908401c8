/*
 * Performs a firmware upgrade over a Bluetooth SPP link through the ABOta engine. The constructor
 * opens an SPP connection for the current device and sets it as ABOta's send callback; ABOta then
 * reports its state through onStatusChanged, which this class turns into OtaCallback calls.
 * fetchOtaInfo and startOta query the server through ApiClient asynchronously, and their replies
 * are handled by TaggedHolder and FirmwareDownloadCallback. release unregisters the listener and
 * disconnects the link.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import app.spp.SppReadThread;
import com.galvozo.fota.abota.ABOta;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.OtaInfo;
import app.bridge.OtaCallback;
import app.bridge.TaggedHolder;
import app.fileio.Logger;
import bluetooth2.ConnectionThread;
import app.util.ByteUtil;
import app.network.ApiClient;
import app.bluetooth.SppConnectionState;
import app.bluetooth.SppSendCallback;
import app.product.DeviceInfo2;
import app.device.DeviceInfoListener;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.ui.listeners.BluetoothCompat;
import app.device.viewmodel.StringObserver;

import java.util.HashMap;
import java.util.Locale;

public final class OtaModelImpl2 implements OtaModel, DeviceInfoListener, ABOta.EventListener {

    public final OtaInfo otaInfo = new OtaInfo();
    public final ABOta abOta = new ABOta();
    /**
     * Serves both as ABOta's send callback and as the holder of the SPP connection state built in
     * the constructor.
     */
    public final SppSendCallback sppConnection;

    public OtaCallback otaListener;
    public StringObserver channelListener;
    public StringObserver twsListener;
    /** The upgradable version and the firmware description of a check (TaggedHolder tag 22). */
    public StringObserver versionCallback;
    /**
     * Set through setCallback.
     */
    public StringObserver progressCallback;

    public OtaModelImpl2() {
        // The event listener is set before the link opens, so status events that arrive early are
        // handled.
        abOta.setEventListener(this);

        HashMap pendingDevices = DeviceManager.pendingDevices;
        BluetoothDevice device = com.bumptech.glide.c_2.l(DeviceManagerHolder.deviceManager.currentMac);

        sppConnection = new SppSendCallback(device);
        abOta.setSendCallback(sppConnection);

        // Registered as a device listener; release removes it again.
        DeviceManager.listeners.add(this);

        // Set before the connect thread starts so the sink is in place for its first events.
        sppConnection.pendingSink = this;
        Handler handler = new Handler(sppConnection.sendHandler);
        SppConnectionState connection = new SppConnectionState(handler);
        sppConnection.connection = connection;
        // All thread swaps and the state update happen under the connection's lock, so no other
        // code holding it sees a half-replaced thread.
        synchronized (connection) {
            Logger.tag("BluetoothSppService");
            BluetoothCompat.prepare(device);
            // Running threads are cancelled before a new connect thread starts
            if (connection.state == 1) {
                SppReadThread readThread = connection.connectThread;
                if (readThread != null) {
                    readThread.cancel();
                    connection.connectThread = null;
                }
            }
            ConnectionThread connectionThread = connection.connectedThread;
            if (connectionThread != null) {
                connectionThread.cancel();
                connection.connectedThread = null;
            }
            (connection.connectThread = new SppReadThread(connection, device)).start();
            // Runs after the new thread is stored, so the state reflects the new connect attempt.
            connection.updateState();
        }
    }

    @Override
    public final void onStateChanged(int i, DeviceInfo deviceInfo) {
    }

    @Override
    public final void onConnectionChanged(int state) {
    }

    @Override
    public final void release() {
        DeviceManager.listeners.remove(this);
        sppConnection.disconnect();
    }

    @Override
    public final void onSppStateChanged(int state) {
        Logger.info("Spp:", state + "");
    }

    @Override
    public final void setVersionCallback(StringObserver callback) {
        this.versionCallback = callback;
    }

    @Override
    public final void setCallback(StringObserver callback) {
        this.progressCallback = callback;
    }

    @Override
    public final void setChannelListener(StringObserver listener) {
        this.channelListener = listener;
    }

    @Override
    public final void setTwsListener(StringObserver listener) {
        this.twsListener = listener;
    }

    /**
     * Reports error 1 when there is no product info for the current MAC, or when otaInfo lacks an
     * upgradable version or a firmware URL; both must be filled in before this is called.
     */
    @Override
    public final void startOta(OtaCallback listener) {
        this.otaListener = listener;
        HashMap pendingDevices = DeviceManager.pendingDevices;
        DeviceInfo2 productInfo = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);

        if (productInfo == null) {
            listener.onError(1);
            return;
        }

        OtaInfo info = otaInfo;
        String version = info.getUpgradableVersion();
        String url = info.getFirmwareFileUrl();

        if (ByteUtil.isEmpty(version) || ByteUtil.isEmpty(url)) {
            listener.onError(1);
            return;
        }

        Locale locale = Locale.ENGLISH;
        String device = productInfo.getDeviceName();
        String versionCode = productInfo.getVersionCode();
        // Example: device "X", version code "3" and version "1.2" give "firmware_upgrade_X_3_1.2",
        // which is passed with the listener to FirmwareDownloadCallback.
        String sig = "firmware_upgrade_" + device + "_" + versionCode + "_" + version;
        ApiClient.getService().getDownloadUrl(url).enqueue(new FirmwareDownloadCallback(this, sig, listener, 0));
    }

    /**
     * Does nothing when no product info exists for the current MAC; otherwise the four arguments
     * go unchanged to checkOta, and the reply is handled by a TaggedHolder with tag 22.
     */
    @Override
    public final void fetchOtaInfo(String first, String second, String third, String fourth) {
        HashMap pendingDevices = DeviceManager.pendingDevices;
        DeviceInfo2 productInfo = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);

        if (productInfo == null) return;

        ApiClient.getService().checkOta(first, second, third, fourth).enqueue(new TaggedHolder(22, this));
    }

    @Override
    public final void onReceiveChannel(boolean flag) {
    }

    @Override
    public final void onReceiveTwsInfo(boolean first, boolean second) {
    }

    @Override
    public final void onReceiveVersion(int version) {
    }

    /**
     * otaListener is used without a null check, so startOta must have set it before ABOta reports
     * a start, progress, finish or error. Only states 1, 2, 5 and 7 reach the listener; the others
     * are logged or ignored.
     */
    @Override
    public final void onStatusChanged(int status, int arg) {
        switch (status) {
            case 0:
                Logger.info("OtaModelImpl", "Ready");
                break;
            case 1:
                Logger.info("OtaModelImpl", "Start");
                otaListener.onStart();
                break;
            case 2:
                // arg is passed on unchanged as the progress value.
                otaListener.onProgress(arg);
                break;
            case 3:
                Logger.info("OtaModelImpl", "Pause");
                break;
            case 4:
                Logger.info("OtaModelImpl", "Continue");
                break;
            case 5:
                Logger.info("OtaModelImpl", "Finish");
                otaListener.onFinish();
                break;
            case 6:
                break;
            case 7:
                String msg;
                // Maps the engine's error code in arg to the listener's code: 1 to 12, 2 to 13, 11
                // to 14, 4097 to 8, 4099 to 9, 4100 to 10, 4101 to 11.
                switch (arg) {
                    case 1:
                        msg = "固件相同";
                        otaListener.onError(12);
                        break;
                    case 2:
                        msg = "Key不对应";
                        otaListener.onError(13);
                        break;
                    case 11:
                        msg = "CRC错误";
                        otaListener.onError(14);
                        break;
                    case 4097:
                        msg = "设备拒绝升级";
                        otaListener.onError(8);
                        break;
                    case 4099:
                        msg = "接收超时";
                        otaListener.onError(9);
                        break;
                    case 4100:
                        msg = "TWS已断开，停止升级";
                        otaListener.onError(10);
                        break;
                    case 4101:
                        msg = "DataReader错误";
                        otaListener.onError(11);
                        break;
                    // Any other code is logged, and the listener is not called.
                    default:
                        msg = "未知错误";
                        break;
                }
                Logger.info("OtaModelImpl", msg);
                break;
        }
    }
}
