// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served by any registry): the native-library loader hook.
package com.jieli.jl_bt_ota.interfaces;

public interface JieLiLibLoader {
    void loadLibrary(String libraryName);
}
