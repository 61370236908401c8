/*
 * Equaliser screen model. It registers a BleEventHandler with the shared BLE manager, syncs and
 * applies EQ settings on new threads keyed by the current MAC, and stores the chosen preset per
 * device in preferences. applyEqByIndex looks up a preset's name in eqListLiveData and passes it
 * to applyEq.
 */
package app.device.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvonia.audio.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.eq.EqApplyTask;
import app.events.DispatchRunnable;
import app.ota.BleEventHandler;
import app.prefs.PrefsHolder;
import app.product.EqConstants;
import app.ui.listeners.UiCallback;

public class EqViewModel extends ViewModel {
    public MutableLiveData eqChannelLiveData;
    public MutableLiveData eqListLiveData;
    public MutableLiveData eqStateLiveData;
    public final BleEventHandler eqRepository;

    /**
     * The repository is registered with the shared BLE manager. onCleared unregisters it.
     */
    public EqViewModel() {
        BleEventHandler repo = new BleEventHandler(2);
        this.eqRepository = repo;
        BleManagerHolder.bleManager.addListener(repo);
    }

    @Override
    public final void onCleared() {
        BleManagerHolder.bleManager.removeListener(this.eqRepository);
    }

    /**
     * 同步EQ
     */
    public final void syncEq() {
        UiCallback callback = new UiCallback(13, this);
        HashMap deviceMap = DeviceManager.pendingDevices;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        // Work starts only when c_2.q accepts the current MAC; otherwise the call does nothing and
        // reports nothing.
        if (com.bumptech.glide.c_2.q(mac)) {
            // Each call starts a new thread, so repeated calls can run at the same time.
            Thread thread = new Thread(new DispatchRunnable(mac, 1, callback));
            thread.start();
        }
    }

    /**
     * 按索引应用EQ
     */
    public final void applyEqByIndex(int customIndex, float[] factors) {
        MutableLiveData liveData = this.eqListLiveData;
        // Returns without effect when the list LiveData was never created, holds no value, is
        // empty or has no entry with this index.
        if (liveData == null) {
            return;
        }
        if (liveData.getValue() != null) {
            MutableLiveData liveData2 = this.eqListLiveData;
            if (!((List) liveData2.getValue()).isEmpty()) {
                MutableLiveData liveData3 = this.eqListLiveData;
                Object obj = liveData3.getValue();
                // The loop runs over a copy, so a list posted meanwhile does not disturb it. The
                // first entry with a matching customIndex wins, and later duplicates are ignored.
                ArrayList list = new ArrayList((Collection) obj);
                for (Object item : list) {
                    EqInfoEntity entity = (EqInfoEntity) item;
                    if (entity.getCustomIndex() == customIndex) {
                        String name = entity.getName();
                        applyEq(customIndex, name, factors);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 应用EQ
     */
    public final void applyEq(int eqIndex, String eqName, float[] gainValues) {
        int[] freqValues = EqConstants.frequencies;
        HashMap deviceMap = DeviceManager.pendingDevices;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        if (com.bumptech.glide.c_2.q(mac)) {
            Thread thread = new Thread(new EqApplyTask(mac, eqIndex, eqName, freqValues, gainValues, this));
            thread.start();
        }
    }

    /**
     * 保存选中的EQ
     */
    public final void saveCheckedEq(int eqIndex) {
        HashMap deviceMap = DeviceManager.pendingDevices;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        if (com.bumptech.glide.c_2.q(mac)) {
            PrefsHolder prefs = PrefsHolder.getInstance();
            // The key uses the MAC's hashCode, so it can be negative, as in eq_checked-123, and
            // two MACs with the same hash share one saved index.
            String key = "eq_checked" + mac.hashCode();
            SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
            editor.putInt(key, eqIndex);
            // apply writes to disk asynchronously: readers see the value at once, but it may not
            // yet be stored.
            editor.apply();
        }
    }
}
