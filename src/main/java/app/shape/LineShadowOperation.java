package app.shape;

/** The shadow of a line from (startX, startY) to the line's end. */
public final class LineShadowOperation {
    public final PathLineOperation operation;
    public final float startX;
    public final float startY;

    public LineShadowOperation(PathLineOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    /** The direction of the line in degrees (0 = along +x). */
    public float getAngle() {
        return (float) Math.toDegrees(Math.atan((operation.y - startY) / (operation.x - startX)));
    }

    /** The length of the line. */
    public float getLength() {
        return (float) Math.hypot(operation.x - startX, operation.y - startY);
    }
}
