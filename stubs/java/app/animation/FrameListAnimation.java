// Stand-in for Lottie's keyframe-list animation.
package app.animation;

import java.util.List;

public class FrameListAnimation extends FrameAnimation {
    public FrameListAnimation(List keyframes) {
        super(keyframes);
    }
}
