// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;

/** A discovery error (kind 0). */
public final class DiscoveryErrorCallback implements BaseCbManager.CallbackImpl {
    public final BaseError error;
    public final int kind;

    public DiscoveryErrorCallback(BaseError error, int kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 0:
                OnBtDiscoveryListenerHelper.callOnDiscoveryError(error, (OnBtDiscoveryListener) listener);
                return;
            default:
                return;
        }
    }
}
