// Stand-in for the wheel picker's time-format holder (gzuliyujiang TimeWheelLayout's default formatter): value is the layout.
package bridge;

import wheel.WheelProvider;

public class WheelHolder implements WheelProvider {
    public final Object value;

    public WheelHolder(Object value) {
        this.value = value;
    }
}
