// Stand-in for the StarrySky music player's com.lzx.starrysky.cache.ICache (not served by any registry).
package com.lzx.starrysky.cache;

import java.io.File;

/** Where the player may find a song already stored on the device. */
public interface ICache {

    /** A local file path for {@code url} when the song is stored, else {@code url} itself. */
    String getProxyUrl(String url);

    File getCacheDirectory();
}
