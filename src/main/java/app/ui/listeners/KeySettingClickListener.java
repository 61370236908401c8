/*
 * Handles taps on the key settings screen, with the action code set at construction deciding what
 * a tap does. Code 0 closes the screen, and 1 asks for confirmation before resetting the keys.
 * Codes 2 to 5 open the key picker for the left channel's click, double click, triple hit and long
 * press. Codes 6 to 8 open it for the right channel's click, double click and triple hit, and any
 * other code for the right channel's long press. Each picker call passes the tapped view along
 * with the channel and gesture.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.KeySettingActivity;
import app.dialog.CommonDialog;
import protocol.ChannelSelect;
import protocol.KeyAction;

public final class KeySettingClickListener implements View.OnClickListener {
    public final int action;
    public final KeySettingActivity activity;

    public KeySettingClickListener(KeySettingActivity keySettingActivity, int i) {
        this.action = i;
        this.activity = keySettingActivity;
    }

    @Override
    public final void onClick(View view) {
        KeySettingCallback resetCallback;
        ChannelSelect channelSelect;
        KeyAction keyAction;
        KeySettingActivity keySettingActivity = this.activity;
        switch (this.action) {
            case 0:
                final int i = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.finish();
                return;
            case 1:
                final int i2 = KeySettingActivity.DEFAULT_VALUE;
                String resetMessage = keySettingActivity.getString(R.string.key_reset);
                resetCallback = new KeySettingCallback(0, keySettingActivity);
                CommonDialog tipsDialog = keySettingActivity.commonDialog;
                // The dialog is one shared instance on the activity; while it is already added,
                // the tap is ignored. Otherwise its title, cancel button, message and callback are
                // set before show, so the shown dialog always carries the reset text and callback.
                if (!tipsDialog.isAdded()) {
                    tipsDialog.title = keySettingActivity.getString(R.string.tips);
                    tipsDialog.showCancelButton = true;
                    tipsDialog.message = resetMessage;
                    tipsDialog.callback = resetCallback;
                    tipsDialog.show(keySettingActivity.getSupportFragmentManager(), keySettingActivity.tag);
                }
                return;
            case 2:
                int i3 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                // Cases 2 to 5 differ only in the gesture, and all of them use the left channel.
                channelSelect = ChannelSelect.LEFT;
                keyAction = KeyAction.CLICK;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            case 3:
                int i4 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.LEFT;
                keyAction = KeyAction.DOUBLE_CLICK;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            case 4:
                int i5 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.LEFT;
                keyAction = KeyAction.TRIPLE_HIT;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            case 5:
                int i6 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.LEFT;
                keyAction = KeyAction.LONG_PRESS;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            case 6:
                final int i7 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                // Cases 6 through default use the right channel.
                ChannelSelect rightChannel = ChannelSelect.RIGHT;
                KeyAction clickAction = KeyAction.CLICK;
                keySettingActivity.showKeyPicker(view, rightChannel, clickAction);
                return;
            case 7:
                int i8 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.RIGHT;
                keyAction = KeyAction.DOUBLE_CLICK;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            case 8:
                int i9 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.RIGHT;
                keyAction = KeyAction.TRIPLE_HIT;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
            // Any code above 8 also lands here and picks the right channel's long press.
            default:
                final int i10 = KeySettingActivity.DEFAULT_VALUE;
                keySettingActivity.getClass();
                channelSelect = ChannelSelect.RIGHT;
                keyAction = KeyAction.LONG_PRESS;
                keySettingActivity.showKeyPicker(view, channelSelect, keyAction);
                return;
        }
    }
}
