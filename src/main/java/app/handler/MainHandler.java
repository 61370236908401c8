package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;
import upgrade.UpgradeCallbackTask;

public abstract class MainHandler
{
	// 触发插值器类的加载，并在主线程上创建 Handler
	static {
		TimeInterpolator linear = AnimationUtils.LINEAR_INTERPOLATOR;
		new Handler(Looper.getMainLooper(), new UpgradeCallbackTask(1));
	}

	public static final int MSG_NONE = 0;
}
