/*
 * Each test attaches a StandInDevice through DeviceLink, scans and connects with the shared
 * BleChannel, then sends command frames and reads the parsed replies from view models wired by
 * hand. Replies travel from the device back through the channel's notifications to the dispatchers
 * the test sets. DeviceLink.idle() runs after each batch of sends so that queued writes and
 * replies are delivered before the asserts. The last two tests cover failure paths: a device that
 * never accepts the link, and frames refused for a wrong header or length. tearDown closes the
 * link that every test opens.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;

import app.device.viewmodel.BleWifiViewModel;
import app.device.viewmodel.DeviceLiveDataDispatcher;
import app.device.viewmodel.DeviceViewModel;
import app.device.viewmodel.SoundModeViewModel;
import codec.BleCodec;
import com.ixvonia.audio.data.BleAdvMsg;

import java.nio.charset.StandardCharsets;

import observer.LiveDataObserver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import protocol.BatteryInfo2;
import protocol.ChannelSelect;
import protocol.ConnectionState;
import protocol.FirmwareInfo;
import protocol.FunctionInfo;
import protocol.KeyAction;
import protocol.KeyFunction;
import protocol.ParseFunctionInfo;
import protocol.ParseInfo;
import protocol.TouchConfig;
import standin.DeviceLink;
import standin.device.StandInDevice;

/**
 * Command round trips through BleChannel (scan, GATT, write queue, notifications) and the app's reply
 * parsers, wired as the device screens wire them, against the stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
public class BleChannelTest {
    /**
     * The app-wide channel from BleManagerHolder, not a new one, so the view models created in the
     * tests receive its notifications without further wiring.
     */
    private final BleChannel channel = BleManagerHolder.bleManager;
    private DeviceLink link;
    private BleAdvMsg advert;
    private BluetoothDevice found;
    /**
     * Set only by the onDeviceDisconnected callback below; connect() requires it to be true after
     * channel.connect, and the timeout test requires it to stay false.
     */
    private boolean ready;
    /**
     * Holds the device passed to onDeviceConnected; the timeout test expects the unreachable
     * device here once the connect timeout has passed.
     */
    private BluetoothDevice failed;

    private final BleScanCallback listener = new BleScanCallback() {
        @Override
        public void onAdvertisementReceived(BluetoothDevice d, BleAdvMsg msg) {
            // Keeps the last advert seen; connect() asserts that one arrived and then connects to
            // this device.
            found = d;
            advert = msg;
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice d) {
            ready = true;
        }

        @Override
        public void onDeviceConnected(BluetoothDevice d) {
            failed = d;
        }
    };

    @After
    public void tearDown() {
        // Every test assigns link, either in connect() or directly, so it is set by the time this
        // runs.
        link.close();
    }

    /** Scans, finds the stand-in's advert and connects to it as the device list does. */
    private StandInDevice connect(StandInDevice device) {
        // The order matters: the device is attached and advertising before startScan, and idle()
        // delivers the advert before prepareConnect and connect run.
        link = DeviceLink.attach(device);
        channel.addListener(listener);
        link.advertise();
        channel.startScan();
        DeviceLink.idle();
        assertNotNull("advert not found", advert);
        channel.prepareConnect();
        channel.connect(found);
        DeviceLink.idle();
        assertTrue("link not ready", ready);
        return device;
    }

    /** A query as the screens send it: {@code FE cmd 00 00 00} and its check bytes. */
    private void query(int cmd) {
        // -2 is the header byte 0xFE, the same first byte the refused-frame test replaces with
        // 0xFD.
        byte[] frame = {-2, (byte) cmd, 0, 0, 0};
        BleCodec.send(frame, 5, frame, channel);
    }

    @Test
    public void earbudsBatteryFirmwareFunctionAndCodecReplies() {
        // 0x71 is the product id, and the advert must report it, as the next line checks.
        StandInDevice device = connect(StandInDevice.earbuds(0x71));
        assertEquals(0x71, advert.getPid());
        assertEquals(device.edrMac, advert.getEdrMac());
        assertTrue(channel.isConnected(device.bleMac));
        // These are set before any query so that the replies the device builds carry them;
        // rightCharge and the codec flags are asserted below.
        device.rightCharging = true;
        device.codecSupport[2] = true;

        // wired as DeviceActivity.initData and ParseActivity wire them
        DeviceViewModel vm = new DeviceViewModel();
        // Each LiveData is created before its dispatcher is attached, and each dispatcher gets the
        // view model and an integer kind; the asserts below read each reply from the LiveData set
        // just before it.
        vm.batteryLiveData = new MutableLiveData();
        vm.deviceListener.batteryCallback = new DeviceLiveDataDispatcher(vm, 3);
        vm.functionLiveData = new MutableLiveData();
        vm.deviceListener.functionCallback = new DeviceLiveDataDispatcher(vm, 11);
        vm.firmwareLiveData = new MutableLiveData();
        vm.deviceListener.firmwareCallback = new DeviceLiveDataDispatcher(vm, 7);
        vm.parseFunctionLiveData = new MutableLiveData();
        vm.deviceListener.functionInfoCallback = new DeviceLiveDataDispatcher(vm, 10);
        vm.parseInfoLiveData = new MutableLiveData();
        vm.deviceListener.parseInfoCallback = new DeviceLiveDataDispatcher(vm, 5);
        // All five queries go out before a single idle(), so they queue on the channel;
        // received.size() of 5 shows that each query reached the device once.
        for (int cmd : new int[] {StandInDevice.CMD_BATTERY, StandInDevice.CMD_FUNCTION_INFO,
                StandInDevice.CMD_FIRMWARE, StandInDevice.CMD_CODEC_SUPPORT, StandInDevice.CMD_CODEC}) {
            query(cmd);
        }
        DeviceLink.idle();
        assertEquals(5, device.received.size());

        BatteryInfo2 battery = (BatteryInfo2) vm.batteryLiveData.getValue();
        assertEquals(80, battery.leftBattery);
        assertEquals(76, battery.rightBattery);
        assertTrue(battery.rightCharge);
        assertEquals(55, battery.caseBattery);
        FunctionInfo function = (FunctionInfo) vm.functionLiveData.getValue();
        assertTrue(function.customUi && function.noiseReduction);
        assertFalse(function.gameMode);
        FirmwareInfo firmware = (FirmwareInfo) vm.firmwareLiveData.getValue();
        // modelName arrives as bytes and is decoded as UTF-8 so it can be compared with the
        // device's string.
        assertEquals(device.modelName, new String(firmware.modelName, StandardCharsets.UTF_8));
        assertArrayEquals(device.firmwareVersion, firmware.firmwareVersion);
        ParseFunctionInfo codecs = (ParseFunctionInfo) vm.parseFunctionLiveData.getValue();
        assertTrue(codecs.sbc && codecs.aac && codecs.ldac);
        assertFalse(codecs.aptx);
        ParseInfo codec = (ParseInfo) vm.parseInfoLiveData.getValue();
        assertEquals(device.codec, codec.parseMode);
        assertEquals(device.bitDepth, codec.deepMode);
        assertEquals(device.sampleRate, codec.rateMode);
        // Called directly to end the view model as the framework would when the screen goes away.
        vm.onCleared();
    }

    @Test
    public void touchConfigIsReadAndChanged() {
        StandInDevice device = connect(StandInDevice.earbuds(0x71));
        // wired as KeySettingActivity wires it
        SoundModeViewModel vm = new SoundModeViewModel();
        vm.modeLiveData = new MutableLiveData();
        // The key-map reply is routed through this observer into modeLiveData, which the asserts
        // below read.
        vm.modeRepository.target = new LiveDataObserver(28, vm);
        query(StandInDevice.CMD_KEY_MAP);
        DeviceLink.idle();
        TouchConfig config = (TouchConfig) vm.modeLiveData.getValue();
        assertEquals(KeyFunction.PLAY_OR_PAUSE, config.leftConfig);
        assertEquals(KeyFunction.ANC_SWITCH, config.allConfig);
        assertEquals(KeyFunction.VOICE_ASSISTANT, config.rightDoubleConfig);

        // Worked example: channel code 1 and action code 1 write VOLUME_UP.code into keyMap[1][1]
        // on the device, and the refreshed TouchConfig then reports VOLUME_UP as leftConfig.
        vm.setSoundMode(ChannelSelect.fromCode(1), KeyAction.fromCode(1), KeyFunction.VOLUME_UP);
        DeviceLink.idle();
        assertEquals(KeyFunction.VOLUME_UP.code, device.keyMap[1][1]);
        assertEquals(KeyFunction.VOLUME_UP, ((TouchConfig) vm.modeLiveData.getValue()).leftConfig);
    }

    @Test
    public void speakerWifiStatusAndAddress() {
        StandInDevice device = connect(StandInDevice.speaker(0x501));
        BleWifiViewModel vm = new BleWifiViewModel();
        // Both LiveData objects are fetched before the first query, so the replies are kept in
        // them.
        MutableLiveData status = vm.getWifiStatusLiveData();
        MutableLiveData address = vm.getWifiNameLiveData();
        query(StandInDevice.CMD_WIFI_STATUS);
        DeviceLink.idle();
        // With no Wi-Fi state set on the device, the status reply reads as NOT_CONNECTED.
        assertEquals(ConnectionState.NOT_CONNECTED, status.getValue());

        device.wifiState = StandInDevice.WIFI_CONNECTED;
        device.wifiSsid = "home";
        // Both queries go out before one idle(), and the status reply and the address reply each
        // update their own LiveData.
        query(StandInDevice.CMD_WIFI_STATUS);
        query(StandInDevice.CMD_WIFI_IP);
        DeviceLink.idle();
        assertEquals(ConnectionState.CONNECTED_SUCCESS, status.getValue());
        // The address is whatever the device returns for CMD_WIFI_IP; the SSID set above is not
        // asserted.
        assertEquals("192.168.1.23", address.getValue());
        vm.onCleared();
    }

    @Test
    public void unreachableDeviceFailsAfterTheConnectTimeout() {
        StandInDevice device = StandInDevice.earbuds(0x71);
        link = DeviceLink.attach(device);
        // The device never accepts the link, so there is no scan; connect goes straight to the
        // BluetoothDevice that DeviceLink created.
        link.connectable = false;
        channel.addListener(listener);
        channel.connect(link.bluetoothDevice);
        // This frame is written while the channel is still connecting, and received is empty at
        // the end, so it never reaches a link that failed.
        channel.write(StandInDevice.frame(StandInDevice.CMD_BATTERY, new byte[0]));
        // Advances the main looper 1 s past CONNECT_TIMEOUT so that the timeout has fired before
        // the asserts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(BleChannel.CONNECT_TIMEOUT + 1000,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(link.bluetoothDevice, failed);
        assertFalse(ready);
        assertFalse(channel.isConnected(device.bleMac));
        assertTrue(device.received.isEmpty());
    }

    @Test
    public void framesWithBadHeaderOrLengthAreRefused() {
        connect(StandInDevice.speaker(0x501));
        BleWifiViewModel vm = new BleWifiViewModel();
        MutableLiveData status = vm.getWifiStatusLiveData();

        // the app checks the header and the declared length of what the device sends
        byte[] wrongHeader = StandInDevice.frame(StandInDevice.CMD_WIFI_STATUS, new byte[] {2});
        // 0xFD in place of the 0xFE header.
        wrongHeader[0] = (byte) 0xFD;
        link.push(wrongHeader);
        byte[] wrongLength = StandInDevice.frame(StandInDevice.CMD_WIFI_STATUS, new byte[] {2});
        // Byte 4 declares 9 while the payload built above has one byte.
        wrongLength[4] = 9;
        link.push(wrongLength);
        DeviceLink.idle();
        // Neither refused frame reached the LiveData.
        assertNull(status.getValue());

        // The same frame without the edits: payload 2 is read as CONNECTED_SUCCESS, which shows
        // that the refusals came from the two changed bytes.
        link.push(StandInDevice.frame(StandInDevice.CMD_WIFI_STATUS, new byte[] {2}));
        DeviceLink.idle();
        assertEquals(ConnectionState.CONNECTED_SUCCESS, status.getValue());
        vm.onCleared();
    }
}
