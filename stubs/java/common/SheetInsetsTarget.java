// Stands in for Material's BottomSheetBehavior window-insets state (the served 1.4.0 keeps these fields private).
package common;

public class SheetInsetsTarget {
    public Object behavior;
    public boolean handleGestureInsets;

    /** BottomSheetBehavior's inset fields and updatePeekHeight. */
    public static class Behavior {
        public int w;
        public int v;
        public int m;
        public boolean o;
        public boolean p;
        public boolean q;
        public boolean s;
        public boolean t;
        public boolean u;
        public int peekUpdates;

        public void I() {
            peekUpdates++;
        }
    }
}
