/*
 * Carries one list to a file observer when the callback helper calls onCallback. The mapping is
 * the reverse of the boolean dispatcher: kind 0 calls FileObserverCbManager.a and other kinds call
 * b. The list is passed on as it is, and the callback must be a FileObserver.
 */
package app.callback;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;

import java.util.List;

/**
 * Forwards a list argument to one of two {@link FileObserverCbManager}
 * dispatch methods, chosen by {@code kind}.
 */
public final class ListObserverDispatcher implements CbBasicHelper.ICallbackHandler {

    public final int kind;
    public final List items;

    public ListObserverDispatcher(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void onCallback(Object callback) {
        switch (kind) {
            case 0:
                FileObserverCbManager.a(items, (FileObserver) callback);
                break;
            default:
                FileObserverCbManager.b(items, (FileObserver) callback);
                break;
        }
    }
}
