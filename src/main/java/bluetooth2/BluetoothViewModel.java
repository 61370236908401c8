/*
 * Builds the Bluetooth stack once: a TaggedDispatcher aimed at this view model, an SppScannerCore
 * for the application, and a BluetoothSppManager using that dispatcher, then sets the UUID that
 * connecting threads use.
 */
package bluetooth2;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import app.dispatch2.TaggedDispatcher;
import discovery.SppScannerCore;

import java.util.UUID;

import org.beldetec.android.core.bluetooth.classic.SPPManager$btDiscoveryReceiver$1;
import org.beldetec.android.core.bluetooth.scanner.SppScanner$btDiscoveryReceiver$1;

public final class BluetoothViewModel {
	public final String className;
	/**
	 * Not set by the constructor; the manager's reader thread forwards received data through it
	 * only when it is non-null.
	 */
	public TaggedDispatcher connectionHolder;
	public final BluetoothSppManager manager;
	public final SppScannerCore scanner;

	public BluetoothViewModel() {
		super();
		this.className = BluetoothViewModel.class.getName();
		Application application = LocaleUtil.getApplication();
		BluetoothAdapter.getDefaultAdapter();
		TaggedDispatcher dispatcher = new TaggedDispatcher(18, this);
		new SPPManager$btDiscoveryReceiver$1(this);
		SppScannerCore sppScanner = new SppScannerCore(application);
		new SppScanner$btDiscoveryReceiver$1(sppScanner);
		this.scanner = sppScanner;
		this.manager = new BluetoothSppManager(dispatcher);
		UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		String str = BluetoothSppManager.TAG;
		// This must happen before any connect(), because the connecting thread reads sppUuid in
		// its constructor.
		BluetoothSppManager.sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	}
}
