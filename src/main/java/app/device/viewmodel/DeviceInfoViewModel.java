/*
 * Picks an upgrade model for the connected product and exposes its reports as LiveData. The
 * constructor chooses the OtaModel from the product type of the current MAC.
 * getDeviceStateLiveData hooks a StringObserver into the model's version callback, and onCleared
 * releases the model and stops the worker thread.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvonia.audio.data.OtaInfo;

import java.util.HashMap;

import app.bridge.FallbackModel;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.ota.OtaModel;
import app.ota.OtaModelImpl;
import app.ota.OtaModelImpl2;
import app.ota.UpgradeView;
import app.product.DeviceInfo2;

public class DeviceInfoViewModel extends ViewModel {
    public final OtaModel otaModel;
    public MutableLiveData deviceStateLiveData;
    public MutableLiveData errorLiveData;
    public boolean autoConnect;

    /** Background thread that runs the upgrade jobs the screen posts to worker. */
    private final android.os.HandlerThread workerThread = startWorkerThread();
    /**
     * The thread is started during field initialisation, so its looper already runs before the
     * constructor body picks the upgrade model.
     */
    public final android.os.Handler worker = new android.os.Handler(workerThread.getLooper());

    private static android.os.HandlerThread startWorkerThread() {
        android.os.HandlerThread thread = new android.os.HandlerThread("DeviceInfoViewModel");
        thread.start();
        return thread;
    }

    /**
     * getProductType can return null, as DeviceFindViewModel's check shows. An unknown MAC then
     * gets the fallback implementation.
     */
    public DeviceInfoViewModel() {
        OtaModel impl;
        HashMap deviceMap = DeviceManager.pendingDevices;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        DeviceInfo2 product = DeviceManager.getProductType(mac);
        this.autoConnect = false;
        // 按产品类型选择升级实现
        if (product == null) {
            impl = new FallbackModel(21);
        } else if (product.getType() == 2) {
            impl = new OtaModelImpl2();
        } else if (product.getType() == 3) {
            // The UpgradeView is set to enabled and not started, with an empty OtaInfo, before it
            // is used.
            UpgradeView view = new UpgradeView();
            view.enabled = true;
            view.started = false;
            view.otaInfo = new OtaInfo();
            view.enabled = true;
            impl = view;
        } else if (product.getType() == 4) {
            impl = new OtaModelImpl();
        } else {
            impl = new FallbackModel(21);
        }
        this.otaModel = impl;
    }

    @Override
    public final void onCleared() {
        this.otaModel.release();
        // The model is released first; quitSafely still runs messages that are already due, so a
        // queued job can run after release.
        this.workerThread.quitSafely();
    }

    public final MutableLiveData getDeviceStateLiveData() {
        if (this.deviceStateLiveData == null) {
            this.deviceStateLiveData = new MutableLiveData();
            // Kind 1 sends each version string to deviceStateLiveData.
            StringObserver listener = new StringObserver(this, 1);
            this.otaModel.setVersionCallback(listener);
        }
        return this.deviceStateLiveData;
    }
}
