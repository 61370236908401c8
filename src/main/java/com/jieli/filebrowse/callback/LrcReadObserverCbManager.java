/*
 * Forwards LRC-read events to observers: each override wraps the matching LrcReadObserver call in
 * a lambda and hands it to postCbEvent from CbBasicHelper, which receives the Handler given to the
 * constructor. The static a skips that path and calls one observer directly on the caller's
 * thread.
 */
package com.jieli.filebrowse.callback;

import android.os.Handler;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

/**
 * Description: read device's LRC file callback
 */

public class LrcReadObserverCbManager extends CbBasicHelper<LrcReadObserver> implements LrcReadObserver{

    public LrcReadObserverCbManager(Handler callbackHandler) {
        super(callbackHandler);
    }

    @Override
    public void onLrcReadStart() {
        postCbEvent(observer -> observer.onLrcReadStart());
    }

    @Override
    public void onLrcReadFailed(int code) {
        postCbEvent(observer -> observer.onLrcReadFailed(code));
    }

    @Override
    public void onLrcReadStop(String filePath) {
        postCbEvent(observer -> observer.onLrcReadStop(filePath));
    }

    /** Delivers a read failure with {@code code} to one observer. */
    public static void a(int code, LrcReadObserver observer) {
        observer.onLrcReadFailed(code);
    }
}
