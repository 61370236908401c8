// Stand-in for com.baidu.mapapi.map.Overlay (the Baidu map SDK is not served by any registry here).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
