/*
 * A line to (x, y) in the piece's frame, appended the same way: the path is mapped into that
 * frame, lineTo runs, and the path is mapped back.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** A straight line to (x, y). */
public final class PathLineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public void applyToPath(Matrix transform, Path path) {
        Matrix inverse = matrix;
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(transform);
    }
}
