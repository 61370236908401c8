/*
 * Handles clicks on the white-noise screen, with the branch chosen by the type given at
 * construction: closing the screen, opening the picker dialog, toggling play and pause, and
 * stepping to the previous or next track. The stepping branches stop the player, add a playback
 * interceptor, find the current track by name in the view model's list, and wrap around at either
 * end. They play the neighbouring track only when it has a download URL. Each playback branch ends
 * by asking the activity to refresh its current song id.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.device.viewmodel.PlaybackCommand;
import app.dialog.WhiteNoiseDialog;
import app.ui.devices.WhiteNoiseBinding;

import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.ui.WhiteNoiseActivity;
import com.ixvonia.audio.viewmodel.WhiteNoiseViewModel;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackManager;
import com.lzx.starrysky.playback.Playback;

import app.player.PlayerController;

import java.util.List;

import observer.LiveDataObserver;
import app.util.ByteUtil;

public final class WhiteNoiseClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 opens the picker, 2 toggles playback, 3 steps back, and any other value steps
     * forward.
     */
    public final int type;
    public final WhiteNoiseActivity activity;

    public WhiteNoiseClickListener(WhiteNoiseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WhiteNoiseActivity activity = this.activity;
        switch (type) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                WhiteNoiseDialog dialog = activity.helper;
                // The isAdded check keeps repeated taps from showing the dialog instance twice.
                if (!dialog.isAdded()) {
                    dialog.pickListener = new LiveDataObserver(19, activity);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                return;
            }
            case 2: {
                // A selected play button is read as playing, so the tap pauses the player if it
                // reports playing. Otherwise any running playback is paused before the view model
                // starts play.
                if (((WhiteNoiseBinding) activity.binding).playButton.isSelected()) {
                    PlaybackManager playbackManager = (PlaybackManager) PlayerController.with().pipeline;
                    Playback playback = playbackManager.getPlayback();
                    if (playback != null && playback.isPlaying()) {
                        playback = playbackManager.getPlayback();
                        if (playback != null) {
                            playback.pause();
                        }
                    }
                } else {
                    PlaybackManager playbackManager = (PlaybackManager) PlayerController.with().pipeline;
                    Playback playback = playbackManager.getPlayback();
                    if (playback != null && playback.isPlaying()) {
                        playback = playbackManager.getPlayback();
                        if (playback != null) {
                            playback.pause();
                        }
                    }
                    activity.viewModel.startPlay();
                }
                activity.updateCurrentSongId();
                return;
            }
            case 3: {
                WhiteNoiseViewModel model = activity.viewModel;
                if (model.musicList == null || model.musicList.isEmpty()) {
                    return; // no list yet (or none came): nothing to step to
                }
                PlayerController player = PlayerController.with();
                player.stopMusic();
                // An interceptor built with 2 is added before the new song is played; the forward
                // branch uses 1.
                player.addInterceptor(new PlaybackCommand(2));
                HfmMusicData current = (HfmMusicData) model.currentSongLiveData.getValue();
                // If no item's name matches the current track, index stays 0 and the first track
                // is chosen. The loop does not stop at a match, so with duplicate names the last
                // match wins. The list is not empty here.
                int index = 0;
                for (HfmMusicData item : (List<HfmMusicData>) model.musicList) {
                    if (item.getName().equals(current.getName())) {
                        // indexOf returns the first equal element, so with duplicate entries the
                        // index refers to the first one.
                        index = model.musicList.indexOf(item);
                        // Example with tracks [A, B, C]: current B gives index 1, decremented to
                        // 0, so A plays; current A gives 0, which wraps to 2, so C plays.
                        if (index <= 0) {
                            // the first track wraps around to the last
                            index = model.musicList.size() - 1;
                            continue;
                        }
                        index--;
                    }
                }
                HfmMusicData previous = (HfmMusicData) model.musicList.get(index);
                Log.i("wuasd", "playNext: " + previous.toString());
                // A track with an empty download URL is neither added nor played, and the current
                // music stays unchanged, although the player was already stopped above.
                if (!ByteUtil.isEmpty(previous.getDownload_url())) {
                    SongInfo info = new SongInfo();
                    info.setSongId(previous.getName());
                    info.setSongUrl(previous.getDownload_url());
                    player.addSong(info);
                    player.playSong(previous.getName());
                    model.setCurrentMusic(previous);
                }
                activity.updateCurrentSongId();
                return;
            }
            default: {
                WhiteNoiseViewModel model = activity.viewModel;
                if (model.musicList == null || model.musicList.isEmpty()) {
                    return; // no list yet (or none came): nothing to step to
                }
                PlayerController player = PlayerController.with();
                player.stopMusic();
                player.addInterceptor(new PlaybackCommand(1));
                HfmMusicData current = (HfmMusicData) model.currentSongLiveData.getValue();
                // Stays 0 when no name matches, so the first track is chosen.
                int nextIndex = 0;
                for (HfmMusicData item : (List<HfmMusicData>) model.musicList) {
                    if (item.getName().equals(current.getName())) {
                        int indexOf = model.musicList.indexOf(item);
                        // Example with [A, B, C]: current A gives 1, so B plays; current C sits at
                        // the last index 2 and wraps to 0, so A plays.
                        if (indexOf >= model.musicList.size() - 1) {
                            // the last track wraps around to the first
                            nextIndex = 0;
                            continue;
                        }
                        nextIndex = indexOf + 1;
                    }
                }
                HfmMusicData next = (HfmMusicData) model.musicList.get(nextIndex);
                Log.i("wuasd", "playNext: " + next.toString());
                // As in the backward branch, an empty URL skips playback and leaves the current
                // music as it was.
                if (!ByteUtil.isEmpty(next.getDownload_url())) {
                    SongInfo info = new SongInfo();
                    info.setSongId(next.getName());
                    info.setSongUrl(next.getDownload_url());
                    player.addSong(info);
                    player.playSong(next.getName());
                    model.setCurrentMusic(next);
                }
                // Runs on both paths, including the one where nothing was played.
                activity.updateCurrentSongId();
                return;
            }
        }
    }
}
