// Stand-in for Qualcomm gaiaclient's Vendor (handles the frames of one vendor id).
package plugins;

public interface Vendor {
    void handleData(byte[] data);
}
