// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (the Baidu map SDK is not served by any registry here).
package com.baidu.mapapi.map;

/** A marker image, given as a drawable resource that the map view draws. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
