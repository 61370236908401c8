package app.shape;

import java.util.BitSet;

/**
 * The shadow of a shape as ShapePathBuilder records it: one ShadowPath per corner and per edge, and
 * eight flags (corners 0..3, edges 4..7) that stay set until the piece has been recorded.
 */
public final class ShadowOperation {
    public final BitSet pendingShadowFlags = new BitSet(8);
    public final ShadowPath[] edgeShadows = new ShadowPath[4];
    public final ShadowPath[] cornerShadows = new ShadowPath[4];

    public ShadowOperation() {
        pendingShadowFlags.set(0, 8);
    }
}
