// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.rcsp.callback;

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

public interface IRcspEventListener {
    default void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo value) {
    }

    default void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo value) {
    }

    default void onBatteryChange(BluetoothDevice device, BatteryInfo value) {
    }

    default void onLightControlInfoChange(BluetoothDevice device, LightControlInfo value) {
    }

    default void onPlayModeChange(BluetoothDevice device, PlayModeInfo value) {
    }

    default void onReverberationChange(BluetoothDevice device, ReverberationParam value) {
    }

    default void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo value) {
    }

    default void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo value) {
    }

    default void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo value) {
    }

    default void onVoiceModeChange(BluetoothDevice device, VoiceMode value) {
    }

    default void onDynamicLimiterChange(BluetoothDevice device, DynamicLimiterParam value) {
    }

    default void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc value) {
    }

    default void onEqPresetChange(BluetoothDevice device, EqPresetInfo value) {
    }

    default void onDeviceNameChange(BluetoothDevice device, String value) {
    }

    default void onVolumeChange(BluetoothDevice device, VolumeInfo value) {
    }

    default void onSpdifPlayStatusChange(BluetoothDevice device, SPDIFPlayStatusInfo value) {
    }

    default void onMusicNameChange(BluetoothDevice device, MusicNameInfo value) {
    }

    default void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus value) {
    }

    default void onPcSlavePlayStatusChange(BluetoothDevice device, PCSlavePlayStatusInfo value) {
    }

    default void onSpdifAudioSourceChange(BluetoothDevice device, SPDIFAudioSourceInfo value) {
    }

    default void onFmStatusChange(BluetoothDevice device, FmStatusInfo value) {
    }

    default void onAlarmListChange(BluetoothDevice device, AlarmListInfo value) {
    }

    default void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState value) {
    }

    default void onDeviceData(BluetoothDevice device, int code, byte[] data) {
    }
}
