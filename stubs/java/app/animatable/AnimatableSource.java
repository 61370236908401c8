// Stand-in for Lottie's AnimatableValue (getKeyframes = getList, createAnimation = buildResult, isStatic).
package app.animatable;

import java.util.List;

import app.animation.FrameAnimation;

public interface AnimatableSource {
    List getList();

    FrameAnimation buildResult();

    boolean isSingleConnected();
}
