/*
 * Carries one flag to a file observer when the callback helper calls onCallback. Kind 0 calls
 * FileObserverCbManager.b and any other kind calls a, each with the flag and the callback cast to
 * FileObserver. A callback of another type throws ClassCastException.
 */
package app.callback;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;

/**
 * Forwards a boolean argument to one of two {@link FileObserverCbManager}
 * dispatch methods, chosen by {@code kind}.
 */
public final class BooleanObserverDispatcher implements CbBasicHelper.ICallbackHandler {

    public final boolean flag;
    public final int kind;

    public BooleanObserverDispatcher(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onCallback(Object callback) {
        switch (kind) {
            case 0:
                FileObserverCbManager.b(flag, (FileObserver) callback);
                break;
            default:
                FileObserverCbManager.a(flag, (FileObserver) callback);
                break;
        }
    }
}
