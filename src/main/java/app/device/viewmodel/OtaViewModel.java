/*
 * Firmware upgrade screen model around a McuUpgradeModel. getUpgradeLiveData links the model's
 * upgrade callback to a LiveData, isUpgradable compares the versions in an OtaInfo, and onCleared
 * stops the model.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvonia.audio.data.OtaInfo;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import observer.LiveDataObserver;
import app.ota.McuUpgradeModel;
import app.version.VersionUtil;

public class OtaViewModel extends ViewModel {
    public MutableLiveData upgradeLiveData;
    public MutableLiveData progressLiveData;
    public final McuUpgradeModel otaRepository;

    public OtaViewModel() {
        McuUpgradeModel repo = new McuUpgradeModel();
        this.otaRepository = repo;
    }

    public static boolean isUpgradable(OtaInfo otaInfo) {
        if (otaInfo == null) {
            return false;
        }
        String currentVersion = otaInfo.getVersion();
        String upgradeVersion = otaInfo.getUpgradableVersion();
        // True only when both version strings pass isValidVersion and compareVersion of the
        // upgradable version against the current one is positive; null info gives false.
        return VersionUtil.isValidVersion(currentVersion)
                && VersionUtil.isValidVersion(upgradeVersion)
                && VersionUtil.compareVersion(upgradeVersion, currentVersion) > 0;
    }

    @Override
    public final void onCleared() {
        McuUpgradeModel repo = this.otaRepository;
        // The flags are set before scheduled work is cancelled and the status runnable is removed
        // from the BLE manager, so work already running sees the model as stopped.
        repo.cancelled = true;
        repo.finished = true;
        repo.cancelScheduled();
        BleChannel manager = BleManagerHolder.bleManager;
        manager.removeListener(repo.statusRunnable);
    }

    public final MutableLiveData getUpgradeLiveData() {
        if (this.upgradeLiveData == null) {
            this.upgradeLiveData = new MutableLiveData();
            LiveDataObserver listener = new LiveDataObserver(29, this);
            this.otaRepository.upgradeCallback = listener;
        }
        return this.upgradeLiveData;
    }
}
