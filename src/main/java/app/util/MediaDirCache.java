package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.util.HashMap;

import bluetooth2.LocaleUtil;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public abstract class MediaDirCache
{
	// {index[{mediaSavePath}]}
	public static final HashMap<Integer, String> mediaDirs = new HashMap<>();

	/**
	 * Skipped when the context, or a wrapper's base context, is an Activity that
	 * isDestroy reports as destroyed. Every other context fills the map.
	 */
	public static void ensureMediaDirs(final Context context) {
		boolean isNeedInitPath;

		if (context instanceof Activity) {
			boolean isDestroyed = ActivityCompatHelper.isDestroy((Activity) context);
			isNeedInitPath = !isDestroyed;
		} else if (context instanceof ContextWrapper
				&& ((ContextWrapper) context).getBaseContext() instanceof Activity) {
			isNeedInitPath = !ActivityCompatHelper.isDestroy((Activity) ((ContextWrapper) context).getBaseContext());
		} else {
			isNeedInitPath = true;
		}
		if (!isNeedInitPath) return;

		// 1：图片目录，2：视频目录，3：音乐目录
		if (mediaDirs.get(1) == null) {
            mediaDirs.put(1, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
        }
        if (mediaDirs.get(2) == null) {
            mediaDirs.put(2, context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath());
        }
        if (mediaDirs.get(3) == null) {
            mediaDirs.put(3, context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath());
        }
	}
}
