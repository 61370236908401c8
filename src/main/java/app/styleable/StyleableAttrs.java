package app.styleable;

/** Styleable attribute arrays the app reads from Material's resources. */
public final class StyleableAttrs {
    /** Material's MaterialCalendar styleable (dayInvalidStyle, daySelectedStyle, dayStyle, ...). */
    public static final int[] materialCalendar = com.google.android.material.R.styleable.MaterialCalendar;

    private StyleableAttrs() {
    }
}
