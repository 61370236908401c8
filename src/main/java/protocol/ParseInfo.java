/*
 * Holds numeric codes for the active codec, bit depth and sample rate, and turns each code into a
 * label only when printed. A code outside its known set, including the default 0, prints as the
 * text null.
 */
package protocol;

public final class ParseInfo {
  public int parseMode;
  public int deepMode;
  public int rateMode;

  @Override
  public final String toString() {
    String str;
    // For example, parseMode 3, deepMode 2 and rateMode 3 print as ParseInfo{parseMode=LDAC,
    // deepMode=B24, rateMode=K96}.
    StringBuilder sb = new StringBuilder("ParseInfo{parseMode=");
    switch (this.parseMode) {
      case 1:
        str = "SBC";
        break;
      case 2:
        str = "AAC";
        break;
      case 3:
        str = "LDAC";
        break;
      case 4:
        str = "APTX";
        break;
      case 5:
        str = "APTX_ADAPTIVE";
        break;
      case 6:
        str = "APTX_LOSSLESS";
        break;
      case 7:
        str = "APTX_HD";
        break;
      case 8:
        str = "APTX_LHDC4";
        break;
      case 9:
        str = "APTX_LHDC5";
        break;
      case 10:
        str = "LC3";
        break;
      case 11:
        str = "LC3Plus";
        break;
      case 12:
        str = "L2HC";
        break;
      default:
        str = "null";
        break;
    }
    sb.append(str);
    sb.append(", deepMode=");
    int deep = this.deepMode;
    // In the nested ternary, 1 gives B16, 2 gives B24, 3 gives B32 and 4 gives FF.
    sb.append(deep != 1 ? deep != 2 ? deep != 3 ? deep != 4 ? "null" : "FF" : "B32" : "B24" : "B16");
    sb.append(", rateMode=");
    // str is reused from the codec switch, and every branch reassigns it. The codes do not follow
    // rate order, since 5 maps to K88.
    switch (this.rateMode) {
      case 1:
        str = "K44";
        break;
      case 2:
        str = "K48";
        break;
      case 3:
        str = "K96";
        break;
      case 4:
        str = "K192";
        break;
      case 5:
        str = "K88";
        break;
      case 6:
        str = "K384";
        break;
      case 7:
        str = "FF";
        break;
      default:
        str = "null";
        break;
    }
    sb.append(str);
    sb.append('}');
    return sb.toString();
  }
}
