// Stand-in for the StarrySky music player's com.lzx.starrysky.service.MusicService (not served by any registry).
package com.lzx.starrysky.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The player's service. The engine lives in the binder the app sets in {@link #binder}; {@link #create(Context)}
 * gives a service object on a context for a player used in-process, without binding.
 */
public class MusicService extends Service {
    /** What {@link #onBind} hands out. */
    public IBinder binder;

    /** The sleep timer: milliseconds left (counted down 1000 per tick), -1 when none runs. */
    public long timeLeftMs = -1L;
    /** At the end of the sleep timer: pause (true) or stop (false) the player. */
    public boolean pauseAtEnd;
    /** The ticks of the sleep timer; b() stops them. */
    public com.lzx.starrysky.utils.TimerTaskManager timer;
    /** The player the sleep timer pauses or stops. */
    public com.lzx.starrysky.playback.Playback player;

    /**
     * Starts the sleep timer: {@code tick} (which counts {@link #timeLeftMs} down and acts at zero) runs every
     * second from now.
     */
    public void startSleepTimer(long millis, boolean pauseAtEnd, Runnable tick) {
        if (timer == null) {
            timer = new com.lzx.starrysky.utils.TimerTaskManager();
        }
        timer.b();
        this.timeLeftMs = millis;
        this.pauseAtEnd = pauseAtEnd;
        timer.c = tick;
        timer.b = timer.a.scheduleAtFixedRate(tick, 1000L, 1000L, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A service object working on {@code base} (the application), for in-process use. */
    public static MusicService create(Context base) {
        MusicService service = new MusicService();
        service.attachBaseContext(base);
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
