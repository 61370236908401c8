/*
 * Drives WhiteNoiseActivity against ApiStandIn and Robolectric's ShadowMediaPlayer to check the
 * track list, play and pause, previous, next and the list dialog. setUp starts the server, empties
 * preferences and lets every media source prepare. tearDown stops the shared PlayerController so
 * player state does not cross into the next test. The helpers work together: await polls a
 * condition, current reads the view model's track, playback reaches the player through
 * PlayerController's pipeline, and click advances the looper 100 ms so the click's posted work
 * runs.
 */
package com.ixvonia.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.ui.WhiteNoiseActivity;
import com.lzx.starrysky.manager.PlaybackManager;
import com.lzx.starrysky.playback.DefaultPlayback;
import com.lzx.starrysky.playback.Playback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.player.PlayerController;
import app.prefs.PrefsHolder;
import standin.ApiStandIn;

/** Job 13: white noise: the list from the API stand-in, play, previous, next and the list dialog. */
@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseTest {
    private ApiStandIn api;
    private WhiteNoiseActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
        PrefsHolder.getInstance().preferences.edit().clear().commit();
        // Every track URL "plays" for a minute, prepared 10 ms after prepareAsync.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 10));
    }

    @After
    public void tearDown() {
        PlayerController.with().stopMusic();
        ShadowLooper.idleMainLooper();  // the stopped stage reaches the static isPlaying before the next test
        if (api != null) {
            api.close();
        }
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time for the server threads and advances the main looper
        // 20 ms of clock time, enough for the 10 ms prepare. There are at most 200 rounds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // When a playback exists, the failure message adds its stage and current item.
        assertTrue(what + (playback() == null ? "" : ", stage " + ((DefaultPlayback) playback()).getStage() + " of "
                + playback().getCurrPlayInfo()), condition.getAsBoolean());
    }

    private String current() {
        // This reads the track the view model holds, which can differ from the one the player is
        // playing; awaitPlaying checks the player.
        return ((HfmMusicData) activity.viewModel.currentSongLiveData.getValue()).getName();
    }

    private static Playback playback() {
        // The result can be null before anything has played, which the callers' conditions allow
        // for.
        return ((PlaybackManager) PlayerController.with().pipeline).getPlayback();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void awaitPlaying(String song) throws InterruptedException {
        await(song + " playing", () -> playback() != null && playback().isPlaying()
                && song.equals(playback().getCurrPlayInfo().getSongId()));
        // The play button's selected state is awaited separately, since it may follow the player's
        // state only after a later looper turn.
        await("play button on", () -> activity.findViewById(R.id.img_play).isSelected());
    }

    @Test
    public void listPlayPreviousNextAndListDialog() throws Exception {
        activity = Robolectric.buildActivity(WhiteNoiseActivity.class).setup().get();
        // The list comes from the API, so the test waits until all 10 tracks are in the view
        // model.
        await("list loaded", () -> activity.viewModel.musicList.size() == 10);
        assertTrue(api.server.requests().toString(), api.server.requests().toString().contains("AUDIO_RESOURCES"));
        assertEquals("Rain", current());

        click(R.id.img_play);
        awaitPlaying("Rain");
        assertEquals("Rain", WhiteNoiseActivity.currentSongId);

        click(R.id.img_next);
        assertEquals("Ocean waves", current());
        awaitPlaying("Ocean waves");

        // From Ocean waves, the first step back reaches Rain, and the second wraps from the first
        // track to the last, Heartbeat.
        click(R.id.img_last);
        click(R.id.img_last);
        assertEquals("the first track steps back to the last", "Heartbeat", current());
        awaitPlaying("Heartbeat");

        // Play again pauses.
        click(R.id.img_play);
        await("paused", () -> !playback().isPlaying());
        assertFalse(activity.findViewById(R.id.img_play).isSelected());

        // The list dialog shows the tracks; picking one plays it.
        click(R.id.iv_list);
        Dialog dialog = activity.helper.getDialog();
        assertNotNull(dialog);
        RecyclerView list = dialog.findViewById(R.id.rv_music_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Laying out the list by hand at 1080×1920 binds its rows, so
        // findViewHolderForAdapterPosition(2) has a view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Forest", current());
        awaitPlaying("Forest");
    }

    @Test
    public void savedTrackPlaysWhenTheListCannotBeFetched() throws Exception {
        // The saved track points at the server's /files/ path. The media-info provider from setUp
        // lets any source prepare, so it still plays after the server is closed.
        String url = api.baseUrl() + "/files/Stream.mp3";
        PrefsHolder.getInstance().putString("current_white_noise",
                "{\"name\":\"Stream\",\"download_url\":\"" + url + "\"}");
        api.close();  // the list request fails
        // Nulling the field keeps tearDown from closing the server a second time.
        api = null;
        activity = Robolectric.buildActivity(WhiteNoiseActivity.class).setup().get();
        await("saved track shown", () -> activity.viewModel.currentSongLiveData.getValue() != null);
        // The fixed 300 ms pause and idle give the failed list request time to come back before
        // checking that the list stayed empty.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.viewModel.musicList.isEmpty());

        // Previous and next have nothing to step to; play plays the saved track.
        click(R.id.img_next);
        click(R.id.img_last);
        assertEquals("Stream", current());
        click(R.id.img_play);
        awaitPlaying("Stream");

        // The empty track list closes on Cancel.
        click(R.id.iv_list);
        Dialog dialog = activity.helper.getDialog();
        // The dialog opens even with no tracks, and Cancel must close it.
        dialog.findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
