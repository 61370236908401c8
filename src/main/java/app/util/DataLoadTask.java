package app.util;

import android.content.Context;
import android.support.v4.media.session.p_2;

import app.ui.callbacks.EventCallback;
import attribute.AttributeUtils;
import app.bridge.ConfigHolder;
import loader.AsyncLoader;
import loader.LoaderTracker;
import model.LoadResult;

/**
 * Mode 0 uses loadPrimary and passes the result to a p_2 callback. Any other mode uses
 * loadSecondary and a ConfigHolder callback. A callback of the wrong type throws on the cast.
 */
public final class DataLoadTask extends AsyncLoader
{
	public final EventCallback callback;

	public final Context context;

	public final String key;

	public final int mode;

	public DataLoadTask(Context context, String key, EventCallback callback, int mode) {
		this.mode = mode;
		this.context = context;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final Object load() {
		switch (mode) {
			case 0: return AttributeUtils.loadPrimary(context, key);
			default: return AttributeUtils.loadSecondary(context, key);
		}
	}

	@Override
	public final void deliver(Object result) {
		switch (mode) {
			case 0: {
				LoadResult loaded = (LoadResult) result;
				// Removed from the tracker before the callback runs.
				LoaderTracker.remove(this);
				((p_2) callback).u(loaded);
				break;
			}
			default: {
				LoadResult loaded = (LoadResult) result;
				LoaderTracker.remove(this);
				((ConfigHolder) callback).onResult(loaded);
			}
		}
	}
}
