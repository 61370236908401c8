/*
 * Carries one int id to an observer manager when the callback helper calls onCallback. Kind 0
 * sends it with the callback cast to FileObserver, and any other kind sends it to the lyrics
 * manager with the callback cast to LrcReadObserver.
 */
package app.callback;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.callback.LrcReadObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

/**
 * Forwards an int argument to the file observer manager (kind 0) or to the
 * lyrics observer manager (any other kind).
 */
public final class ObserverDispatcher implements CbBasicHelper.ICallbackHandler {

    public final int kind;
    public final int observerId;

    /**
     * The arguments come as (observerId, kind), so swapping them silently picks the other manager.
     */
    public ObserverDispatcher(int observerId, int kind) {
        this.kind = kind;
        this.observerId = observerId;
    }

    @Override
    public final void onCallback(Object callback) {
        switch (kind) {
            case 0:
                FileObserverCbManager.a(observerId, (FileObserver) callback);
                break;
            default:
                LrcReadObserverCbManager.a(observerId, (LrcReadObserver) callback);
                break;
        }
    }
}
