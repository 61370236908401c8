// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (the Baidu map SDK is not served by any registry here).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
