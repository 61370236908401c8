package app.compat;

import android.widget.TextView;

/** Holds the TextView a text helper works on (ActionCallback kind 8). */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
