// Stand-in for Lottie's animation of one static keyframe.
package app.animation;

import java.util.List;

public class StaticFrameAnimation extends FrameAnimation {
    public final int kind;

    public StaticFrameAnimation(int kind, List keyframes) {
        super(keyframes);
        this.kind = kind;
    }
}
