package app.shape;

import android.graphics.RectF;

/** The size of one corner of a shape: absolute (pixels) or relative (a fraction of the bounds' shorter side). */
public final class CornerTreatment {
    public final float size;
    public final boolean relative;

    public CornerTreatment(float size, boolean relative) {
        this.size = size;
        this.relative = relative;
    }

    public float getCornerSize(RectF bounds) {
        return relative ? size * Math.min(bounds.width(), bounds.height()) : size;
    }
}
