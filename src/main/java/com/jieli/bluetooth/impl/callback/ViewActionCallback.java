package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothGatt;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;

import j4.b_2;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import o0.p0_2;

import p0.u_2;

/**
 * One class with two roles. As a listener callback, target must be a BluetoothGatt and type
 * chooses the GATT method. Through perform, target must be a SideSheetBehavior and value is the
 * requested state.
 */
public final class ViewActionCallback implements BaseCbManager.CallbackImpl,u_2 {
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
        // Type 0 calls callGattEvent. Any other type calls callGattValueEvent.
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
    public boolean perform(View view, p0.m_2 arguments) {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) target;
        // Throws a NullPointerException at once if target is null.
        sheetBehavior.getClass();
        int state = this.value;
        // States 1 and 2 are refused with IllegalArgumentException; the message calls them
        // DRAGGING and SETTLING.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(b_2.l(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        } else {
            Reference reference = sheetBehavior.p;
            if (reference != null && reference.get() != null) {
                View view2 = (View) sheetBehavior.p.get();
                f0.m_2 stateRunnable = new f0.m_2(state, 5, sheetBehavior);
                ViewParent parent = view2.getParent();
                // If the parent still has a layout pending and the view is attached, the state
                // change is posted so it runs later. Otherwise it runs now.
                if (parent != null && parent.isLayoutRequested()) {
                    WeakHashMap weakHashMap = p0_2.a;
                    if (view2.isAttachedToWindow()) {
                        view2.post(stateRunnable);
                        return true;
                    }
                }
                stateRunnable.run();
            } else {
                // With no live view reference, the state is passed straight to r.
                sheetBehavior.r(state);
            }
            return true;
        }
    }
}
