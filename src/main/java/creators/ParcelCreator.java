/*
 * Rebuilds GAIA gesture values from a parcel and makes their arrays; the kind given at
 * construction picks both the type read and the array type returned.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureContextDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.Touchpad;

/** Parcel creators of the GAIA gesture data: 24 GestureContextDefault, 25 GestureDefault, 29 Touchpad. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 24:
                // Kinds 24 and 25 each read one int from the parcel and pass it to the
                // constructor.
                return new GestureContextDefault(in.readInt());
            case 25:
                return new GestureDefault(in.readInt());
            // Every other kind reads a string and maps it through Touchpad.valueOf, so the parcel
            // must hold a name that method accepts.
            default:
                return Touchpad.valueOf(in.readString());
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 24:
                return new GestureContextDefault[size];
            case 25:
                return new GestureDefault[size];
            // This is the same fallback as in createFromParcel, so kinds other than 24 and 25 get
            // Touchpad arrays.
            default:
                return new Touchpad[size];
        }
    }
}
