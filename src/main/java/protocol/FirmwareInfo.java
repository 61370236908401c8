/*
 * Splits a device payload into a model name and two firmware version byte arrays, placed by
 * offsets counted from the payload's end, and prints them as number lists.
 */
package protocol;

import com.bumptech.glide.c_2;

import java.util.Arrays;

public final class FirmwareInfo {
  public byte[] modelName;
  public byte[] firmwareVersion;
  public byte[] caseFirmwareVersion;

  public FirmwareInfo() {
  }

  public FirmwareInfo(byte[] bytes) {
    // For a 20-byte payload the bounds passed are 0 and 11 for the name, 16 and 19 for the case
    // version, and 12 and 15 for the version.
    this.modelName = c_2.n(0, bytes.length - 9, bytes);
    this.caseFirmwareVersion = c_2.n(bytes.length - 4, bytes.length - 1, bytes);
    this.firmwareVersion = c_2.n(bytes.length - 8, bytes.length - 5, bytes);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("FirmwareInfo{model_name=");
    sb.append(Arrays.toString(this.modelName));
    sb.append(", firmware_version=");
    sb.append(Arrays.toString(this.firmwareVersion));
    sb.append(", case_firmware_version=");
    sb.append(Arrays.toString(this.caseFirmwareVersion));
    sb.append('}');
    return sb.toString();
  }
}
