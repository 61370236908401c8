/*
 * White-noise player screen. initData gets the view model and observes its current song, its song
 * list and the class-wide isPlaying value, each through a listener created with a mode number.
 * onResume runs on every return to the screen. It restores the last saved noise from preferences
 * and requests the music list again with a timestamp and a signature, handing the reply to a
 * dispatcher bound to the view model. The five controls get one click listener each, and
 * updateCurrentSongId copies the player's current song id into the static currentSongId.
 */
package com.ixvonia.audio.ui;

import helper.ActivityUtils;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.ui.base.BaseActivity;
import com.ixvonia.audio.viewmodel.WhiteNoiseViewModel;
import com.lzx.starrysky.SongInfo;

import androidx.lifecycle.ViewModelProvider;

import app.util.ByteUtil;

import tools.JsonUtils;
import app.fileio.Logger;

import app.network.ApiClient;

import statusbar.StatusBarHelper;

import app.ui.devices.WhiteNoiseBinding;

import app.ui.listeners.ActionCallback;
import app.ui.listeners.ActionDispatcher;
import app.ui.listeners.GenericCallbackHandler;
import app.ui.listeners.WhiteNoiseClickListener;

import app.prefs.PrefsHolder;

import androidx.viewbinding.ViewBinding;

import app.dialog.WhiteNoiseDialog;

import com.lzx.starrysky.manager.PlaybackManager;
import com.lzx.starrysky.playback.Playback;
import com.lzx.starrysky.playback.DefaultPlayback;

import app.player.PlayerController;

import androidx.viewbinding.ViewBindings;

/**
 * 白噪音界面
 */
public class WhiteNoiseActivity extends BaseActivity<WhiteNoiseBinding> {

    /**
     * Created with the activity, so each screen instance has its own dialog.
     */
    public final WhiteNoiseDialog helper = new WhiteNoiseDialog();
    public WhiteNoiseViewModel viewModel;

    // 当前歌曲id
    public static String currentSongId;

    /**
     * Same lookup pattern as the other screens: missingId names the first absent view, and the
     * title is checked but not bound.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_whitenoise, null, false);
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.img_bg;
            ImageView imgBg = (ImageView) ViewBindings.findChildViewById(view, R.id.img_bg);
            if (imgBg != null) {
                missingId = R.id.img_last;
                ImageView imgLast = (ImageView) ViewBindings.findChildViewById(view, R.id.img_last);
                if (imgLast != null) {
                    missingId = R.id.img_next;
                    ImageView imgNext = (ImageView) ViewBindings.findChildViewById(view, R.id.img_next);
                    if (imgNext != null) {
                        missingId = R.id.img_play;
                        ImageView imgPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.img_play);
                        if (imgPlay != null) {
                            missingId = R.id.iv_back;
                            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                            if (ivBack != null) {
                                missingId = R.id.iv_list;
                                ImageView ivList = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_list);
                                if (ivList != null) {
                                    missingId = R.id.tv_title;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                        return new WhiteNoiseBinding((ConstraintLayout) view, imgBg, imgLast, imgNext, imgPlay,
                                                ivBack, ivList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The same view model comes back after a configuration change, so the LiveData values
        // survive while the observers are added again.
        viewModel = new ViewModelProvider(this).get(WhiteNoiseViewModel.class);

        // Mode 1 handles current-song changes and mode 2 handles song-list changes; both stop when
        // this activity's lifecycle ends.
        viewModel.currentSongLiveData.observe(this, new ActionDispatcher(1, this));

        viewModel.songListLiveData.observe(this, new GenericCallbackHandler(2, this));

        // isPlaying belongs to the class, not the instance. This observer is removed when this
        // activity's lifecycle ends.
        WhiteNoiseViewModel.isPlaying.observe(this, new ActionCallback(4, this));
    }

    @Override
    public final void initListener() {
        // Each control gets a distinct mode 0 to 4: back, list, play, previous, next, in the order
        // of these calls.
        binding.ivBack.setOnClickListener(new WhiteNoiseClickListener(this, 0));

        binding.ivList.setOnClickListener(new WhiteNoiseClickListener(this, 1));

        binding.imgPlay.setOnClickListener(new WhiteNoiseClickListener(this, 2));

        binding.imgLast.setOnClickListener(new WhiteNoiseClickListener(this, 3));

        binding.imgNext.setOnClickListener(new WhiteNoiseClickListener(this, 4));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());

    }

    /**
     * Runs on every return to the foreground, so the saved song is restored and the list refetched
     * each time, not just on creation.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The same timestamp goes into the signed string and into the request, so both must use
        // this one value.
        String requestTime = ActivityUtils.getTimestamp();
        // The signed input joins the same fixed text and 10 that are passed to getMusicResources
        // below, then the timestamp and the secret.
        String sign = e_2.s("\u7761\u7720\u97f3\u4e5010" + requestTime + "YOUR_API_SECRET");
        WhiteNoiseViewModel model = viewModel;
        // 读取本地保存的当前白噪音
        String savedJson = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("current_white_noise", "");
        // An empty saved value skips the restore, so the current song stays as it was.
        if (!ByteUtil.isEmpty(savedJson)) {
            HfmMusicData data = (HfmMusicData) JsonUtils.json.fromJson(savedJson, HfmMusicData.class);
            // postValue delivers on the main thread later, so observers see the restored song
            // after onResume returns.
            model.currentSongLiveData.postValue(data);
        }
        // 刷新歌单数据
        ApiClient.getService().getMusicResources("\u7761\u7720\u97f3\u4e50", 10, requestTime, sign).enqueue(new ActionDispatcher(8, model));
    }

    // 更新当前歌曲ID
    public final void updateCurrentSongId() {
        // Each step from playback to song info to id is null-checked; any exception, such as a
        // playback that is not a DefaultPlayback, ends the method and leaves currentSongId
        // unchanged.
        try {
            Playback songState = ((PlaybackManager) PlayerController.with().pipeline).getPlayback();
            String songId = null;
            SongInfo songInfo;
            if (songState != null) {
                songInfo = ((DefaultPlayback) songState).songInfo;
            } else {
                songInfo = null;
            }
            if (songInfo != null) {
                songId = songInfo.getSongId();
            }

            // A null id is stored as "", so this method never sets currentSongId to null.
            currentSongId = songId == null ? "" : songId;

            Logger.log("asd:", "" + currentSongId);
        } catch (Exception e) {
        }
    }
}
