package androidx.appcompat.app;

import android.view.View;
import android.widget.CompoundButton;

import com.ixvonia.audio.ui.DeviceActivity;

import protocol.PlayMode;

/**
 * The app's click holder that sits under this package name (kind, target). 8: the game-mode
 * switch of DeviceActivity: the switch's new state is sent as the play mode (FE 09 ... mode).
 */
public final class GameModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GameModeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8) {
            boolean game = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            ((DeviceActivity) target).viewModel.setPlayMode(game ? PlayMode.GAME : PlayMode.NORMAL);
        }
    }
}
