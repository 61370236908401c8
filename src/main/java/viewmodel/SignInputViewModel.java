package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.BleManagerHolder;
import app.ota.SignInputModelImpl;

/**
 * View model of the input-source screen. Its model listens on the shared BLE channel from
 * construction until the view model is cleared, and feeds the three states through
 * SignInputListener: connectionState (Boolean), dataState (the raw notification as hex) and
 * statusState (the device's InputSource). The screen creates each state on first use.
 */
public class SignInputViewModel extends ViewModel {
    public final SignInputModelImpl model = new SignInputModelImpl();
    public MutableLiveData connectionState;
    public MutableLiveData dataState;
    public MutableLiveData statusState;

    public SignInputViewModel() {
        BleManagerHolder.bleManager.addListener(model);
    }

    @Override
    protected void onCleared() {
        BleManagerHolder.bleManager.removeListener(model);
    }
}
