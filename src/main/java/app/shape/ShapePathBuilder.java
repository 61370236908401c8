/*
 * Turns a ShapeAppearance and a bounds rectangle into one closed Path made of four corner pieces
 * joined by straight edges, and can also record shadow pieces. buildPath first fills each corner's
 * ShapePath and places it with a corner matrix and an edge matrix. It then walks the corners
 * clockwise from the top right, appending each corner and the edge to the next one. Edges that
 * cross a neighbouring corner are drawn into a separate overlap path and unioned into the result
 * at the end. The fields are reused scratch state, so one builder must not run two builds at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import app.ui.listeners.ActionCallback;
import corner.ActivityUtils;

public final class ShapePathBuilder {

    /**
     * One ShapePath per corner, indexed 0 top right, 1 bottom right, 2 bottom left and 3 top left.
     */
    public final ShapePath[] cornerPaths;

    public final Matrix[] cornerTransforms;

    public final Matrix[] edgeTransforms;

    public final PointF cornerPoint = new PointF();

    public final Path overlappedEdgesPath = new Path();

    public final Path boundsPath = new Path();

    public final ShapePath edgePath = new ShapePath();

    public final float[] scratchPoint = new float[2];

    public final float[] scratchPoint2 = new float[2];

    public final Path edgeScratchPath = new Path();

    public final Path cornerScratchPath = new Path();

    /**
     * Always true from the constructor; it turns on the edge-versus-corner overlap test.
     */
    public final boolean checkEdgeIntersection;

    public ShapePathBuilder() {
        this.checkEdgeIntersection = true;
        this.cornerPaths = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * The given path is rewound and becomes the result; when actionCallback is non-null, its
     * target must be a ShadowOperation, which receives the shadow pieces.
     */
    public final void buildPath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, ActionCallback actionCallback, Path path) {
        ActivityUtils rightEdge;
        path.rewind();
        Path overlapPath = this.overlappedEdgesPath;
        overlapPath.rewind();
        Path rectPath = this.boundsPath;
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);
        // The first loop must finish before the second, because drawing edge i needs the transform
        // of corner i + 1.
        for (int i = 0; i < 4; i++) {
            CornerTreatment cornerTreatment = null;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        cornerTreatment = shapeAppearance.topRightCornerSize;
                    } else {
                        cornerTreatment = shapeAppearance.topLeftCornerSize;
                    }
                } else {
                    cornerTreatment = shapeAppearance.bottomLeftCornerSize;
                }
            } else {
                cornerTreatment = shapeAppearance.bottomRightCornerSize;
            }
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        rightEdge = shapeAppearance.topRightCorner;
                    } else {
                        rightEdge = shapeAppearance.topLeftCorner;
                    }
                } else {
                    rightEdge = shapeAppearance.bottomLeftCorner;
                }
            } else {
                rightEdge = shapeAppearance.bottomRightCorner;
            }
            ShapePath shapePath = this.cornerPaths[i];
            // The corner size is resolved against bounds, then the treatment fills shapePath with
            // the corner's outline at the given interpolation.
            float cornerSize = cornerTreatment.getCornerSize(bounds);
            rightEdge.applyEdge(shapePath, interpolation, cornerSize);
            Matrix matrix = this.cornerTransforms[i];
            // Each following corner is turned a further quarter turn.
            float rotation = (i + 1) % 4 * 90;
            matrix.reset();
            PointF pointF = this.cornerPoint;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        pointF.set(bounds.right, bounds.top);
                    } else {
                        pointF.set(bounds.left, bounds.top);
                    }
                } else {
                    pointF.set(bounds.left, bounds.bottom);
                }
            } else {
                pointF.set(bounds.right, bounds.bottom);
            }
            // Translate to the corner point, then rotate about it: corner 0 by 90 degrees, 1 by
            // 180, 2 by 270 and 3 by 0.
            matrix.setTranslate(pointF.x, pointF.y);
            matrix.preRotate(rotation);
            float[] point = this.scratchPoint;
            point[0] = shapePath.endX;
            point[1] = shapePath.endY;
            // The corner's end, mapped to screen coordinates, becomes the origin of the edge that
            // follows it, with the same rotation.
            matrix.mapPoints(point);
            Matrix edgeMatrix = this.edgeTransforms[i];
            edgeMatrix.reset();
            edgeMatrix.setTranslate(point[0], point[1]);
            edgeMatrix.preRotate(rotation);
        }
        int index = 0;
        while (index < 4) {
            ShapePath cornerPath = this.cornerPaths[index];
            float startY = cornerPath.startY;
            Matrix cornerMatrix = this.cornerTransforms[index];
            float[] startPoint = this.scratchPoint;
            startPoint[0] = 0.0f;
            startPoint[1] = startY;
            cornerMatrix.mapPoints(startPoint);
            // Only the first corner starts a new contour; later corners connect with a line from
            // the previous edge's end.
            if (index == 0) {
                path.moveTo(this.scratchPoint[0], this.scratchPoint[1]);
            } else {
                path.lineTo(this.scratchPoint[0], this.scratchPoint[1]);
            }
            this.cornerPaths[index].applyToPath(this.cornerTransforms[index], path);
            if (actionCallback != null) {
                Matrix cornerShadowMatrix = this.cornerTransforms[index];
                ShadowOperation shadowOperation = (ShadowOperation) actionCallback.target;
                shadowOperation.pendingShadowFlags.set(index, false);
                ShapePath shadowSource = this.cornerPaths[index];
                // Closing the heading to endAngle adds the last arc before the shadow operations
                // and a copy of the matrix are stored, so later reuse of this ShapePath does not
                // change the stored list or matrix.
                shadowSource.setAngle(shadowSource.endAngle);
                shadowOperation.edgeShadows[index] = new ShadowPath(new ArrayList<>((ArrayList) shadowSource.shadowOperations), new Matrix(cornerShadowMatrix));
            }
            int next = index + 1;
            int nextIndex = next % 4;
            float[] endPoint = this.scratchPoint;
            endPoint[0] = cornerPath.endX;
            endPoint[1] = cornerPath.endY;
            this.cornerTransforms[index].mapPoints(endPoint);
            ShapePath nextCornerPath = this.cornerPaths[nextIndex];
            float[] nextStartPoint = this.scratchPoint2;
            nextStartPoint[0] = 0.0f;
            nextStartPoint[1] = nextCornerPath.startY;
            this.cornerTransforms[nextIndex].mapPoints(nextStartPoint);
            float endX = this.scratchPoint[0];
            // Edge length is the gap from this corner's end to the next corner's start, less 0.001
            // and never below 0; for example, points 50 apart give 49.999.
            float max = Math.max(((float) Math.hypot(endX - nextStartPoint[0], endPoint[1] - nextStartPoint[1])) - 0.001f, 0.0f);
            float[] cornerEnd = this.scratchPoint;
            cornerEnd[0] = cornerPath.endX;
            cornerEnd[1] = cornerPath.endY;
            this.cornerTransforms[index].mapPoints(cornerEnd);
            float abs = (index == 1 || index == 3) ? Math.abs(bounds.centerX() - this.scratchPoint[0]) : Math.abs(bounds.centerY() - this.scratchPoint[1]);
            ShapePath edgeShape = this.edgePath;
            edgeShape.reset(0.0f, 270.0f, 0.0f);
            // The edge is a straight line along the local x axis; the edge matrix turns and places
            // it.
            edgeShape.lineTo(max, 0.0f);
            Matrix edgeMatrix = this.edgeTransforms[index];
            Path edgeScratch = this.edgeScratchPath;
            edgeScratch.reset();
            edgeShape.applyToPath(edgeMatrix, edgeScratch);
            // An edge that runs into a neighbouring corner goes to the separate overlap path.
            if (this.checkEdgeIntersection && (isOverlapping(edgeScratch, index) || isOverlapping(edgeScratch, nextIndex))) {
                // edgeScratch is cut down to the part outside the bounds rectangle.
                edgeScratch.op(edgeScratch, rectPath, Path.Op.DIFFERENCE);
                float[] edgeStart = this.scratchPoint;
                edgeStart[0] = 0.0f;
                edgeStart[1] = edgeShape.startY;
                this.edgeTransforms[index].mapPoints(edgeStart);
                // In the overlap case the edge gets its own contour, starting at its mapped start
                // point.
                overlapPath.moveTo(this.scratchPoint[0], this.scratchPoint[1]);
                edgeShape.applyToPath(this.edgeTransforms[index], overlapPath);
            } else {
                edgeShape.applyToPath(this.edgeTransforms[index], path);
            }
            if (actionCallback != null) {
                Matrix edgeShadowMatrix = this.edgeTransforms[index];
                ShadowOperation edgeShadowOperation = (ShadowOperation) actionCallback.target;
                // Edge shadow flags use indices 4 to 7, after the corners' 0 to 3.
                edgeShadowOperation.pendingShadowFlags.set(index + 4, false);
                edgeShape.setAngle(edgeShape.endAngle);
                edgeShadowOperation.cornerShadows[index] = new ShadowPath(new ArrayList<>((ArrayList) edgeShape.shadowOperations), new Matrix(edgeShadowMatrix));
            }
            index = next;
        }
        path.close();
        overlapPath.close();
        // With no overlapping edge, the union is skipped.
        if (overlapPath.isEmpty()) {
            return;
        }
        // The union merges the overlap contours into the main outline.
        path.op(overlapPath, Path.Op.UNION);
    }

    /**
     * Replaces path with its intersection with the given corner's outline and reports whether that
     * intersection has non-zero width and height, which is exactly when RectF.isEmpty is false.
     */
    public final boolean isOverlapping(Path path, int index) {
        this.cornerScratchPath.reset();
        this.cornerPaths[index].applyToPath(this.cornerTransforms[index], this.cornerScratchPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.cornerScratchPath.computeBounds(rectF, true);
        path.op(this.cornerScratchPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        if (!rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f)) {
            return true;
        }
        return false;
    }
}
