/*
 * Immutable wrapper around one int statistic identifier whose equality, hash and parcel form all
 * depend on that int alone, so equal values behave as the same key. Parcelling writes just the
 * int, and CREATOR is a GaiaIdCreator built with 22.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.GaiaIdCreator;

import codec.BleCodec;

public final class StatisticID implements Parcelable {

    public static final Creator<StatisticID> CREATOR = new GaiaIdCreator(22);

    public final int value;

    public StatisticID(int value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatisticID)) {
            return false;
        }
        // Instances of other classes never match, even with the same int, e.g. StatisticID(3)
        // never equals CategoryID(3).
        return this.value == ((StatisticID) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return BleCodec.appendTail(new StringBuilder("StatisticID(value="), this.value, ")");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.value);
    }
}
