// Stands in for Material's package-private DropdownMenuEndIconDelegate (autoCompleteTextView, setEndIconChecked, dropdownPopupDirty).
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class i {
    public AutoCompleteTextView h;
    public boolean m;
    public boolean checked;

    public void t(boolean isChecked) {
        checked = isChecked;
    }
}
