// Stand-in for the wheel picker's TimeFormatter hour hook (gzuliyujiang wheelpicker, not served by a registry).
package picker;

public interface PickerCallback {
    String formatHour(Object value);
}
