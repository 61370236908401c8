package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** One drawing step of a ShapePath, given in the piece's own frame. */
public abstract class PathOperation {
    protected final Matrix matrix = new Matrix();

    /** Adds the step to {@code path}, whose frame is {@code transform} applied to the piece's frame. */
    public abstract void applyToPath(Matrix transform, Path path);
}
