// Stand-in for Material's SideSheetBehavior (added in Material 1.8; the build uses 1.4.0): only the state the code sets.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Keeps the side sheet's state (3 expanded, 5 hidden); dragging and settling are not set from outside. */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** The current state (setStateInternal writes it). */
    public int h = STATE_HIDDEN;
    /** Settles the sheet towards its target; null until a layout made one. */
    public Settler i;

    /** The drag helper's settling step: true while the sheet still moves. */
    public static class Settler {
        public boolean continueSettling() {
            return false;
        }
    }

    /** setStateInternal: the state the settling reached. */
    public void r(int state) {
        this.h = state;
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        this.h = state;
    }

    public int getState() {
        return h;
    }
}
