/*
 * A Binder that wraps a MusicService and holds the cache and playback settings. initPlayer builds
 * the MediaCache once and then makes a new DefaultPlayback on every call.
 */
package app.player2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Binder;

import com.lzx.starrysky.service.MusicService;

import app.cache.MediaCache;
import com.lzx.starrysky.playback.DefaultPlayback;
import com.lzx.starrysky.playback.Playback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MusicServiceBinder extends Binder {
    public final MusicService service;

    public String cachePath;
    public long cacheSize;
    public MediaCache cache;

    public Playback playerCore;
    public boolean enabled;

    public MusicServiceBinder(MusicService service) {
        this.service = service;
        cachePath = "";
        // The default cache size is 512 MiB, or 536,870,912 bytes.
        cacheSize = 512 * 1024 * 1024L;
        enabled = true;
    }

    public final void initPlayer() {
        // The cache is created only once, so cachePath and cacheSize must be set before the first
        // initPlayer call.
        if (cache == null) {
            cache = new MediaCache(service, cachePath, cacheSize);
        }
        // Each call replaces playerCore but reuses the same cache.
        playerCore = new DefaultPlayback(service, cache, enabled);

        List<Object> callbacks = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        AudioManager audioManager = null;
        if (service != null) {
            audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }
}
