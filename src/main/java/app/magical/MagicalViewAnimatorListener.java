/*
 * Ends MagicalView animations, with one listener class serving two roles picked by kind. Kind 0
 * calls the view's g() when the animation ends. Any other kind closes the PreviewFragment held by
 * the view's DismissCallback. If that callback is null when the animation ends, nothing happens.
 */
package app.magical;

import callback.DismissCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import preview.PreviewFragment;

public final class MagicalViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final MagicalView view;

    public MagicalViewAnimatorListener(MagicalView magicalView, int i) {
        this.kind = i;
        this.view = magicalView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MagicalView magicalView = this.view;
        switch (this.kind) {
            case 0:
                int i = MagicalView.x;
                magicalView.g();
                return;
            default:
                MagicalViewCallback magicalViewCallback = magicalView.w;
                if (magicalViewCallback != null) {
                    PreviewFragment previewFragment = (PreviewFragment) ((DismissCallback) magicalViewCallback).target;
                    // The animated finish needs all three conditions: animation is enabled, the
                    // host is one of the two picture selector activities, and hasSelection() is
                    // true. Otherwise a plain finish() is used.
                    if (previewFragment.animateEnabled && (previewFragment.getActivity() instanceof PictureSelectorSupporterActivity || previewFragment.getActivity() instanceof PictureSelectorTransparentActivity) && previewFragment.hasSelection()) {
                        previewFragment.finishWithAnim();
                        return;
                    } else {
                        previewFragment.finish();
                        return;
                    }
                }
                return;
        }
    }
}
