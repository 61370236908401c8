// Stands in for Material's package-private RadialViewGroup (updateLayoutParams runnable).
package com.google.android.material.timepicker;

public class e_2 {
    public int layoutPasses;

    public void m() {
        layoutPasses++;
    }
}
