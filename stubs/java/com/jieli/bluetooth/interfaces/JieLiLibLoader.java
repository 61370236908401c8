// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces;

public interface JieLiLibLoader {
    void loadLibrary(String libraryName);
}
