// Stand-in for the StarrySky music player's com.lzx.starrysky.intercept.InterceptorService (not served by any registry).
package com.lzx.starrysky.intercept;

import java.util.ArrayList;

import com.lzx.starrysky.SongInfo;

/** Runs a song through the interceptors in order; an entry that is not an {@link ISyInterceptor} is passed over. */
public final class InterceptorService {
    public final ArrayList<Object> interceptors = new ArrayList<>();

    /** The song that comes out of the chain, or null when an interceptor stopped it. */
    public SongInfo process(SongInfo songInfo) {
        SongInfo song = songInfo;
        for (Object interceptor : new ArrayList<>(interceptors)) {
            if (song == null) {
                return null;
            }
            if (interceptor instanceof ISyInterceptor) {
                song = ((ISyInterceptor) interceptor).process(song);
            }
        }
        return song;
    }
}
