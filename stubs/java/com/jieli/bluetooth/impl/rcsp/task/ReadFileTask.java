// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.rcsp.task;

import android.os.Message;

/** An SDK worker whose handler messages the app's message router forwards; it handles none here. */
public class ReadFileTask {

    public boolean a(Message message) {
        return false;
    }
}
