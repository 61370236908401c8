package status;

import androidx.appcompat.widget.c0_2;

import app.upgrade.StateEvent;

/** A subscriber to the GAIA upgrade's status: state changes, progress, time-outs and sync changes. */
public interface StateListener {
    void onStatusEvent(StateEvent status);

    /** Lower runs first. */
    int priority();

    void onProgress(int percent, int step);

    void onTimeout(c0_2 timeout);

    void onSyncChanged(boolean sync);
}
