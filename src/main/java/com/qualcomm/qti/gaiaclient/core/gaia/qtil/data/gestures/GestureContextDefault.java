/*
 * Masked item built either from a flat bit number or from byte and bit indexes, and parcelled as
 * its inherited id alone.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import masks.MaskedItemBase;

import java.util.LinkedHashSet;

public class GestureContextDefault extends MaskedItemBase implements GestureContext {

    public static final Creator<GestureContextDefault> CREATOR = new ParcelCreator(24);

    public GestureContextDefault(int value) {
        // Splits the flat number into byte and bit, e.g. 19 gives byte 2, bit 3.
        super(value / 8, value % 8);
        new LinkedHashSet<Action>();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Nothing besides id is written.
        parcel.writeInt(this.id);
    }

    public GestureContextDefault(int byteIndex, int bitIndex) {
        super(byteIndex, bitIndex);
    }
}
