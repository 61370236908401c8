// Stand-in for the StarrySky music player's com.lzx.starrysky.intercept.ISyInterceptor (not served by any registry).
package com.lzx.starrysky.intercept;

import com.lzx.starrysky.SongInfo;

/** A step a song passes before it plays: return the song (or another) to go on, null to stop it. */
public interface ISyInterceptor {
    SongInfo process(SongInfo songInfo);
}
