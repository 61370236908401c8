// Stand-in for com.baidu.mapapi.map.BaiduMap (the Baidu map SDK is not served by any registry here): markers and a centre, drawn by MapView.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng center = new LatLng(0, 0);
    OnMarkerClickListener markerClickListener;
    OnMapTouchListener mapTouchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        // Only markers are kept and drawn; other overlay types are returned but never shown,
        // unlike the SDK.
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
        }
        view.invalidate();
        return overlay;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Jumps to the new centre at once, with no animation, unlike the Baidu SDK.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.target != null) {
            center = update.target;
            view.invalidate();
        }
    }
}
