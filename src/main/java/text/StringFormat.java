package text;

/** Helpers of the models' toString(): append a last value and a closing character. */
public final class StringFormat {

  private StringFormat() {
  }

  public static String finishInt(StringBuilder sb, int value, char end) {
    sb.append(value);
    sb.append(end);
    return sb.toString();
  }

  public static String finishBoolean(StringBuilder sb, boolean value, char end) {
    sb.append(value);
    sb.append(end);
    return sb.toString();
  }

  /** A builder holding {@code a + b + c}. */
  public static StringBuilder builderOf(String a, String b, String c) {
    StringBuilder sb = new StringBuilder(a);
    sb.append(b);
    sb.append(c);
    return sb;
  }
}
