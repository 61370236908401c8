/*
 * Takes each new array of EQ gains and passes the same array first to the curve drawing, then to
 * applyEqValues on the EQ screen.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.EqSettingsActivity;

public final class EqSettingsDataObserver implements androidx.lifecycle.Observer {
    public final EqSettingsActivity activity;

    public EqSettingsDataObserver(EqSettingsActivity eqSettingsActivity) {
        this.activity = eqSettingsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        float[] gains = (float[]) obj;
        EqSettingsActivity.setEqCurve(this.activity, gains);
        EqSettingsActivity.applyEqValues(this.activity, gains);
    }
}
