/*
 * Drives the find-device screen: it keeps the selected device and the phone location in LiveData,
 * turns stored device coordinates into map markers, and rings a device on request. The constructor
 * prepares the shared AudioPlayer with a looping alert sound and audio focus. setRingState then
 * either asks the device over RCSP to ring or, for product types 2 and 3, plays or stops that
 * alert on the phone at raised volume. Ring results reach playState through the RCSP callback or
 * through the observer stored in deviceSession.
 */
package app.device.viewmodel;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceFindInfo;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceMarker;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import java.util.HashMap;
import java.util.Iterator;

import app.bridge.PickerBinding;
import app.callback2.CallbackHolder;
import app.device.AudioPlayer;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.PlaybackCompletionListener;
import app.device.PlayerHolder;
import observer.LiveDataObserver;
import app.product.DeviceInfo2;
import app.util.ByteUtil;
import app.ui.listeners.ActionDispatcher;
import protocol.ChannelSelect;
import protocol.RingState;

/**
 * 设备查找ViewModel
 */
public class DeviceFindViewModel extends ViewModel {
    public final MutableLiveData messageLiveData = new MutableLiveData();
    /** The device selected on the map (DeviceInfo); the screen shows its location and name. */
    public final MutableLiveData deviceInfo = new MutableLiveData();
    /** The phone's last known location as a Pair of latitude and longitude, created on first use. */
    public MutableLiveData location;
    /**
     * Holder whose target, once set to a LiveDataObserver wrapping this model, receives phone-side
     * ring results; the constructor creates it empty.
     */
    public final CallbackHolder deviceSession;

    public DeviceFindViewModel() {
        CallbackHolder holder = new CallbackHolder();
        // 初始化查找提示音播放器并申请音频焦点
        AudioPlayer player = PlayerHolder.playerInstance;
        Context context = com.bumptech.glide.e_2.a;
        player.audioManager = (AudioManager) context.getSystemService("audio");
        // PlayerHolder.playerInstance is shared, so a player and focus request left by an earlier
        // instance are released and abandoned first; overwriting the fields alone would leave the
        // old player allocated and its focus held.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.release();
        }
        if (player.focusRequest != null) {
            player.audioManager.abandonAudioFocusRequest(player.focusRequest);
        }
        (player.mediaPlayer = MediaPlayer.create(context, R.raw.opening_new)).setLooping(true);
        // Transient focus with delayed gain accepted: the request may be granted later, and focus
        // changes go to the player's focusListener on its mainHandler.
        AudioFocusRequest request = player.focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(player.focusListener, player.mainHandler)
                .build();
        player.audioManager.requestAudioFocus(request);
        player.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(player));
        deviceSession = holder;
    }

    /**
     * 将 DeviceInfo 转换为 DeviceMarker
     */
    public static DeviceMarker toDeviceMarker(DeviceInfo device) {
        if (device == null) {
            return null;
        }
        DeviceMarker marker = new DeviceMarker();
        Pair<Double, Double> location = parseLocation(device);
        // A null device and a device without both coordinates both give null, so callers cannot
        // tell these cases apart.
        if (location == null) {
            return null;
        }
        marker.setDeviceName(device.getDeviceName());
        marker.setLatitude(location.first);
        marker.setLongitude(location.second);
        marker.setImageResId(device.getImageResId());
        marker.setMac(device.getMac());
        return marker;
    }

    /**
     * 解析经纬度
     */
    public static Pair<Double, Double> parseLocation(DeviceInfo device) {
        if (device == null) {
            return null;
        }
        String latStr = device.getLatitude();
        // Both strings must be non-empty; latitude "31.2" and longitude "121.5" give Pair(31.2,
        // 121.5). Text that is not a number makes Double.parseDouble throw NumberFormatException,
        // and nothing here catches it.
        if (!ByteUtil.isEmpty(device.getLongitude()) && !ByteUtil.isEmpty(latStr)) {
            double lat = Double.parseDouble(latStr);
            double lng = Double.parseDouble(device.getLongitude());
            return new Pair<>(lat, lng);
        }
        return null;
    }

    public MutableLiveData playState;
    public MutableLiveData settingLiveData;
    public MutableLiveData volumeState;

    public final void setRingState(RingState state) {
        ChannelSelect channel = ChannelSelect.LEFT;
        ActionDispatcher findListener = new ActionDispatcher(7, this);
        CallbackHolder holder = this.deviceSession;
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceInfo2 productType = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        // When the current MAC has no product type, nothing happens: no RCSP request, no sound and
        // no posted state.
        if (productType != null) {
            int type = productType.getType();
            if (type != 2 && type != 3) {
                // 通过 RCSP 协议让设备自身响铃
                RCSPController instance = RCSPController.getInstance();
                BluetoothDevice currentDevice = instance.getUsingDevice();
                // The outcome of the RCSP request is reported through this callback, which posts
                // the new ring state to playState.
                RingResultCallback callback = new RingResultCallback(this, state);
                instance.searchDev(currentDevice, state.code, 60, 0, 1, callback);
            } else {
                // 由手机播放提示音
                if (state == RingState.RINGING) {
                    AudioPlayer player = PlayerHolder.playerInstance;
                    try {
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        // A stopped MediaPlayer must be prepared again before start, so an alert
                        // that is already playing is stopped and re-prepared, which restarts it
                        // from the beginning.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            player.mediaPlayer.stop();
                            player.mediaPlayer.prepare();
                        }
                        MediaPlayer current = player.mediaPlayer;
                        if (current != null) {
                            current.start();
                            Iterator iterator = player.pendingItems.iterator();
                            if (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    throw null;
                                }
                                throw new ClassCastException();
                            }
                        }
                        // 记录当前音量后以最大音量播放
                        int maxVolume = player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        player.savedVolume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                        player.volumeLowered = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AudioPlayer player = PlayerHolder.playerInstance;
                    if (player.mediaPlayer != null) {
                        int savedVolume = player.savedVolume;
                        // A savedVolume of -1 or a cleared flag means there is no raised volume to
                        // undo; a second stop call leaves the volume alone because the first one
                        // reset the flag.
                        if (savedVolume != -1 && player.volumeLowered) {
                            player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                        }
                        player.mediaPlayer.pause();
                        player.volumeLowered = false;
                        Iterator iterator = player.pendingItems.iterator();
                        if (iterator.hasNext()) {
                            throw new ClassCastException();
                        }
                    }
                }
                // Only the phone-side path posts here; for RCSP devices RingResultCallback reports
                // instead. The holder's target must be a LiveDataObserver whose target is a
                // DeviceFindViewModel, or the casts throw.
                LiveDataObserver observer = (LiveDataObserver) holder.target;
                if (observer != null) {
                    // The state code is narrowed to a byte and sent twice, so a code of 1 yields
                    // {1, 1}; codes above 127 wrap to negative bytes.
                    byte code = (byte) state.code;
                    byte[] data = {code, code};
                    DeviceFindInfo deviceFindInfo = new DeviceFindInfo(data);
                    ((DeviceFindViewModel) observer.target).playState.postValue(deviceFindInfo);
                }
            }
        }
    }

    /**
     * Nothing is released here: the shared player keeps its MediaPlayer and focus request until
     * the next instance's constructor replaces them.
     */
    @Override
    public final void onCleared() {
    }
}
