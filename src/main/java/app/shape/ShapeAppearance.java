package app.shape;

import corner.ActivityUtils;

/** What the four corners of a shape look like: a size and a corner treatment for each corner. */
public final class ShapeAppearance {
    public final CornerTreatment topRightCornerSize;
    public final CornerTreatment bottomRightCornerSize;
    public final CornerTreatment bottomLeftCornerSize;
    public final CornerTreatment topLeftCornerSize;
    public final ActivityUtils topRightCorner;
    public final ActivityUtils bottomRightCorner;
    public final ActivityUtils bottomLeftCorner;
    public final ActivityUtils topLeftCorner;

    /** The same size and treatment at every corner. */
    public ShapeAppearance(CornerTreatment size, ActivityUtils corner) {
        this.topRightCornerSize = size;
        this.bottomRightCornerSize = size;
        this.bottomLeftCornerSize = size;
        this.topLeftCornerSize = size;
        this.topRightCorner = corner;
        this.bottomRightCorner = corner;
        this.bottomLeftCorner = corner;
        this.topLeftCorner = corner;
    }
}
