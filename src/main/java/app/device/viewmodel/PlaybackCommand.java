package app.device.viewmodel;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.intercept.ISyInterceptor;

import app.fileio.Logger;

/**
 * Interceptor the white-noise screen adds before it steps to another track: kind 1 for the next
 * track, 2 for the previous one. The song passes on unchanged; the step is logged.
 */
public final class PlaybackCommand implements ISyInterceptor {
    public final int kind;

    public PlaybackCommand(int kind) {
        this.kind = kind;
    }

    @Override
    public SongInfo process(SongInfo songInfo) {
        Logger.log("WhiteNoiseViewModel", (kind == 1 ? "next: " : "previous: ") + (songInfo == null ? null : songInfo.getSongId()));
        return songInfo;
    }
}
