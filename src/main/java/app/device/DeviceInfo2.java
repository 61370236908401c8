/*
 * Plain name and address pair, which DeviceListTypeToken lets Gson read as a list.
 */
package app.device;

public final class DeviceInfo2 {
    public String name;

    public String address;
}
