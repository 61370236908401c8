/*
 * Binds the ten band seek bars of the EQ panel. The constructor takes them in the order 1, 10,
 * then 2 to 9, and stores each under its own name, so the field name gives the band, not the
 * argument position.
 */
package databinding;

import android.view.View;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the included 10-band EQ panel (ic_eq_adjust).
 */
public final class EqAdjustBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final SeekBar sbEq1;
  /**
   * sbEq10 sits between sbEq1 and sbEq2 both here and in the constructor, so code that walks the
   * bands in order must go by name, not declaration order.
   */
  public final SeekBar sbEq10;
  public final SeekBar sbEq2;
  public final SeekBar sbEq3;
  public final SeekBar sbEq4;
  public final SeekBar sbEq5;
  public final SeekBar sbEq6;
  public final SeekBar sbEq7;
  public final SeekBar sbEq8;
  public final SeekBar sbEq9;

  public EqAdjustBinding(ConstraintLayout rootView, SeekBar sbEq1, SeekBar sbEq10, SeekBar sbEq2,
      SeekBar sbEq3, SeekBar sbEq4, SeekBar sbEq5, SeekBar sbEq6, SeekBar sbEq7, SeekBar sbEq8,
      SeekBar sbEq9) {
    // Each argument goes to the field of the same name, so callers must pass the bars in the
    // constructor's order.
    this.rootView = rootView;
    this.sbEq1 = sbEq1;
    this.sbEq10 = sbEq10;
    this.sbEq2 = sbEq2;
    this.sbEq3 = sbEq3;
    this.sbEq4 = sbEq4;
    this.sbEq5 = sbEq5;
    this.sbEq6 = sbEq6;
    this.sbEq7 = sbEq7;
    this.sbEq8 = sbEq8;
    this.sbEq9 = sbEq9;
  }

  @Override
  public View getRoot() {
    // Returns the panel's own root layout.
    return rootView;
  }
}
