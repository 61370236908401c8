// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean.base;

/** One RCSP command: its id and payload. */
public class CommandBase {
    private final int id;
    public byte[] payload;

    public CommandBase(int id) {
        this.id = id;
    }

    public CommandBase(int id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }

    public int getId() {
        return id;
    }
}
