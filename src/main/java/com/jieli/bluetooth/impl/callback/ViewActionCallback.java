/*
 * Serves two unrelated roles through one target and one integer. As a BaseCbManager callback it
 * treats target as a BluetoothGatt and value as an int passed to a GATT helper. As an
 * accessibility command it treats target as a SideSheetBehavior and value as the state to set. An
 * instance only works in the role its target fits, and the other cast throws ClassCastException.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

import java.lang.ref.Reference;
import java.util.WeakHashMap;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ViewActionCallback implements BaseCbManager.CallbackImpl,AccessibilityViewCommand {
    public final int value;
    public final Object target;
    public final int type;

    public ViewActionCallback(int value,int type,Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onCallback(Object obj) {
        // Type 0 calls callGattEvent; every other type calls callGattValueEvent with the same
        // arguments.
        switch (type) {
            case 0:
                OnBtBleListener onBtBleListener = (OnBtBleListener) obj;
                OnBtBleListenerHelper.callGattEvent((BluetoothGatt) target, this.value, onBtBleListener);
                return;
            default:
                OnBtBleListener onBtBleListener2 = (OnBtBleListener) obj;
                OnBtBleListenerHelper.callGattValueEvent((BluetoothGatt) target, this.value, onBtBleListener2);
                return;
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) target;
        // Throws NullPointerException at once when target is null.
        sheetBehavior.getClass();
        int state = this.value;
        // Value 1 yields the message "STATE_DRAGGING should not be set externally." and value 2
        // the SETTLING form; other values reach setState.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(new StringBuilder("STATE_").append(state == 1 ? "DRAGGING" : "SETTLING").append(" should not be set externally.").toString());
        } else {
            // setState settles to the state, posted while the parent still has a layout pending and
            // the view is attached, else at once; with no live view it only records the state.
            sheetBehavior.setState(state);
            return true;
        }
    }
}
