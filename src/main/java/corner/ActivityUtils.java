package corner;

import app.shape.ShapePath;

/** How one corner of a shape is drawn (the name is the callers'): a straight cut across the corner. */
public final class ActivityUtils {

    /**
     * Writes the corner into shapePath in the corner's own frame: it starts size down the incoming
     * edge and cuts straight across to size along the outgoing edge. interpolation (0..1) scales the cut.
     */
    public void applyEdge(ShapePath shapePath, float interpolation, float size) {
        float cut = size * interpolation;
        shapePath.reset(cut, 180.0f, 90.0f);
        shapePath.lineTo(cut, 0.0f);
    }
}
