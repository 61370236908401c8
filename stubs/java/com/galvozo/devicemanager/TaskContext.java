// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

/** The mode of a scheduled task (0 non-blocking, 1 blocking). */
public class TaskContext {
    public final int taskMode;

    public TaskContext(int taskMode) {
        this.taskMode = taskMode;
    }

    public void afterTask() {
    }
}
