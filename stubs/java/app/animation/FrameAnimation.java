// Stand-in for Lottie's BaseKeyframeAnimation over a list of keyframes.
package app.animation;

import java.util.List;

public abstract class FrameAnimation {
    public final List keyframes;

    protected FrameAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
