/*
 * Parcelable enum of four constants whose value matches each ordinal, 0 to 3. ALL holds values()
 * once, avoiding the copy that each values() call makes.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

public enum Touchpad implements Parcelable {
    SINGLE(0),
    RIGHT(1),
    LEFT(2),
    BOTH(3);


    public static final Touchpad[] ALL = values();
    public static final Parcelable.Creator<Touchpad> CREATOR = new ParcelCreator(29);
    public final int value;

    Touchpad(int value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes name() rather than value, so renaming a constant changes the parcel form.
        parcel.writeString(name());
    }
}
