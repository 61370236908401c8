// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.rcsp.task;

/** An RCSP "create file" task; {@link #e} ends it. */
public class CreateFileTask extends TaskBase {
    public boolean finished;

    public void e() {
        finished = true;
    }
}
