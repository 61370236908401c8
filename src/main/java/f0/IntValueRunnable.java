package f0;

import com.ixvonia.audio.ui.McuUpgradeActivity;

import app.ui.devices.McuUpgradeBinding;

/**
 * Shows an int on a screen, on the UI thread. Kind 4: the MCU upgrade progress (percent) on
 * McuUpgradeActivity's progress bar and text.
 */
public final class IntValueRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IntValueRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            McuUpgradeActivity activity = (McuUpgradeActivity) target;
            if (activity.isDestroyed()) {
                return;
            }
            activity.progress = value;
            McuUpgradeBinding binding = (McuUpgradeBinding) activity.binding;
            binding.progressBar.setProgress(value);
            binding.progressText.setText(activity.upgradingText + value + "%");
        }
    }
}
