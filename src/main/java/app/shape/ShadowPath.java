package app.shape;

import android.graphics.Matrix;

import java.util.List;

/** The shadow operations of one corner or edge, with the transform that places them on the shape. */
public final class ShadowPath {
    public final List operations;
    public final Matrix matrix;

    public ShadowPath(List operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
