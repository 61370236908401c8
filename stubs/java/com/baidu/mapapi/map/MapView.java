// Stand-in for com.baidu.mapapi.map.MapView (the Baidu map SDK is not served by any registry here): draws the markers on a plain grid around the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class MapView extends View {
    /** Pixels per degree, about street level (zoom 16 of a 256-pixel tile map). */
    private static final double PIXELS_PER_DEGREE = 256.0 * (1 << 16) / 360.0;
    private static final float GRID_STEP = 64f;
    private static final float TAP_SLOP = 48f;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        gridPaint.setColor(Color.rgb(0xDD, 0xD8, 0xCF));
        gridPaint.setStrokeWidth(1f);
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here, unlike the SDK's MapView, which pauses map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    /**
     * A linear offset at one fixed scale, with no zoom or map projection, unlike the Baidu SDK.
     */
    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.center.longitude) * PIXELS_PER_DEGREE);
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.center.latitude) * PIXELS_PER_DEGREE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A plain grid drawn in place of the map tiles the Baidu SDK shows.
        for (float x = 0; x < getWidth(); x += GRID_STEP) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = 0; y < getHeight(); y += GRID_STEP) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (Marker marker : map.markers) {
            float x = screenX(marker.position);
            float y = screenY(marker.position);
            Bitmap icon = marker.icon == null ? null : BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            if (icon != null) {
                // The icon's bottom centre sits on the point, as a map pin does.
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 16f, markerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            for (Marker marker : map.markers) {
                float dx = event.getX() - screenX(marker.position);
                float dy = event.getY() - screenY(marker.position);
                if (dx * dx + dy * dy <= TAP_SLOP * TAP_SLOP) {
                    map.markerClickListener.onMarkerClick(marker);
                    break;
                }
            }
        }
        return true;
    }
}
