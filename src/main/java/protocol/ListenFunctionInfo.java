/*
 * Collects which listening modes a device supports, plus three depth values, and renders them as
 * text. Callers call setStatus once for each reported mode and assign the depth fields directly.
 */
package protocol;

import text.StringFormat;

public final class ListenFunctionInfo {
  public boolean hifi;
  public boolean anc;
  public boolean pass;
  public boolean ff;
  public boolean fb;
  public boolean heavy;
  public int ancDeep;
  public int passDeep;
  public int deep;

  /**
   * Chooses a flag by the mode's ordinal rather than by any code, so reordering ListenModeType
   * changes which flag gets set. Flags are only set, never cleared, and ordinals above 5 are
   * ignored.
   */
  public final void setStatus(ListenModeType listenModeType) {
    switch (listenModeType.ordinal()) {
      case 0:
        this.hifi = true;
        return;
      case 1:
        this.anc = true;
        return;
      case 2:
        this.pass = true;
        return;
      case 3:
        this.ff = true;
        return;
      case 4:
        this.fb = true;
        return;
      case 5:
        this.heavy = true;
        return;
      default:
        return;
    }
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("ListenFunctionInfo{STATUS_HIFI=");
    sb.append(this.hifi);
    sb.append(", STATUS_ANC=");
    sb.append(this.anc);
    sb.append(", STATUS_PASS=");
    sb.append(this.pass);
    sb.append(", STATUS_FF=");
    sb.append(this.ff);
    sb.append(", STATUS_FB=");
    sb.append(this.fb);
    sb.append(", STATUS_HEAVY=");
    sb.append(this.heavy);
    sb.append(", ANC_DEEP=");
    sb.append(this.ancDeep);
    sb.append(", PASS_DEEP=");
    sb.append(this.passDeep);
    sb.append(", deep=");
    return StringFormat.finishInt(sb, this.deep, '}');
  }
}
