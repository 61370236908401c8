package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;
import android.os.Message;

public abstract class MainHandler
{
	// 触发插值器类的加载，并在主线程上创建 Handler
	static {
		TimeInterpolator linear = AnimationUtils.LINEAR_INTERPOLATOR;
		main = handler.MainHandler.getMainHandler() != null ? handler.MainHandler.getMainHandler() : new Handler(Looper.getMainLooper());
	}

	public static final int MSG_NONE = 0;

	/** The app's one main-thread Handler (asynchronous where the platform allows, see handler/MainHandler.kt). */
	public static final Handler main;

	/** Runs {@code task} on the main thread. */
	public static boolean post(Runnable task) {
		return main.post(task);
	}

	/** Runs {@code task} on the main thread after {@code delayMillis}. */
	public static boolean postDelayed(Runnable task, long delayMillis) {
		return main.postDelayed(task, delayMillis);
	}

	/** Sends {@code message} to the main thread's handler. */
	public static boolean send(Message message) {
		return main.sendMessage(message);
	}
}
