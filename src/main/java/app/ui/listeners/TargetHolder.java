package app.ui.listeners;

/** Points the GAIA upgrade client back at the upgrade helper (a PlayerController) that owns it. */
public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
