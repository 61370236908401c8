package com.ixvonia.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvonia.audio.data.response.HfmMusicData;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerController;
import app.prefs.PrefsHolder;
import app.util.ByteUtil;
import tools.JsonUtils;

/**
 * White-noise screen state: the track list fetched from the vendor API, the current track (also
 * kept in the preferences under "current_white_noise", so the screen shows it before the list
 * arrives) and the player's playing flag.
 */
public class WhiteNoiseViewModel extends ViewModel {

    /** Whether the player is playing; the player posts it on every stage change. */
    public static final MutableLiveData isPlaying = new MutableLiveData();
    /** Errors of the list request, shared by every screen instance. */
    public static final MutableLiveData errorLiveData = new MutableLiveData();

    /** The current track (HfmMusicData). */
    public final MutableLiveData currentSongLiveData = new MutableLiveData();
    /** The track list as last fetched (List of HfmMusicData). */
    public final MutableLiveData songListLiveData = new MutableLiveData();
    /** The same track list, for stepping to the previous and next track. */
    public List musicList = new ArrayList();

    public WhiteNoiseViewModel() {
        // The player's stage changes reach isPlaying (and the play button) through this registration.
        PlayerController.with().registerViewModel(new app.device.viewmodel.StageObserver(0));
    }

    /** Makes the track current and remembers it for the next start of the screen. */
    public final void setCurrentMusic(HfmMusicData data) {
        currentSongLiveData.setValue(data);
        if (data != null) {
            PrefsHolder.getInstance().putString("current_white_noise", JsonUtils.json.toJson(data));
        }
    }

    /**
     * Plays the current track from its download URL. Nothing is played without a current track
     * or without a URL.
     */
    public final void startPlay() {
        HfmMusicData current = (HfmMusicData) currentSongLiveData.getValue();
        if (current == null || ByteUtil.isEmpty(current.getDownload_url())) {
            return;
        }
        // The track name is the song id the player and the list rows use.
        SongInfo info = new SongInfo(current.getName(), current.getDownload_url());
        info.setSongName(current.getName());
        info.setSongCover(current.getCover());
        PlayerController player = PlayerController.with();
        player.addSong(info);
        player.playSong(current.getName());
    }
}
