package app.shape;

/** The shadow of an arc (a corner). */
public final class ArcShadowOperation {
    public final PathArcOperation operation;

    public ArcShadowOperation(PathArcOperation operation) {
        this.operation = operation;
    }
}
