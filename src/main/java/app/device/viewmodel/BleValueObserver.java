/*
 * Posts each value a device callback delivers to one LiveData, cast by the kind fixed at
 * construction: 0 expects a Boolean, 1 a String, and 2 or any other kind a ConnectionState.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.ota.ValueCallback;
import protocol.ConnectionState;

public final class BleValueObserver implements ValueCallback {
    public final int kind;
    public final MutableLiveData liveData;

    public BleValueObserver(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object obj) {
        // A value of another type than the kind expects throws ClassCastException; postValue can
        // be called from any thread and hands the value to the main thread.
        switch (kind) {
            case 0: {
                this.liveData.postValue((Boolean) obj);
                break;
            }
            case 1: {
                this.liveData.postValue((String) obj);
                break;
            }
            case 2: {
                this.liveData.postValue((ConnectionState) obj);
                break;
            }
            default: {
                this.liveData.postValue((ConnectionState) obj);
                break;
            }
        }
    }
}
