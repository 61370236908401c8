// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.rcsp.task;

import android.os.Message;

/** An RCSP file task: its handler messages and its progress callback. */
public class TaskBase {
    public int lastCode;
    public String lastMessage;

    public boolean handleTaskMessage(Message message) {
        return false;
    }

    /** Records a result code and message of the task. */
    public void a(int code, String message) {
        lastCode = code;
        lastMessage = message;
    }
}
