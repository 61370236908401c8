/*
 * Records which audio codecs a device supports as independent flags. All flags stay false until
 * callers set them, and toString prints them in declaration order.
 */
package protocol;

import text.StringFormat;

public final class ParseFunctionInfo {
  /**
   * Each field matches one label in toString, so adding a codec means adding a field and a label
   * together.
   */
  public boolean sbc;
  public boolean aac;
  public boolean ldac;
  public boolean aptx;
  public boolean aptxAdaptive;
  public boolean aptxLossless;
  public boolean aptxHd;
  public boolean lhdc4;
  public boolean lhdc5;
  public boolean lc3;
  public boolean lc3Plus;
  public boolean l2hc;
  public boolean lhdcLossless;
  public boolean mihc;

  /**
   * Labels are lower case except LHDC_lossless and MIHC. The mihc flag and the closing brace go
   * through StringFormat.finishBoolean.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("ParseFunctionInfo{sbc=");
    sb.append(this.sbc);
    sb.append(", aac=");
    sb.append(this.aac);
    sb.append(", ldac=");
    sb.append(this.ldac);
    sb.append(", aptx=");
    sb.append(this.aptx);
    sb.append(", aptx_adaptive=");
    sb.append(this.aptxAdaptive);
    sb.append(", aptx_lossless=");
    sb.append(this.aptxLossless);
    sb.append(", aptx_hd=");
    sb.append(this.aptxHd);
    sb.append(", lhdc4=");
    sb.append(this.lhdc4);
    sb.append(", lhdc5=");
    sb.append(this.lhdc5);
    sb.append(", lc3=");
    sb.append(this.lc3);
    sb.append(", lc3_plus=");
    sb.append(this.lc3Plus);
    sb.append(", l2hc=");
    sb.append(this.l2hc);
    sb.append(", LHDC_lossless=");
    sb.append(this.lhdcLossless);
    sb.append(", MIHC=");
    return StringFormat.finishBoolean(sb, this.mihc, '}');
  }
}
