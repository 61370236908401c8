// Stands in for Material's ViewUtils.RelativePadding.
package layout;

public class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
