/*
 * Handles navigation taps by position. Position 0 starts the codec screen from the tapped view's
 * own context, and any other position has no effect.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.LeAudioActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int position;

    public NavigationClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0:
                final int i = DeviceActivity.DEFAULT_STATE;
                // DeviceActivity's product image and "parse code" row open the codec screen.
                android.content.Intent intent = new android.content.Intent(view.getContext(), com.ixvonia.audio.ui.ParseActivity.class);
                view.getContext().startActivity(intent);
                break;
            // Positions other than 0 only read a constant, so the tap changes nothing.
            default:
                final int j = LeAudioActivity.DEFAULT_VALUE;
                break;
        }
    }
}
