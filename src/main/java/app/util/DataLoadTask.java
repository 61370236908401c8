/*
 * Looks up a media item's size off the main thread as a picture-library SimpleTask. The result is
 * handed back through onSuccess, which cancels the task in the pool and then calls the listener.
 */
package app.util;

import android.content.Context;
import android.support.v4.media.session.p_2;

import app.ui.callbacks.EventCallback;
import app.bridge.ConfigHolder;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.MediaUtils;

/**
 * Mode 0 reads the image size, any other mode the video size; the result goes to the callback.
 */
public final class DataLoadTask extends PictureThreadUtils.SimpleTask
{
	public final OnCallbackListener callback;

	public final Context context;

	public final String key;

	public final int mode;

	public DataLoadTask(Context context, String key, OnCallbackListener callback, int mode) {
		this.mode = mode;
		this.context = context;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final Object doInBackground() {
		// Any mode other than 0 falls through to the video lookup.
		switch (mode) {
			case 0: return MediaUtils.getImageSize(context, key);
			default: return MediaUtils.getVideoSize(context, key);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		switch (mode) {
			case 0: {
				// This cast relies on doInBackground having returned a MediaExtraInfo.
				MediaExtraInfo loaded = (MediaExtraInfo) result;
				// Cancelled in the thread pool before the callback runs.
				PictureThreadUtils.cancel(this);
				callback.onCall(loaded);
				break;
			}
			default: {
				MediaExtraInfo loaded = (MediaExtraInfo) result;
				PictureThreadUtils.cancel(this);
				callback.onCall(loaded);
			}
		}
	}
}
