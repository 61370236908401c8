/*
 * Joins MaskedItem and Parcelable under one type and declares nothing of its own.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcelable;

import masks.MaskedItem;

public interface GestureContext extends MaskedItem, Parcelable {
}
