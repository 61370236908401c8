// Stand-in for Lottie's Keyframe (isStatic: start and end value are the same and no interpolation).
package app.frames;

public interface FrameValue {
    boolean isStatic();
}
