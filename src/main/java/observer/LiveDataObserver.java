package observer;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LanguageUtils;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.ui.DeviceSettingActivity;
import com.ixvonia.audio.ui.EqSettingsActivity;
import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.LeAudioActivity;
import com.ixvonia.audio.ui.MoreSettingActivity;

import java.util.Locale;

import app.device.viewmodel.OtaViewModel;
import app.devicemode.BluetoothModeFragment;
import app.devicemode.UsbAudioModeFragment;
import app.dialog.ItemSelectListener;
import app.fileio.Logger;
import protocol.FirmwareInfo;
import scheduler.EventScheduler;
import scheduler.PoolEntry;

/**
 * One observer/listener class for many screens; kind picks the role and target is what it acts
 * on. Kinds used by the app:
 * 9 output-buffer owner of an EventScheduler (onRelease puts the buffer back in its pool);
 * 10 transport of a StreamReader (target a ChannelHolder); 11 holder of a UUID fetcher;
 * 13/15 connection observers of DeviceSettingActivity / EqSettingsActivity (close on disconnect);
 * 16 firmware versions of FirmwareUpgradeActivity; 17 LE audio mode picker; 18 language picker;
 * 19/22 holders of the white-noise screen / dialog (the pick itself runs in banner.adapter.a_2);
 * 24/25 device name observers of the Bluetooth / USB-audio mode pages; 28 holder of a
 * SoundModeViewModel; 29 MCU upgrade info of an OtaViewModel; 30 holder of a DeviceFindViewModel (the phone-ring
 * path posts its playState through it).
 */
public final class LiveDataObserver implements Observer<Object>, ItemSelectListener {
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 13:
                if (Boolean.FALSE.equals(value)) {
                    ((DeviceSettingActivity) target).finish();
                }
                break;
            case 15:
                if (Boolean.FALSE.equals(value)) {
                    ((EqSettingsActivity) target).finish();
                }
                break;
            case 16: {
                FirmwareInfo info = (FirmwareInfo) value;
                FirmwareUpgradeActivity activity = (FirmwareUpgradeActivity) target;
                if (info == null) {
                    break;
                }
                setText(activity.findViewById(R.id.tv_headset_firmware_version), info.firmwareVersion);
                setText(activity.findViewById(R.id.tv_bt_firmware_version), info.caseFirmwareVersion);
                // The Bluetooth firmware version shown is the one its OTA screen checks.
                activity.firmwareVersion = com.bumptech.glide.c_2.b(info.caseFirmwareVersion);
                break;
            }
            case 24:
                ((BluetoothModeFragment) target).message = value == null ? "" : value.toString();
                break;
            case 25:
                ((UsbAudioModeFragment) target).deviceName = value == null ? "" : value.toString();
                break;
            default:
                Logger.log("LiveDataObserver", "kind " + kind + " got " + value);
                break;
        }
    }

    private static void setText(View view, byte[] version) {
        if (view instanceof TextView && version != null) {
            ((TextView) view).setText("V" + com.bumptech.glide.c_2.b(version));
        }
    }

    @Override
    public void onItemSelected(int position, String model) {
        switch (kind) {
            case 17: {
                LeAudioActivity activity = (LeAudioActivity) target;
                View rdLe = activity.findViewById(R.id.rd_le);
                if (rdLe instanceof TextView && model != null) {
                    ((TextView) rdLe).setText(model);
                }
                break;
            }
            case 18: {
                MoreSettingActivity activity = (MoreSettingActivity) target;
                // Index order of MoreSettingActivity.languages: Chinese 0, English 1.
                Locale locale = position == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
                Locale applied = LanguageUtils.getAppliedLanguage();
                if (applied == null || !applied.getLanguage().equals(locale.getLanguage())) {
                    activity.languageChanged = true;
                    LanguageUtils.applyLanguage(locale, false);
                }
                break;
            }
            default:
                Logger.log("LiveDataObserver", "kind " + kind + " picked " + position + " " + model);
                break;
        }
    }

    /** MCU upgrade info parsed by McuUpgradeTask (kind 29). */
    public void onOtaInfo(OtaInfo info) {
        OtaViewModel viewModel = (OtaViewModel) target;
        if (viewModel.upgradeLiveData != null) {
            viewModel.upgradeLiveData.postValue(info);
        }
    }

    /** A subtitle output buffer of an EventScheduler is released (kind 9): it goes back to the pool. */
    public void onRelease(PoolEntry entry) {
        EventScheduler scheduler = (EventScheduler) target;
        entry.clear();
        scheduler.callbackPool.addFirst(entry);
    }
}
