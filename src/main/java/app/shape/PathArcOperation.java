/*
 * An arc of a fixed oval whose angles are set after construction; applyToPath appends it to a path
 * kept in the shape's frame.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** An arc of the oval in (left, top, right, bottom), from startAngle over sweepAngle degrees. */
public final class PathArcOperation extends PathOperation {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public PathArcOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void applyToPath(Matrix transform, Path path) {
        Matrix inverse = matrix;
        // The path is mapped into the piece's frame so arcTo can use the stored oval, then mapped
        // forward again together with the new arc.
        transform.invert(inverse);
        path.transform(inverse);
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
        path.transform(transform);
    }
}
