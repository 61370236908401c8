/*
 * Packs a target, an argument and an integer kind into one object that can serve as any of four
 * callbacks, each of which casts the two objects to the types it needs. As a cancel listener it
 * cancels a task and then runs a Runnable, and as a permission callback it opens an activity when
 * permission is granted. As a callback handler it forwards a device, a payload and the supplied
 * listener to a static helper picked by kind. Casts happen only when a callback fires, so a
 * wrongly typed target or arg fails then with a ClassCastException, not at construction.
 */
package app.bluetooth.events;

import service.PermissionCallback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import androidx.core.os.CancellationSignal;

import app.ota.Dispatcher;

import com.ixvonia.audio.ui.DeviceSettingActivity;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.pc_slave.PCSlavePlayStatusInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFAudioSourceInfo;
import com.jieli.bluetooth.bean.device.spdif.SPDIFPlayStatusInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.voice.VoiceFunc;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.impl.callback.BaseCbManager;
import com.jieli.bluetooth.impl.callback.OnBtBleListenerHelper;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;

import task.CancellableTask;

/**
 * Each instance's fields fit only one role: calling a callback method whose casts don't match them
 * throws.
 */
public final class BtCallbackAdapter implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler, CancellationSignal.OnCancelListener, PermissionCallback {

    /**
     * target is a task, a Dispatcher, a BluetoothGatt or a BluetoothDevice, and arg is a Runnable,
     * an Intent or an event payload, depending on which callback method uses the instance.
     */
    public final Object target, arg;
    /**
     * Read only by onCallback to choose the forwarding branch; the other callbacks ignore it.
     */
    public final int kind;

    public BtCallbackAdapter(Object target, int kind, Object arg){
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Cancels target before running arg; target must be a CancellableTask and arg a Runnable.
     */
    @Override
    public final void onCancel() {
        ((CancellableTask)target).cancel();
        ((Runnable)arg).run();
    }

    @Override
    public final void onPermissionResult(boolean result) {
        // target must be a Dispatcher whose tertiary is a DeviceSettingActivity, and arg must be
        // an Intent; the Dispatcher cast runs even when permission is refused.
        final Dispatcher d = (Dispatcher) target;
        // On refusal nothing else happens; when granted, arg is launched through startActivity on
        // that activity.
        if(result)
            ((DeviceSettingActivity)d.tertiary).startActivity((Intent) arg);
    }

    @Override
    public final void onCallback(Object callback) {
        // Kind 0 and any kind outside 1 to 24 take the default branch; for example kind 25 or -1
        // forwards to the TWS helper as a broadcast message.
        switch (kind){

            default:
                // Needs a BluetoothDevice target, a DevBroadcastMsg arg and an ITwsEventListener
                // callback.
                TwsEventListenerHelper.a((BluetoothDevice)target, (DevBroadcastMsg)arg, (ITwsEventListener)callback);
                break;
            case 1:
                // The only branch with a BluetoothGatt target and a GATT characteristic as arg;
                // every other kind needs a BluetoothDevice target.
                OnBtBleListenerHelper.a((BluetoothGatt) target, (BluetoothGattCharacteristic)arg, (OnBtBleListener)callback);
                break;
            case 2:
                // Kinds 2 to 24 call overloads of the same method; Java picks the overload from
                // the static type of the cast, so the cast on arg alone decides which event the
                // listener receives.
                RcspEventListenerManager.a((BluetoothDevice)target, (ConnectedBtInfo)arg, (IRcspEventListener)callback);
                break;
            case 3:
                RcspEventListenerManager.a((BluetoothDevice)target, (DevStorageInfo)arg, (IRcspEventListener)callback);
                break;
            case 4:
                RcspEventListenerManager.a((BluetoothDevice)target, (BatteryInfo)arg, (IRcspEventListener)callback);
                break;
            case 5:
                RcspEventListenerManager.a((BluetoothDevice)target, (LightControlInfo)arg, (IRcspEventListener)callback);
                break;
            case 6:
                RcspEventListenerManager.a((BluetoothDevice)target, (PlayModeInfo)arg, (IRcspEventListener)callback);
                break;
            case 7:
                RcspEventListenerManager.a((BluetoothDevice)target, (ReverberationParam)arg, (IRcspEventListener)callback);
                break;
            case 8:
                RcspEventListenerManager.a((BluetoothDevice)target, (ID3MusicInfo)arg, (IRcspEventListener)callback);
                break;
            case 9:
                RcspEventListenerManager.a((BluetoothDevice)target, (HearingAssistInfo)arg, (IRcspEventListener)callback);
                break;
            case 10:
                RcspEventListenerManager.a((BluetoothDevice)target, (MusicStatusInfo)arg, (IRcspEventListener)callback);
                break;
            case 11:
                RcspEventListenerManager.a((BluetoothDevice)target, (VoiceMode)arg, (IRcspEventListener)callback);
                break;
            case 12:
                RcspEventListenerManager.a((BluetoothDevice)target, (DynamicLimiterParam)arg, (IRcspEventListener)callback);
                break;
            case 13:
                RcspEventListenerManager.a((BluetoothDevice)target, (VoiceFunc)arg, (IRcspEventListener)callback);
                break;
            case 14:
                RcspEventListenerManager.a((BluetoothDevice)target, (EqPresetInfo)arg, (IRcspEventListener)callback);
                break;
            case 15:
                // A null arg passes the String cast, as it passes any cast, so a null payload
                // still reaches the helper.
                RcspEventListenerManager.a((BluetoothDevice)target, (String)arg, (IRcspEventListener)callback);
                break;
            case 16:
                RcspEventListenerManager.a((BluetoothDevice)target, (VolumeInfo)arg, (IRcspEventListener)callback);
                break;
            case 17:
                RcspEventListenerManager.a((BluetoothDevice)target, (SPDIFPlayStatusInfo)arg, (IRcspEventListener)callback);
                break;
            case 18:
                RcspEventListenerManager.a((BluetoothDevice)target, (MusicNameInfo)arg, (IRcspEventListener)callback);
                break;
            case 19:
                RcspEventListenerManager.a((BluetoothDevice)target, (HearingChannelsStatus)arg, (IRcspEventListener)callback);
                break;
            case 20:
                RcspEventListenerManager.a((BluetoothDevice)target, (PCSlavePlayStatusInfo)arg, (IRcspEventListener)callback);
                break;
            case 21:
                RcspEventListenerManager.a((BluetoothDevice)target, (SPDIFAudioSourceInfo)arg, (IRcspEventListener)callback);
                break;
            case 22:
                RcspEventListenerManager.a((BluetoothDevice)target, (FmStatusInfo)arg, (IRcspEventListener)callback);
                break;
            case 23:
                RcspEventListenerManager.a((BluetoothDevice)target, (AlarmListInfo)arg, (IRcspEventListener)callback);
                break;
            case 24:
                // Highest mapped kind; a new event type needs its own case here, otherwise its
                // kind falls through to the TWS default.
                RcspEventListenerManager.a((BluetoothDevice)target, (DoubleConnectionState)arg, (IRcspEventListener)callback);
                break;
        }
    }
}
