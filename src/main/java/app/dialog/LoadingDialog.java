/*
 * Shows a non-cancelable loading spinner with an optional message, and can close itself after a
 * delay. onCreate makes the Handler, and onCreateDialog starts an endless rotation and, when
 * delayMillis is non-zero, posts dismissRunnable for that delay. onDestroy removes any pending
 * post. The Handler must exist before onCreateDialog runs, which the fragment lifecycle provides
 * by calling onCreate first.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import app.fileio.Logger;
import tasks.DelayedDismissTask;
import androidx.viewbinding.ViewBindings;

public class LoadingDialog extends androidx.fragment.app.DialogFragment {
    public Handler handler;
    public String message;
    /**
     * Zero means no automatic dismiss; for example, 3000 posts dismissRunnable three seconds after
     * the dialog is built.
     */
    public long delayMillis;
    public final DelayedDismissTask dismissRunnable = new DelayedDismissTask(1, this);

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
        int missingId = R.id.iv_loading;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_loading);
        if (imageView != null) {
            missingId = R.id.textView8;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView8);
            if (textView != null) {
                // Mode 1 is RELATIVE_TO_SELF, so the image spins around its own centre; -1 repeats
                // forever, at one linear turn per 1000 ms.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration((long) 1000.0f);
                imageView.startAnimation(rotateAnimation);
                // A null message keeps the layout's text, and an empty one hides the text view (8
                // is View.GONE).
                String str = this.message;
                if (str != null) {
                    textView.setText(str);
                }
                if ("".equals(this.message)) {
                    textView.setVisibility(8);
                }
                builder.setView((ConstraintLayout) inflate);
                Dialog create = builder.create();
                create.setCanceledOnTouchOutside(false);
                create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                create.getWindow().setDimAmount(0.4f);
                if (this.delayMillis != 0) {
                    // Removing first keeps at most one pending dismiss when the dialog is rebuilt.
                    this.handler.removeCallbacks(this.dismissRunnable);
                    this.handler.postDelayed(this.dismissRunnable, this.delayMillis);
                }
                return create;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops a pending dismiss so it cannot run after the fragment is destroyed.
        this.handler.removeCallbacks(this.dismissRunnable);
        Logger.debug("sdf", "destory");
    }
}
