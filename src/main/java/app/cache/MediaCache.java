package app.cache;

import android.content.Context;

import com.lzx.starrysky.cache.ICache;

import java.io.File;

/**
 * The player's store of songs on the device: a directory ({@code path}, or "starrysky-cache" in the app's
 * cache directory when empty) of at most {@code maxBytes}. A song whose file name (the last part of its URL)
 * is in the directory plays from there.
 */
public final class MediaCache implements ICache {
    public final File directory;
    public final long maxBytes;

    public MediaCache(Context context, String path, long maxBytes) {
        this.directory = path == null || path.isEmpty() ? new File(context.getCacheDir(), "starrysky-cache") : new File(path);
        this.maxBytes = maxBytes;
    }

    @Override
    public String getProxyUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File file = new File(directory, name);
        return !name.isEmpty() && file.isFile() ? file.getAbsolutePath() : url;
    }

    @Override
    public File getCacheDirectory() {
        return directory;
    }

    /** Bytes stored now. */
    public long size() {
        long total = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }
}
