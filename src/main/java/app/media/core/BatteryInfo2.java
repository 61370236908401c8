/*
 * Holds one of two kinds of reading chosen by type. With type 1, level and value print as a
 * left/right pair. With type 2, level is a mode code from 1 to 3 and value is the raw setting. The
 * int-only constructor always builds type 2 and derives level from value, and toString turns the
 * code back into its name.
 */
package app.media.core;

import codec.BleCodec;

public final class BatteryInfo2 {
    public final int type;
    public int level;
    public int value;

    public BatteryInfo2(int type, byte flag) {
        this.type = type;
    }

    public BatteryInfo2(int level, int value, int type) {
        this.type = type;
        this.level = level;
        this.value = value;
    }

    public BatteryInfo2(int value) {
        this.type = 2;
        // 0 -> OFF, 63 -> USER, anything else -> PRE_SET
        this.level = value != 0 ? value != 63 ? 3 : 2 : 1;
        this.value = value;
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            case 1:
                return BleCodec.appendTail(new StringBuilder("Battery{left=").append(this.level).append(", right="), this.value,
                        ", caseBattery=0}");
            case 2:
                StringBuilder sb = new StringBuilder("type = ");
                int level = this.level;
                String name;
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            // Only codes 1 to 3 have names; any other level, which the
                            // three-argument constructor can set, makes toString throw.
                            throw null;
                        }
                        name = "PRE_SET";
                    } else {
                        name = "USER";
                    }
                } else {
                    name = "OFF";
                }
                return sb.append(name).append(" value = ").append(this.value).toString();
            default:
                // Any other type falls back to Object's default string.
                return super.toString();
        }
    }
}
