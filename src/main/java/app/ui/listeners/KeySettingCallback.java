package app.ui.listeners;

import com.ixvonia.audio.ui.KeySettingActivity;

import app.dialog.DialogCallback;

/**
 * Confirm of KeySettingActivity's "reset keys" prompt (kind 0): restores the default key map,
 * the same writes as ActionCallback kind 0.
 */
public final class KeySettingCallback implements DialogCallback {
    public final int kind;
    public final KeySettingActivity activity;

    public KeySettingCallback(int kind, KeySettingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        new ActionCallback(0, activity).onConfirm();
    }
}
