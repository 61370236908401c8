/*
 * Plain holder for the feature flags a device reports. Every flag starts false and is set by
 * callers, and toString lists the flags in declaration order.
 */
package protocol;

import text.StringFormat;

public final class FunctionInfo {
  public boolean customUi;
  public boolean noiseReduction;
  public boolean gameMode;
  public boolean leAudio;
  public boolean ancLevel;
  public boolean transparentLevel;

  /**
   * The last flag and the closing brace go through StringFormat.finishBoolean.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("FunctionInfo{custom_ui=");
    sb.append(this.customUi);
    sb.append(", noise_reduction=");
    sb.append(this.noiseReduction);
    sb.append(", game_mode=");
    sb.append(this.gameMode);
    sb.append(", le_audio=");
    sb.append(this.leAudio);
    sb.append(", anc_level=");
    sb.append(this.ancLevel);
    sb.append(", transparent_level=");
    return StringFormat.finishBoolean(sb, this.transparentLevel, '}');
  }
}
