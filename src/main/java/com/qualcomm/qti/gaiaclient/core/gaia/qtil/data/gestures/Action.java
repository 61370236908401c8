/*
 * Parcelable masked item whose mask comes from its id.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcelable;

import masks.MaskedItem;

public interface Action extends MaskedItem, Parcelable {
    @Override
    int getId();

    @Override
    default int getMask() {
        // e.g. id 10: 10 % 8 = 2, so the mask is 1 << 2 = 4.
        return 1 << getId() % 8;
    }
}
