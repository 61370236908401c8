/*
 * Records a shape outline as replayable path operations, together with shadow operations that
 * follow its turning direction. reset sets the start point and angles, lineTo appends a line plus
 * its shadow and turns the heading, and applyToPath replays the line list through a matrix into a
 * Path.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {

    /**
     * ArrayList of PathOperation, replayed in insertion order.
     */
    public Object operations;

    public Object shadowOperations;

    public float startY;

    public float endX;

    public float endY;

    public float currentAngle;

    /**
     * Holds (startAngle + sweepAngle) mod 360; for example, reset(0, 270, 0) gives 270.
     */
    public float endAngle;

    /** The interpolated-progress slot when the object holds one animation frame (the ShapePath(int) form). */
    public float angle;

    public ShapePath() {
        this.operations = new ArrayList<>();
        this.shadowOperations = new ArrayList<>();
        reset(0.0f, 270.0f, 0.0f);
    }

    public void applyToPath(Matrix matrix, Path path) {
        ArrayList list = (ArrayList) this.operations;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) list.get(i)).applyToPath(matrix, path);
        }
    }

    public void lineTo(float x, float y) {
        PathLineOperation pathLineOperation = new PathLineOperation();
        pathLineOperation.x = x;
        pathLineOperation.y = y;
        ((ArrayList) this.operations).add(pathLineOperation);
        LineShadowOperation lineShadowOperation = new LineShadowOperation(pathLineOperation, this.endX, this.endY);
        // The shadow heading is the segment's angle plus 270; setAngle first adds an arc shadow
        // that turns to it from the current heading.
        float angle = lineShadowOperation.getAngle() + 270.0f;
        float angle2 = lineShadowOperation.getAngle() + 270.0f;
        setAngle(angle);
        ((ArrayList) this.shadowOperations).add(lineShadowOperation);
        this.currentAngle = angle2;
        this.endX = x;
        this.endY = y;
    }

    public void reset(float startY, float startAngle, float sweepAngle) {
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.currentAngle = startAngle;
        this.endAngle = (startAngle + sweepAngle) % 360.0f;
        ((ArrayList) this.operations).clear();
        ((ArrayList) this.shadowOperations).clear();
    }

    public void setAngle(float angle) {
        float current = this.currentAngle;
        if (current != angle) {
            // Clockwise turn from current to target, in the range [0, 360). For example, 270 to 0
            // gives 90, so an arc is added. 0 to 270 gives 270, which is above 180, so nothing is
            // added and currentAngle stays.
            float sweep = ((angle - current) + 360.0f) % 360.0f;
            if (sweep > 180.0f) {
                return;
            }
            float x = this.endX;
            float y = this.endY;
            PathArcOperation pathArcOperation = new PathArcOperation(x, y, x, y);
            pathArcOperation.startAngle = this.currentAngle;
            pathArcOperation.sweepAngle = sweep;
            ((ArrayList) this.shadowOperations).add(new ArcShadowOperation(pathArcOperation));
            this.currentAngle = angle;
        }
    }

    /**
     * Allocates no lists, so lineTo, reset and applyToPath need the no-argument form.
     */
    public ShapePath(int i) {
    }
}
