/*
 * Holder whose final fields pair an n_2 with a BtCallbackAdapter, both fixed at construction.
 */
package app.menu;

import androidx.appcompat.app.n_2;

import app.bluetooth.events.BtCallbackAdapter;

public final class BoundAction {
	public final n_2 menu;
	public final BtCallbackAdapter settings;

	public BoundAction(n_2 menu, BtCallbackAdapter settings) {
		this.menu = menu;
		this.settings = settings;
	}
}
