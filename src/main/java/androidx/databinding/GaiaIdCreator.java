package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.CategoryID;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.StatisticID;

/** Parcel creators of the GAIA statistics ids (the app's own, kept in this package by its callers): 21 CategoryID, 22 StatisticID. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class GaiaIdCreator implements Parcelable.Creator {
    public final int kind;

    public GaiaIdCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 21) {
            return new CategoryID(in.readInt());
        }
        return new StatisticID(in.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 21) {
            return new CategoryID[size];
        }
        return new StatisticID[size];
    }
}
