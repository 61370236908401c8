// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.voice.VoiceFunc;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFPlayStatusInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.pc_slave.PCSlavePlayStatusInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFAudioSourceInfo;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;

/** Delivers one RCSP device event to a listener. */
public final class RcspEventListenerManager {

    private RcspEventListenerManager() {
    }

    public static void a(BluetoothDevice device, ConnectedBtInfo value, IRcspEventListener listener) {
        listener.onConnectedBtInfo(device, value);
    }

    public static void a(BluetoothDevice device, DevStorageInfo value, IRcspEventListener listener) {
        listener.onDevStorageInfoChange(device, value);
    }

    public static void a(BluetoothDevice device, BatteryInfo value, IRcspEventListener listener) {
        listener.onBatteryChange(device, value);
    }

    public static void a(BluetoothDevice device, LightControlInfo value, IRcspEventListener listener) {
        listener.onLightControlInfoChange(device, value);
    }

    public static void a(BluetoothDevice device, PlayModeInfo value, IRcspEventListener listener) {
        listener.onPlayModeChange(device, value);
    }

    public static void a(BluetoothDevice device, ReverberationParam value, IRcspEventListener listener) {
        listener.onReverberationChange(device, value);
    }

    public static void a(BluetoothDevice device, ID3MusicInfo value, IRcspEventListener listener) {
        listener.onID3MusicInfo(device, value);
    }

    public static void a(BluetoothDevice device, HearingAssistInfo value, IRcspEventListener listener) {
        listener.onHearingAssistInfo(device, value);
    }

    public static void a(BluetoothDevice device, MusicStatusInfo value, IRcspEventListener listener) {
        listener.onMusicStatusChange(device, value);
    }

    public static void a(BluetoothDevice device, VoiceMode value, IRcspEventListener listener) {
        listener.onVoiceModeChange(device, value);
    }

    public static void a(BluetoothDevice device, DynamicLimiterParam value, IRcspEventListener listener) {
        listener.onDynamicLimiterChange(device, value);
    }

    public static void a(BluetoothDevice device, VoiceFunc value, IRcspEventListener listener) {
        listener.onVoiceFunctionChange(device, value);
    }

    public static void a(BluetoothDevice device, EqPresetInfo value, IRcspEventListener listener) {
        listener.onEqPresetChange(device, value);
    }

    public static void a(BluetoothDevice device, String value, IRcspEventListener listener) {
        listener.onDeviceNameChange(device, value);
    }

    public static void a(BluetoothDevice device, VolumeInfo value, IRcspEventListener listener) {
        listener.onVolumeChange(device, value);
    }

    public static void a(BluetoothDevice device, SPDIFPlayStatusInfo value, IRcspEventListener listener) {
        listener.onSpdifPlayStatusChange(device, value);
    }

    public static void a(BluetoothDevice device, MusicNameInfo value, IRcspEventListener listener) {
        listener.onMusicNameChange(device, value);
    }

    public static void a(BluetoothDevice device, HearingChannelsStatus value, IRcspEventListener listener) {
        listener.onHearingChannelsStatus(device, value);
    }

    public static void a(BluetoothDevice device, PCSlavePlayStatusInfo value, IRcspEventListener listener) {
        listener.onPcSlavePlayStatusChange(device, value);
    }

    public static void a(BluetoothDevice device, SPDIFAudioSourceInfo value, IRcspEventListener listener) {
        listener.onSpdifAudioSourceChange(device, value);
    }

    public static void a(BluetoothDevice device, FmStatusInfo value, IRcspEventListener listener) {
        listener.onFmStatusChange(device, value);
    }

    public static void a(BluetoothDevice device, AlarmListInfo value, IRcspEventListener listener) {
        listener.onAlarmListChange(device, value);
    }

    public static void a(BluetoothDevice device, DoubleConnectionState value, IRcspEventListener listener) {
        listener.onDoubleConnectionChange(device, value);
    }

    public static void callDataEvent(BluetoothDevice device, int code, byte[] data, IRcspEventListener listener) {
        listener.onDeviceData(device, code, data);
    }
}
