/*
 * An androidx Observer whose onChanged behaviour depends on mode. Mode 0 highlights the button for
 * the reported input source, and mode 1 closes the screen with a toast when the connection value
 * is false. Any other mode appends the value as a log line and posts a task to the log scroll
 * view.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.d_2;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.SignInputSelectActivity;

import app.ui.devices.SignInputBinding;
import app.fileio.Logger;
import protocol.InputSource;
import util.ScreenUtils;

public final class SignInObserver implements Observer {

    public final int mode;
    public final SignInputSelectActivity activity;

    public SignInObserver(SignInputSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0:
                InputSource inputSource = (InputSource) value;
                SignInputSelectActivity activity = this.activity;
                // A null source changes nothing and leaves the current selection as it is.
                if (inputSource != null) {
                    Logger.info("SignInputSelectActivity", "播放模式 == " + inputSource);
                    AppCompatButton btn;
                    // Selection is by enum ordinal, not by constant name. Ordinals 1, 2 and 6, and
                    // any ordinal above 7, all map to the seventh button, so reordering
                    // InputSource changes which button lights up.
                    switch (inputSource.ordinal()) {
                        case 0:
                            btn = ((SignInputBinding) activity.binding).firstSourceButton;
                            break;
                        case 3:
                            btn = ((SignInputBinding) activity.binding).fourthSourceButton;
                            break;
                        case 4:
                            btn = ((SignInputBinding) activity.binding).fifthSourceButton;
                            break;
                        case 5:
                            btn = ((SignInputBinding) activity.binding).sixthSourceButton;
                            break;
                        case 7:
                            btn = ((SignInputBinding) activity.binding).eighthSourceButton;
                            break;
                        case 6:
                        default:
                            btn = ((SignInputBinding) activity.binding).seventhSourceButton;
                            break;
                    }

                    // Compared by reference, only the matching button ends up selected and every
                    // other view in buttons is deselected; if btn is not in the list, none is
                    // selected.
                    for (View view : activity.buttons) {
                        view.setSelected(view == btn);
                    }
                }
                break;
            case 1:
                Boolean connected = (Boolean) value;
                activity = this.activity;
                if (!connected) {
                    // The toast is shown after finish is called, with the finishing activity as
                    // its context.
                    activity.finish();
                    ScreenUtils.showToast(activity, activity.getString(R.string.device_not_connected));
                }
                break;
            default:
                String logEntry = (String) value;
                activity = this.activity;
                ((SignInputBinding) activity.binding).logText.append(logEntry + "\n");
                ((SignInputBinding) activity.binding).logScroll.post(new d_2(29, activity));
                break;
        }

    }
}
