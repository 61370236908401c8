package protocol;

import java.util.Arrays;

/** The device's custom EQ (reply to command 0x08): one gain in dB per band. */
public final class CustomEqInfo {
  public float[] gains;

  public CustomEqInfo() {
  }

  public CustomEqInfo(float[] gains) {
    this.gains = gains;
  }

  @Override
  public String toString() {
    return "CustomEqInfo{gains=" + Arrays.toString(gains) + '}';
  }
}
