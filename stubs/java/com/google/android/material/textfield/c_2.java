// Stands in for Material's package-private ClearTextEndIconDelegate (animateIcon).
package com.google.android.material.textfield;

public class c_2 {
    public boolean iconVisible;

    public void t(boolean show) {
        iconVisible = show;
    }
}
