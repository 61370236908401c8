// Stand-in for com.baidu.mapapi.map.OverlayOptions (the Baidu map SDK is not served by any registry here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
