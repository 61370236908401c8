package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;

import viewmodel.SignInputViewModel;

/**
 * Carries one stream of SignInputModelImpl into SignInputViewModel: kind 0 the input source into
 * statusState, 1 the connected flag into connectionState, any other kind the raw data into
 * dataState. Values arrive on BLE threads, so they are posted.
 */
public final class SignInputListener {
    public final int kind;
    public final SignInputViewModel owner;

    public SignInputListener(SignInputViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    public final void onChanged(Object value) {
        MutableLiveData target;
        switch (kind) {
            case 0:
                target = owner.statusState;
                break;
            case 1:
                target = owner.connectionState;
                break;
            default:
                target = owner.dataState;
                break;
        }
        // A state the screen has not created yet has no observer, so the value is dropped.
        if (target != null) {
            target.postValue(value);
        }
    }
}
