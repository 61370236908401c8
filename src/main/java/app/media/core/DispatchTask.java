/*
 * Packs one deferred action into a Runnable: type picks the action and decides how target and
 * payload are cast, and value is the integer argument. Type 0 is the event fan-out queued by
 * EventDispatcher. Types 1 to 3 forward value and payload to a task, an OTA manager or a result
 * listener. Any other type loads a saved custom EQ and sends its gains. Construction does no work;
 * everything happens when run is called, on whichever thread calls it.
 */
package app.media.core;

import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.EqInfoEntity;
import com.jieli.bluetooth.impl.rcsp.task.TaskBase;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;

import app.device.viewmodel.EqViewModel;
import app.events.CallbackHolder;
import app.fileio.Logger;
import app.ota.BleEventHandler;
import app.result.ResultListener;
import app.ui.listeners.ParserCallbackAdapter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask implements Runnable {

    public final int type;

    public final Object target;

    public final Object payload;

    public final int value;

    /**
     * Shortcut for type 2, the OTA manager call, with the callback as target and the bytes as
     * payload.
     */
    public DispatchTask(IActionCallback callback, byte[] data, int value) {
        this.type = 2;
        this.target = callback;
        this.payload = data;
        this.value = value;
    }

    public DispatchTask(Object target, int value, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // target is the listener snapshot taken in queueEvent, so holders added after
                // queuing are not visited.
                Iterator it = ((CopyOnWriteArraySet) this.target).iterator();
                while (it.hasNext()) {
                    ListenerHolder listenerHolder = (ListenerHolder) it.next();
                    if (!listenerHolder.removed) {
                        int flag = this.value;
                        // -1 means the event carries no flag; the listener is still marked pending
                        // and called back.
                        if (flag != -1) {
                            listenerHolder.flags.add(flag);
                        }
                        // pending tells the handler's what-0 pass in MessageRouter to build and
                        // deliver this holder's flags.
                        listenerHolder.pending = true;
                        ((ItemCallback) this.payload).onReady(listenerHolder.listener);
                    }
                }
                return;
            case 1:
                ((TaskBase) this.target).a(this.value, (String) this.payload);
                return;
            case 2:
                BluetoothOTAManager.e((IActionCallback) this.target, (byte[]) this.payload, this.value);
                return;
            case 3:
                ((ResultListener) ((CallbackHolder) this.target).listener).onResult(this.value, (Serializable) this.payload);
                return;
            default:
                // The database is opened for this one lookup and closed again before the result is
                // used.
                androidx.room.RoomDatabase.Builder<AppDatabase> builder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
                builder.addMigrations(AppDatabase.MIGRATION_1_2);
                AppDatabase build = (AppDatabase) builder.build();
                // target is the key string and value the second lookup argument; a null result
                // means nothing is saved, and nothing is sent.
                EqInfoEntity eqInfo = build.eqInfoDao().getEqInfo((String) this.target, this.value);
                build.close();
                ParserCallbackAdapter parserCallbackAdapter = (ParserCallbackAdapter) this.payload;
                if (eqInfo != null) {
                    // Exactly ten gains are read, so the stored list must hold at least ten
                    // entries; each Float is truncated toward zero, e.g. 3.7 becomes 3 and -2.5
                    // becomes -2.
                    int[] gains = new int[10];
                    for (int index = 0; index < 10; index++) {
                        gains[index] = ((Float) eqInfo.getGain().get(index)).intValue();
                    }
                    Logger.log("getCustomEq:", Arrays.toString(gains));
                    ((EqViewModel) parserCallbackAdapter.target).eqRepository.getClass();
                    BleEventHandler.sendPacket(gains);
                    return;
                }
                return;
        }
    }
}
