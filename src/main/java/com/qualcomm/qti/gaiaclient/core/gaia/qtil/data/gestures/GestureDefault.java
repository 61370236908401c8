/*
 * Masked item with an ordered set of actions, built from a flat bit number or from byte and bit
 * indexes. Only the inherited id is parcelled, so the actions are not carried across a parcel.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import masks.MaskedItemBase;

import java.util.LinkedHashSet;

public class GestureDefault extends MaskedItemBase implements Gesture {

    public static final Creator<GestureDefault> CREATOR = new ParcelCreator(25);

    public LinkedHashSet actions;

    public GestureDefault(int value) {
        // e.g. value 11 gives byte 1, bit 3.
        super(value / 8, value % 8);
        this.actions = new LinkedHashSet<Action>();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "GestureDefault{actions=" + this.actions + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
    }

    /**
     * This constructor leaves actions null, so toString then shows actions=null.
     */
    public GestureDefault(int byteIndex, int bitIndex) {
        super(byteIndex, bitIndex);
    }
}
