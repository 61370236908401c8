/*
 * Keeps three unrelated sets of state in the same eight instance fields, and the constructor that
 * made an instance fixes which set it holds: playback (song map and interceptor chain), firmware
 * upgrade (upload queue and event bus) or calendar styling (a paint and styled values). The
 * playback methods cast the fields to the playback types and the upload and state methods to the
 * upgrade types. Calling a method of one kind on the other kind throws ClassCastException once a
 * cast is reached. On playback, stage changes from the manager drive the progress timer, the audio
 * effects and the registered observers.
 */
package app.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.util.Log;

import androidx.activity.i;
import androidx.appcompat.widget.c0_2;
import androidx.appcompat.widget.t_2;
import androidx.lifecycle.MutableLiveData;

import app.bridge.MultiHolder;
import app.bridge.ValueHolder;
import app.callback.MultiCallbackHandler;
import com.lzx.starrysky.intercept.InterceptorService;
import app.chunk.ChunkSettings;
import app.collections.CollectionUtils;
import app.device.viewmodel.StageObserver;
import app.dispatch2.TaggedDispatcher;
import app.effects.EffectRegistry;
import events.EventBus;
import app.events.PayloadEvent;
import app.events.ValueEvent;
import app.link.LinkFlags;
import app.fileio.Logger;
import com.lzx.starrysky.manager.PlaybackManager;
import android.media.MediaPlayer;
import com.lzx.starrysky.playback.Playback;
import com.lzx.starrysky.playback.DefaultPlayback;
import app.prefs.PlayerPreferences;
import app.reflect.Property;
import app.resources.EffectSettings;
import app.player2.MusicServiceBinder;
import app.state.PlaylistState;
import app.upgrade.PlaybackState;
import app.upgrade.StateEvent;
import app.styleable.StyleableAttrs;
import app.subscribers.TaggedObserver;
import app.subscribers.TaggedSubscriber;
import app.ui.listeners.ParserCallbackAdapter;
import app.upgrade.DismissCallback;
import app.upgrade.RetrofitBuilder;
import app.upload.UploadCallback;
import app.upload.UploadConfig;
import app.upload.UploadObserver;
import app.upload.UploadRequest;
import app.upload.UploadSubscriber;
import app.upload.UploadTransport;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.ixvonia.audio.viewmodel.WhiteNoiseViewModel;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Shared holder class; what each field holds depends on the constructor
 * used (playback, calendar styling or firmware upgrade).
 */
public final class PlayerController {
    /**
     * Playback holds the PlaybackManager, upgrade holds the DismissCallback whose client the
     * upgrade methods cast to RetrofitBuilder, and calendar holds a Paint set to the style's
     * default colour.
     */
    public final Object pipeline;
    /**
     * For upgrade this is the UploadTransport, which that constructor leaves null; cancelUploads
     * and processUploadQueue both check for null. For playback it is a MutableLiveData.
     */
    public Object upgradeHelper;
    /**
     * For upgrade this is the current PlaybackState, null until the first setState. For playback
     * it is a MutableLiveData that receives every stage event.
     */
    public Object state;
    /**
     * For playback this is the map of StageObserver told of each stage. For upgrade it is the
     * EventBus used for value, payload and state events.
     */
    public final Object registry;
    /**
     * For playback this is the interceptors waiting for the next playSong. For upgrade it is a
     * MultiHolder whose state is used as an AtomicInteger data length.
     */
    public final Object interceptors;
    /**
     * For upgrade this is the UploadConfig whose expectedLength is the largest chunk size. For
     * playback it is an empty HashMap.
     */
    public final Object lengthConfig;
    /**
     * For playback this is the TimerTaskManager for progress ticks. For upgrade it is the queue of
     * UploadRequests waiting to be sent.
     */
    public final Object timerManager;
    /**
     * For upgrade this flag stays set while a request is in flight, so only one is sent at a time.
     * For playback it is the MultiHolder carrying the song map.
     */
    public final Object uploadInProgress;

    /**
     * Builds the playback kind. The song holder must be stored in uploadInProgress before the
     * PlaybackManager is created, because the manager takes it as an argument. With a null source
     * the playback source supplier returns null.
     */
    public PlayerController(ArrayList appInterceptors, MusicServiceBinder source) {
        this.upgradeHelper = new MutableLiveData();
        this.state = new MutableLiveData();
        this.registry = new HashMap();
        this.lengthConfig = new HashMap();
        MultiHolder multiHolder = new MultiHolder(6, false);
        // Songs are keyed by id so addSong can skip duplicates. The LinkedHashMap keeps the add
        // order that getPlayList returns.
        multiHolder.state = new LinkedHashMap();
        multiHolder.holder = new ArrayList();
        this.uploadInProgress = multiHolder;
        this.interceptors = new ArrayList();
        this.pipeline = new PlaybackManager((MultiHolder) this.uploadInProgress, appInterceptors, this, source);
        // The engine is the binder's player; its stage changes come back to onPlaybackStageChanged.
        ((PlaybackManager) this.pipeline).setPlaybackSource(() -> source == null ? null : source.playerCore);
        ((PlaybackManager) this.pipeline).setStageListener(this::onPlaybackStageChanged);
        TimerTaskManager manager = new TimerTaskManager();
        this.timerManager = manager;
        manager.c = new i(8, this);
    }

    /**
     * Builds the upgrade kind, with state and upgradeHelper null, nothing queued and the in-flight
     * flag clear. The bus is registered with the dispatcher before the four subscriptions, each of
     * which holds this instance.
     */
    public PlayerController(TaggedDispatcher dispatcher) {
        this.state = null;
        EventBus eventBus = new EventBus(20);
        this.registry = eventBus;
        UploadConfig config = new UploadConfig();
        // calculateChunkSize lowers this value of 250 to the available data length when that is
        // smaller.
        config.expectedLength = 250;
        config.enabled = false;
        this.lengthConfig = config;
        this.timerManager = new ConcurrentLinkedQueue();
        this.uploadInProgress = new AtomicBoolean(false);
        this.interceptors = new MultiHolder(17);
        TaggedSubscriber subscriber = new TaggedSubscriber(5, this);
        TaggedObserver observer = new TaggedObserver(1, this);
        UploadSubscriber uploadSubscriber = new UploadSubscriber(this);
        UploadObserver uploadObserver = new UploadObserver(this);
        ParserCallbackAdapter adapter = new ParserCallbackAdapter(9, this);
        // The kind-22 handler goes with the adapter into the DismissCallback whose client every
        // upgrade method reaches through pipeline.
        MultiCallbackHandler handler = new MultiCallbackHandler(22);
        this.pipeline = new DismissCallback(adapter, handler);
        dispatcher.registerSubscriber(eventBus);
        dispatcher.addSubscription(subscriber);
        dispatcher.addSubscription(observer);
        dispatcher.addSubscription(uploadSubscriber);
        dispatcher.addSubscription(uploadObserver);
        ((AtomicBoolean) ((PlaylistState) ((RetrofitBuilder) ((DismissCallback) this.pipeline).client).flags).debugEnabled).set(false);
        Log.i("UpgradeManager", "Debug logs are now deactivated.");
    }

    /** Stores the usable data length (given length minus 4) and recalculates the chunk size when ready. */
    public static void updateDataLength(PlayerController controller, int length) {
        // For example, length 23 stores 19 and posts ValueEvent(2, 19). If the client is ready,
        // calculateChunkSize then sets the chunk size to 19 because 19 is under 250. Any length
        // below 15 ends with a chunk size of 11.
        MultiHolder holder = (MultiHolder) controller.interceptors;
        ((AtomicInteger) holder.state).set(length - 4);
        int available = ((AtomicInteger) holder.state).get();
        EventBus eventBus = (EventBus) controller.registry;
        // getClass makes a null bus throw NullPointerException before post is called.
        eventBus.getClass();
        eventBus.post(new ValueEvent(2, available));
        if (controller.isReady()) {
            controller.calculateChunkSize();
        }
    }

    /**
     * Does nothing while the state is already ABORTING, so repeated calls do not cancel or close
     * twice. Uploads are cancelled before the state changes, so the queue is empty and the flag is
     * clear by the time ABORTING is posted.
     */
    public void abortUpgrade(c0_2 cause) {
        PlaybackState current = (PlaybackState) this.state;
        PlaybackState aborting = PlaybackState.ABORTING;
        if (current != aborting) {
            this.cancelUploads();
            this.setState(aborting);
            // A null cause skips only the payload event; the client is still closed.
            if (cause != null) {
                EventBus eventBus = (EventBus) this.registry;
                eventBus.getClass();
                eventBus.post(new PayloadEvent(3, cause));
            }

            ((RetrofitBuilder) ((DismissCallback) this.pipeline).client).close();
            clearCache();
        }
    }

    public PlayerController(Context context) {
        TypedArray array = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), StyleableAttrs.materialCalendar);
        this.upgradeHelper = t_2.b(array.getResourceId(4, 0), context);
        this.interceptors = t_2.b(array.getResourceId(2, 0), context);
        this.state = t_2.b(array.getResourceId(3, 0), context);
        this.registry = t_2.b(array.getResourceId(5, 0), context);
        ColorStateList colors = MaterialResources.getColorStateList(context, array, 7);
        this.lengthConfig = t_2.b(array.getResourceId(9, 0), context);
        this.timerManager = t_2.b(array.getResourceId(8, 0), context);
        this.uploadInProgress = t_2.b(array.getResourceId(10, 0), context);
        this.pipeline = new Paint();
        ((Paint) this.pipeline).setColor(colors.getDefaultColor());
        array.recycle();
    }

    public void addSong(SongInfo info) {
        MultiHolder holder = (MultiHolder) this.uploadInProgress;
        holder.getClass();
        String songId = info.getSongId();
        if (!((LinkedHashMap) holder.state).containsKey(songId)) {
            ((LinkedHashMap) holder.state).put(info.getSongId(), info);
            holder.shuffleValues();
        }

    }

    /**
     * Clamps expectedLength to the available data length, with a floor of 11. With 250 expected:
     * available 5 gives 11, available 100 gives 100, and available 300 keeps 250. The result is
     * stored in the client's ChunkSettings and posted as ValueEvent(1, size).
     */
    public void calculateChunkSize() {
        int chunkSize = ((UploadConfig) this.lengthConfig).expectedLength;
        int available = ((AtomicInteger) ((MultiHolder) this.interceptors).state).get();
        if (available < 11) {
            Log.w("ChunkSize", String.format("calculateChunkSize: expected length (%1$s) is too small, data length set to: %2$s", Integer.valueOf(chunkSize), Integer.valueOf(available)));
            chunkSize = 11;
        } else if (available < chunkSize) {
            Log.w("ChunkSize", String.format("calculateChunkSize: expected length (%1$s) is too big, data length set to: %2$s", Integer.valueOf(chunkSize), Integer.valueOf(available)));
            chunkSize = available;
        }

        ChunkSettings settings = (ChunkSettings) ((RetrofitBuilder) ((DismissCallback) this.pipeline).client).chunkSettings;
        // The write is made while holding the settings object's lock, so any code that locks the
        // same object afterwards sees the new size.
        synchronized (settings) {
            settings.chunkSize = chunkSize;
        }

        ((AtomicInteger) ((MultiHolder) this.interceptors).state).get();
        EventBus eventBus = (EventBus) this.registry;
        eventBus.getClass();
        eventBus.post(new ValueEvent(1, chunkSize));
    }

    public static void clearCache() {
        Object value = ((ValueHolder) LinkFlags.getInstance().tag).value;
    }

    /**
     * Drops every queued request and clears the in-flight flag so the next processUploadQueue
     * starts afresh. A null transport skips only the cancel call.
     */
    public void cancelUploads() {
        UploadTransport transport = (UploadTransport) this.upgradeHelper;
        if (transport != null) {
            transport.cancel();
        }

        ((ConcurrentLinkedQueue) this.timerManager).clear();
        ((AtomicBoolean) this.uploadInProgress).set(false);
    }

    /**
     * Saves the setting first, then applies it to the live queue and player. A JSON or preference
     * failure is printed and does not stop the rest.
     */
    public void applyRepeatMode() {
        try {
            JSONObject object = new JSONObject();
            // The stored value is the JSON object with repeatMode 200 and isLoop true, written to
            // preference property 1.
            object.put("repeatMode", 200);
            object.put("isLoop", true);
            PlayerPreferences preferences = PlayerPreferences.INSTANCE;
            String json = object.toString();
            preferences.getClass();
            PlayerPreferences.repeatModeSetting.putString(preferences, PlayerPreferences.properties[1], json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PlaybackManager manager = (PlaybackManager) this.pipeline;
        com.lzx.starrysky.queue.MediaQueueManager controller = manager.controller;
        Playback playback = manager.getPlayback();
        SongInfo song;
        if (playback != null) {
            song = ((DefaultPlayback) playback).songInfo;
        } else {
            song = null;
        }

        controller.getClass();
        // The queue index moves to the playing song before the mode changes. With no playback
        // there is no song, and the index is left as it is.
        if (song != null) {
            controller.updateIndexBySongId(song.getSongId());
        }
        // The current and later songs start again when they end.
        controller.setRepeatMode(200, true);
        // Looping is also set on the current player. Without a playback only the queue mode
        // changes.
        if (playback != null) {
            playback.setLooping(true);
        }

    }

    /**
     * updateDataLength recalculates the chunk size only while this flag is true.
     */
    public boolean isReady() {
        return ((AtomicBoolean) ((PlaylistState) ((RetrofitBuilder) ((DismissCallback) this.pipeline).client).flags).ready).get();
    }

    /**
     * Must run on the main thread, because the stage is stored in state through LiveData.setValue,
     * which requires it. Timer handling by stage comes first, then the audio effects on PLAYING,
     * and for every stage the state update and the observers.
     */
    public void onPlaybackStageChanged(com.lzx.starrysky.manager.PlaybackStage event) {
        String stage = event.stage;
        int hashCode = stage.hashCode();
        TimerTaskManager timer = (TimerTaskManager) this.timerManager;
        // IDLE, ERROR and PAUSE stop the progress timer; PLAYING restarts it.
        stageCheck: {
            // This is a String switch on hashCode, with equals to confirm the text. The plain
            // break in the IDLE, ERROR and PAUSE cases leaves only the switch and reaches the
            // timer call at the end of the block. break stageCheck (PLAYING, a colliding hash or
            // any other stage text) jumps past that call.
            switch (hashCode) {
            case 2242516:
                if (stage.equals("IDLE")) {
                    break;
                }
                break stageCheck;
            case 66247144:
                if (stage.equals("ERROR")) {
                    break;
                }
                break stageCheck;
            case 75902422:
                if (stage.equals("PAUSE")) {
                    break;
                }
                break stageCheck;
            case 224418830:
                if (stage.equals("PLAYING")) {
                    // To restart, timer.b() is called. Then, unless timer.a reports it is shut
                    // down, a task is scheduled to run first after 100 ms and then every 1000 ms,
                    // and its handle is kept in timer.b.
                    if (timer != null) {
                        timer.b();
                        if (!timer.a.isShutdown()) {
                            i task = new i(21, timer);
                            timer.b = timer.a.scheduleAtFixedRate(task, 100L, 1000L, TimeUnit.MILLISECONDS);
                        }
                    }

                    PlayerPreferences preferences = PlayerPreferences.INSTANCE;
                    preferences.getClass();
                    Property[] properties = PlayerPreferences.properties;
                    Property effectsProperty = properties[2];
                    // Effects change only while the effectsEnabled preference (property 2) is on;
                    // otherwise the existing effects stay as they are.
                    if ((Boolean) PlayerPreferences.effectsEnabled.getBoolean(preferences, effectsProperty)) {
                        AudioEffectManager effects = EffectRegistry.manager;
                        Playback playback = ((PlaybackManager) this.pipeline).getPlayback();
                        Integer sessionId;
                        // No player gives session 0 and no playback gives null; both become 0
                        // below.
                        if (playback != null) {
                            MediaPlayer player = ((DefaultPlayback) playback).player;
                            sessionId = player != null ? player.getAudioSessionId() : 0;
                        } else {
                            sessionId = null;
                        }

                        int audioSessionId;
                        if (sessionId != null) {
                            audioSessionId = sessionId;
                        } else {
                            audioSessionId = 0;
                        }

                        // Session 0 forces sessionId to -1, so the check below always differs: the
                        // old effects are released and no new ones are made. For example, stored
                        // 42 and new 0 give sessionId -1, a release, enabled false and no
                        // creation.
                        if (audioSessionId == 0) {
                            effects.sessionId = -1;
                        }

                        // The same session changes nothing, so repeated PLAYING events for one
                        // player keep their effects. A new session, say 42 to 57, releases and
                        // clears the three old effects, then creates new ones with priority 1 on
                        // session 57.
                        if (effects.sessionId != audioSessionId) {
                            AudioEffect equalizer = (Equalizer) effects.equalizer;
                            if (equalizer != null) {
                                equalizer.release();
                            }

                            AudioEffect bassBoost = (BassBoost) effects.bassBoost;
                            if (bassBoost != null) {
                                bassBoost.release();
                            }

                            AudioEffect virtualizer = (Virtualizer) effects.virtualizer;
                            if (virtualizer != null) {
                                virtualizer.release();
                            }

                            effects.equalizer = null;
                            effects.bassBoost = null;
                            effects.virtualizer = null;
                            effects.enabled = false;
                            // sessionId stays -1 unless a non-zero session is taken just below.
                            effects.sessionId = -1;
                            String message = "audioSessionId = " + audioSessionId;
                            Log.i("StarrySky", message);
                            if (audioSessionId != 0) {
                                effects.sessionId = audioSessionId;
                                effects.equalizer = new Equalizer(1, audioSessionId);
                                effects.bassBoost = new BassBoost(1, audioSessionId);
                                effects.virtualizer = new Virtualizer(1, audioSessionId);
                                Property restoreProperty = properties[3];
                                // Saved presets are applied only while the restoreEffects
                                // preference (property 3) is on. The strings come from properties
                                // 4, 5 and 6.
                                if ((Boolean) PlayerPreferences.restoreEffects.getBoolean(preferences, restoreProperty)) {
                                    Equalizer savedEqualizer = (Equalizer) effects.equalizer;
                                    if (savedEqualizer != null) {
                                        EffectSettings.applyEqualizer(savedEqualizer, (String) PlayerPreferences.equalizerPreset.getString(preferences, properties[4]));
                                    }

                                    BassBoost savedBassBoost = (BassBoost) effects.bassBoost;
                                    if (savedBassBoost != null) {
                                        EffectSettings.applyBassBoost(savedBassBoost, (String) PlayerPreferences.bassBoostPreset.getString(preferences, properties[5]));
                                    }

                                    Virtualizer savedVirtualizer = (Virtualizer) effects.virtualizer;
                                    if (savedVirtualizer != null) {
                                        EffectSettings.applyVirtualizer(savedVirtualizer, (String) PlayerPreferences.virtualizerPreset.getString(preferences, properties[6]));
                                    }
                                }

                                AudioEffect newEqualizer = (Equalizer) effects.equalizer;
                                if (newEqualizer != null) {
                                    // The listener kinds passed are 0 for the equalizer, 1 for
                                    // bass boost and 2 for the virtualizer, each notifying the
                                    // same manager.
                                    newEqualizer.setControlStatusListener(new EffectStatusListener(effects, 0));
                                }

                                AudioEffect newBassBoost = (BassBoost) effects.bassBoost;
                                if (newBassBoost != null) {
                                    newBassBoost.setControlStatusListener(new EffectStatusListener(effects, 1));
                                }

                                AudioEffect newVirtualizer = (Virtualizer) effects.virtualizer;
                                if (newVirtualizer != null) {
                                    newVirtualizer.setControlStatusListener(new EffectStatusListener(effects, 2));
                                }

                                AudioEffect enabledEqualizer = (Equalizer) effects.equalizer;
                                if (enabledEqualizer != null) {
                                    // Effects are switched on only after presets and listeners are
                                    // attached. The enabled flag is then set once all three have
                                    // been handled.
                                    enabledEqualizer.setEnabled(true);
                                }

                                AudioEffect enabledBassBoost = (BassBoost) effects.bassBoost;
                                if (enabledBassBoost != null) {
                                    enabledBassBoost.setEnabled(true);
                                }

                                AudioEffect enabledVirtualizer = (Virtualizer) effects.virtualizer;
                                if (enabledVirtualizer != null) {
                                    enabledVirtualizer.setEnabled(true);
                                }

                                effects.enabled = true;
                            }
                        }
                    }
                }
                break stageCheck;
            default:
                break stageCheck;
            }

            if (timer != null) {
                timer.b();
            }
        }

        ((MutableLiveData) this.state).setValue(event);

        // Every registered observer, whatever its kind, logs the stage and posts whether it equals
        // "PLAYING". postValue lets this reach the view model from any thread.
        Iterator iterator = ((HashMap) this.registry).entrySet().iterator();
        while (iterator.hasNext()) {
            switch (((StageObserver) ((Map.Entry) iterator.next()).getValue()).kind) {
            case 0:
                Logger.log("WhiteNoiseViewModel", "playbackStage = ".concat(event.stage));
                WhiteNoiseViewModel.isPlaying.postValue("PLAYING".equals(event.stage));
                continue;
            case 1:
                Logger.log("WhiteNoiseViewModel", "playbackStage = ".concat(event.stage));
                WhiteNoiseViewModel.isPlaying.postValue("PLAYING".equals(event.stage));
                continue;
            default:
                Logger.log("WhiteNoiseViewModel", "playbackStage = ".concat(event.stage));
                WhiteNoiseViewModel.isPlaying.postValue("PLAYING".equals(event.stage));
                continue;
            }
        }

    }

    /**
     * Plays only an id that addSong has already stored; a null, unknown or empty id does nothing.
     * The pending list is emptied only after play, so the next call without new interceptors gets
     * only the manager's own.
     */
    public void playSong(String songId) {
        if (songId != null) {
            MultiHolder holder = (MultiHolder) this.uploadInProgress;
            holder.getClass();
            if (((LinkedHashMap) holder.state).containsKey(songId)) {
                SongInfo song = null;
                if (songId.length() != 0) {
                    Object stored = ((LinkedHashMap) holder.state).get(songId);
                    song = (SongInfo) stored;
                }

                if (song != null) {
                    ArrayList pending = (ArrayList) this.interceptors;
                    PlaybackManager manager = (PlaybackManager) this.pipeline;
                    manager.getClass();
                    ArrayList combined = new ArrayList();
                    CollectionUtils.addAll(combined, pending);
                    CollectionUtils.addAll(combined, (ArrayList) manager.appInterceptors);
                    InterceptorService chain = manager.chain;
                    chain.getClass();
                    ArrayList chainInterceptors = chain.interceptors;
                    // Clearing first means the previous play's interceptors are replaced, not
                    // appended to.
                    chainInterceptors.clear();
                    chainInterceptors.addAll(combined);
                    manager.play(song);
                    pending.clear();
                }
            }
        }

    }

    /**
     * Sends at most one request at a time. compareAndSet(false, true) lets only one caller take
     * the flag, and every path that does not send releases it again. After a send the flag stays
     * set; reset clears it and calls this method to move on.
     */
    public void processUploadQueue() {
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) this.timerManager;
        if (!queue.isEmpty()) {
            AtomicBoolean inProgress = (AtomicBoolean) this.uploadInProgress;
            if (inProgress.compareAndSet(false, true)) {
                UploadRequest request = (UploadRequest) queue.poll();
                // poll can still return null if the queue was emptied between the isEmpty check
                // and this call.
                if (request != null) {
                    UploadTransport transport = (UploadTransport) this.upgradeHelper;
                    if (transport != null) {
                        // A request is sent only in the UPLOAD state, or in VALIDATION (the
                        // answer to "transfer complete" may still wait here when the state moves
                        // on), and only when a transport exists.
                        if ((PlaybackState) this.state != PlaybackState.UPLOAD
                                && (PlaybackState) this.state != PlaybackState.VALIDATION) {
                            Log.w("UpgradeHelper", "[sendUploadRequest] helper is not in UPLOAD state.");
                            inProgress.set(false);
                        } else {
                            byte[] data = request.data;
                            UploadCallback callback = new UploadCallback(this, request);
                            transport.send(data, request.options, callback);
                        }
                    } else {
                        inProgress.set(false);
                    }
                } else {
                    Log.w("UpgradeHelper", "[processUploadRequest] Unexpected null request.");
                    inProgress.set(false);
                }
            }
        }

    }

    /**
     * The first observer stored under this fixed key stays, and later calls are ignored.
     */
    public void registerViewModel(StageObserver observer) {
        HashMap observers = (HashMap) this.registry;
        if (!observers.containsKey("WhiteNoiseViewModel")) {
            observers.put("WhiteNoiseViewModel", observer);
        }

    }

    /**
     * Closes the client only while running is set, and clears running first, so a second reset
     * does not close it again. Then it frees the in-flight flag and tries the next queued request.
     */
    public void reset() {
        RetrofitBuilder builder = (RetrofitBuilder) ((DismissCallback) this.pipeline).client;
        PlaylistState flags = (PlaylistState) builder.flags;
        if (((AtomicBoolean) flags.running).get()) {
            ((AtomicBoolean) flags.running).set(false);
            builder.close();
        }

        ((UploadConfig) this.lengthConfig).getClass();
        ((AtomicBoolean) this.uploadInProgress).set(false);
        this.processUploadQueue();
    }

    /**
     * Posts a StateEvent only on a real change, so setting the same state twice posts once. The
     * field is updated before posting, so listeners that read state see the new value.
     */
    public void setState(PlaybackState newState) {
        if (newState != (PlaybackState) this.state) {
            this.state = newState;
            StateEvent event = StateEvent.state(newState);
            ((EventBus) this.registry).postState(event);
        }

    }
    private static PlayerController instance;

    /**
     * The app's player (StarrySky's StarrySky.with()): made on first use, on the application context
     * (com.bumptech.glide.e_2.a), with a MediaPlayer engine from the service binder.
     */
    public static synchronized PlayerController with() {
        // Being synchronized, concurrent first calls create one instance, and every later call
        // returns that instance.
        if (instance == null) {
            // The service gets the binder, then initPlayer runs, then service.player is copied
            // from playerCore, so it holds whatever initPlayer left there.
            MusicServiceBinder binder = new MusicServiceBinder(com.lzx.starrysky.service.MusicService.create(com.bumptech.glide.e_2.a));
            binder.service.binder = binder;
            binder.initPlayer();
            binder.service.player = binder.playerCore;
            // The playback kind is created with no app interceptors and the binder as its source.
            instance = new PlayerController(new ArrayList(), binder);
        }
        return instance;
    }

    /** Adds an interceptor for the next playSong only (ahead of the manager's own). */
    public void addInterceptor(Object interceptor) {
        ((ArrayList) this.interceptors).add(interceptor);
    }

    /** Stops the song being played; the progress ticks stop with the IDLE stage. */
    public void stopMusic() {
        ((PlaybackManager) this.pipeline).stop();
    }

    public void pauseMusic() {
        ((PlaybackManager) this.pipeline).pause();
    }

    public void restoreMusic() {
        ((PlaybackManager) this.pipeline).resume();
    }

    public boolean isPlaying() {
        return ((PlaybackManager) this.pipeline).isPlaying();
    }

    /** The song being played or last played, or null. */
    public SongInfo getNowPlayingSongInfo() {
        Playback playback = ((PlaybackManager) this.pipeline).getPlayback();
        return playback != null ? playback.getCurrPlayInfo() : null;
    }

    /** The songs added so far, in the order they were added. */
    public java.util.List<SongInfo> getPlayList() {
        // Returns a copy of the map's values taken at call time, so changing the returned list
        // leaves the playlist unchanged.
        return new ArrayList<SongInfo>(((LinkedHashMap<String, SongInfo>) ((MultiHolder) this.uploadInProgress).state).values());
    }
}
