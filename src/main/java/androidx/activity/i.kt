/*
 * Runs one of many unrelated jobs, picked by the integer [a] and performed on the target [b],
 * which each case casts to the type it needs; values without a case of their own fall through to
 * the preview-transition branch at the end. Several cases keep themselves alive by re-posting this
 * same runnable: auto-scroll, playback-time refresh, the upgrade retry, the battery poll and the
 * status query. The task-queue worker loop instead hands itself back to its executor when a task
 * throws. The helper a() is used only by the Room invalidation case.
 */
package androidx.activity

import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Messenger
import android.os.SystemClock
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import app.device.BleChannel
import app.device.BleManagerHolder
import browser.DisconnectTask
import builders.VersionUtil
import cache.ReferenceCleaner
import callback.DismissCallback
import codec.BleCodec
import collection.IntSet
import com.blankj.utilcode.util.NetworkUtils.NetworkChangedReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.ixvonia.audio.ui.DeviceActivity
import com.ixvonia.audio.ui.EqSettingsActivity
import com.ixvonia.audio.ui.McuUpgradeActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.magical.MagicalView
import com.luck.picture.lib.magical.ViewParams
import com.lzx.starrysky.service.MusicService
import com.lzx.starrysky.utils.TimerTaskManager
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au
import app.checksum.Checksum
import com.lzx.starrysky.playback.Playback
import errors.ErrorUtil
import helpers.LongUtil
import app.handler.MainHandler
import holder.PreviewLoop
import app.fileio.Logger
import app.magical.ViewParamsCache
import com.lzx.starrysky.manager.PlaybackManager
import app.player.PlayerController
import app.picker.FolderPopupWindow
import preview.PreviewFragment
import refs.TrackedReference
import runner.Task
import runner.TaskQueue
import sheet.SideSheetHideTask
import sqlite.OpenHelper
import statusbar.StatusBarHelper
import app.util.TimeUtils
import app.ota.McuUpgradeModel
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.logging.Level

/** Runnable that performs one of several posted tasks; [a] selects the task and [b] is its target. */
class i(
    @JvmField val a: Int,
    @JvmField val b: Any?,
) : Runnable {
    /** Reads the ids of invalidated tables and runs the cleanup statement when there are any. */
    fun a(): IntSet {
        // Called only from case 7, inside an open transaction and with the database close lock
        // held, so the read below and the statement executed later belong to the same transaction.
        val tracker = b as androidx.room.m_2
        val set = IntSet()
        val query = androidx.room.util.DBUtil.query(
            tracker.a, androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), false, null
        )
        try {
            // Column 0 of every row whose invalidated flag is 1 is collected. Example: rows
            // carrying ids 2 and 5 give a set holding 2 and 5.
            while (query.moveToNext()) {
                set.add(query.getInt(0))
            }
        } catch (thr: Throwable) {
            // On a failure while reading, the cursor and the throwable are passed to d_2.h in the
            // finally, and the throwable then propagates.
            try {
                throw thr
            } finally {
                com.bumptech.glide.d_2.h(query, thr)
            }
        }
        // Normal path: the same call, with null in place of a throwable.
        com.bumptech.glide.d_2.h(query, null)
        val built = VersionUtil.build(set)
        // The statement runs only when the built result's map has entries; an empty result skips
        // it and is returned as is.
        if (!built.map.isEmpty()) {
            if (tracker.h == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = tracker.h ?: throw IllegalArgumentException("Required value was null.")
            statement.execute()
        }
        return built
    }


    override fun run() {
        when (a) {
            0 -> {
                // Only two framework exceptions are swallowed, matched by their exact message
                // text: acting after the state was saved, and a missing fragment host handler. Any
                // other IllegalStateException or NullPointerException is rethrown.
                try {
                    // Activity.onBackPressed's default (finish); ComponentActivity's super call is not
                    // reachable from outside the class.
                    (b as ComponentActivity).finishAfterTransition()
                    return
                } catch (e: IllegalStateException) {
                    if (TextUtils.equals(
                            e.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) {
                        return
                    }
                    throw e
                } catch (e2: NullPointerException) {
                    if (TextUtils.equals(
                            e2.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        return
                    }
                    throw e2
                }
            }

            1 -> {
                // l is cleared before drawableStateChanged, so the refresh sees the cleared field.
                val popupTextView = b as androidx.appcompat.widget.t1_2
                popupTextView.l = null
                popupTextView.drawableStateChanged()
                return
            }

            2 -> {
                val searchAutoComplete = b as androidx.appcompat.widget.PendingImeAutoComplete
                // The flag f makes this a one-shot request: the keyboard is shown once and the
                // flag is cleared, so a later run without a new request does nothing.
                if (searchAutoComplete.f) {
                    (searchAutoComplete.getContext()
                        .getSystemService("input_method") as InputMethodManager).showSoftInput(
                        searchAutoComplete, 0
                    )
                    searchAutoComplete.f = false
                }
                return
            }

            3 -> {
                // Toolbar.showOverflowMenu asks the menu view's presenter to show the overflow
                // menu, and does nothing without a menu view.
                (b as Toolbar).showOverflowMenu()
                return
            }

            4 -> {
                val autoScrollHelper = b as androidx.core.widget.g_2
                // One auto-scroll step. It re-posts itself on each animation frame for as long as
                // o stays true.
                if (autoScrollHelper.o) {
                    val needsReset = autoScrollHelper.m
                    val scroller = autoScrollHelper.a
                    // On the first step after m is set, the scroller timing restarts: e and f take
                    // the current animation time, g goes back to -1 and h to 0.5.
                    if (needsReset) {
                        autoScrollHelper.m = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }
                    // Scrolling stops once g is set and g plus i has passed, or when e() returns
                    // false. Example: g = 1000 and i = 500 stop it once the clock passes 1500.
                    // Clearing o ends the chain, because this run then does not post itself.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !autoScrollHelper.e()) {
                        autoScrollHelper.o = false
                    } else {
                        val needsCancel = autoScrollHelper.n
                        val target = autoScrollHelper.c
                        // When n is set, one synthetic event with action 3
                        // (MotionEvent.ACTION_CANCEL) goes to the target. It is recycled right
                        // away because obtain draws from a pool.
                        if (needsCancel) {
                            autoScrollHelper.n = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(
                                uptimeMillis,
                                uptimeMillis,
                                3,
                                0.0f,
                                0.0f,
                                0
                            )
                            target.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // f is set by the restart above; zero means the timing never started.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller.f
                        scroller.f = currentAnimationTimeMillis
                        // The factor 4v - 4v² is 0 at v = 0 and at v = 1, and it peaks at 1 when v
                        // = 0.5. Example: elapsed 16 ms, v = 0.5 and d = 2 give 16 × 1 × 2 = 32
                        // pixels; v = 0.25 gives 16 × 0.75 × 2 = 24.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        autoScrollHelper.q.scrollListBy(delta)
                        // Posting this same runnable keeps the loop going frame by frame until one
                        // of the stop conditions clears o.
                        target.postOnAnimation(this)
                    }
                }
                return
            }

            5 -> {
                val binding = b as androidx.databinding.g_2
                // b is cleared first, under the lock of this runnable instance, before any
                // rebinding work.
                synchronized(this) {
                    binding.b = false
                }
                // The shared queue i is drained completely, and every polled entry is discarded.
                while (androidx.databinding.g_2.i.poll() != null) {
                }
                // Work happens only while the view is attached. d guards against re-entry: when it
                // is set, N() is called instead; otherwise J() runs with d held true, and only
                // when K() returns true.
                if (binding.c.isAttachedToWindow) {
                    if (binding.d) {
                        binding.N()
                    } else if (binding.K()) {
                        binding.d = true
                        binding.J()
                        binding.d = false
                    }
                } else {
                    // When detached, the listener is removed before it is added, so repeated runs
                    // leave a single registration.
                    val listener = androidx.databinding.g_2.j
                    binding.c
                        .removeOnAttachStateChangeListener(listener)
                    binding.c
                        .addOnAttachStateChangeListener(listener)
                }
                return
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = b as androidx.lifecycle.z_2<Any?>
                // The pending value is taken and replaced by z_2.k inside one lock on a, so a
                // concurrent writer sees either the old value or the reset. j then receives the
                // taken value outside the lock.
                val pending = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = androidx.lifecycle.z_2.k
                    value
                }
                liveData.j(pending)
                return
            }

            7 -> {
                val tracker = b as androidx.room.m_2
                val lock: Lock =
                    tracker.a.`getCloseLock$room_runtime_release`()
                // The close lock is held for the whole check and read, and the finally releases
                // it, even on the early return below.
                lock.lock()
                val set: Set<*> = try {
                    // Proceeds only when tracker.a() is true, f was true, and the database reports
                    // no open transaction. The atomic switch of f to false means one pending
                    // refresh is consumed by exactly one run.
                    if (tracker.a() && tracker.f.compareAndSet(
                            true,
                            false
                        ) && !tracker.a.inTransaction()
                    ) {
                        val writableDatabase =
                            (tracker.a.openHelper as OpenHelper).openDatabase()
                        // If a() throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls the work back.
                        writableDatabase.beginTransaction()
                        try {
                            val ids = a()
                            writableDatabase.setTransactionSuccessful()
                            ids
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    } else {
                        return
                    }
                } catch (e3: IllegalStateException) {
                    // A closed or failing database is logged and treated as an empty set, so no
                    // observer is notified.
                    Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        e3
                    )
                    emptySet<Int>()
                } catch (e4: SQLiteException) {
                    Log.e(
                        "ROOM",
                        "Cannot run invalidation tracker. Is the db closed?",
                        e4
                    )
                    emptySet<Int>()
                } finally {
                    lock.unlock()
                }
                // Every entry's value receives the same set of ids, and the map stays locked on k
                // while it is iterated.
                if (!set.isEmpty()) {
                    synchronized(tracker.k) {
                        val iterator = tracker.k.iterator()
                        while (iterator.hasNext()) {
                            ((iterator.next() as Map.Entry<*, *>).value as androidx.room.k_2).a(set)
                        }
                    }
                }
                return
            }


            8 -> {
                val playerController = b as PlayerController
                val playbackPipeline = playerController.pipeline as PlaybackManager
                val f = playbackPipeline.playback
                if (f != null) {
                    (f as Playback).currentPosition
                }
                val f2 = playbackPipeline.playback
                if (f2 != null) {
                    val job = f2 as Playback
                    val packet = job.currentPosition
                    if (LongUtil.orZero(packet) > 0L) {
                        val packet2: Long? = job.duration
                        packet2?.coerceAtLeast(packet)
                    }
                }
                val it = (playerController.lengthConfig as HashMap<*, *>).entries.iterator()
                while (it.hasNext()) {
                    (it.next() as Map.Entry<*, *>).value
                    throw ClassCastException()
                }
                return
            }

            9 -> {
                // Starts at 4, which is kept for mobile subtypes 13 and 18.
                var networkType = 4
                val systemService = com.blankj.utilcode.util.Utils.getApp()
                    .getSystemService("connectivity") as ConnectivityManager?
                val networkInfo = systemService?.getNetworkInfo(9)
                val state = networkInfo?.state
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    networkType = 1
                } else {
                    val systemService1 = com.blankj.utilcode.util.Utils.getApp()
                        .getSystemService("connectivity") as ConnectivityManager?
                    val info = systemService1?.activeNetworkInfo
                    // For the active network: no info, or info that is not available, gives 8;
                    // type 1 gives 2; type 0 maps by subtype; any other type gives 7.
                    if (info != null && info.isAvailable) {
                        if (info.type == 1) {
                            networkType = 2
                        } else if (info.type == 0) {
                            when (info.subtype) {
                                // Subtype table: 1, 2, 4, 7, 11 and 16 give 6; 3, 5, 6, 8, 9, 10,
                                // 12, 14, 15 and 17 give 5; 13 and 18 keep 4; 20 gives 3.
                                1, 2, 4, 7, 11, 16 -> networkType = 6
                                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> networkType = 5
                                13, 18 -> {
                                }
                                20 -> networkType = 3
                                else -> {
                                    // Other subtypes fall back on the subtype name. TD-SCDMA,
                                    // WCDMA or CDMA2000, in any letter case, give 5; any other
                                    // name gives 7. A null name also gives 7, since the nullable
                                    // equals returns false for it.
                                    val subtypeName = info.subtypeName
                                    networkType = if (!subtypeName.equals("TD-SCDMA", ignoreCase = true)
                                        && !subtypeName.equals("WCDMA", ignoreCase = true)
                                        && !subtypeName.equals("CDMA2000", ignoreCase = true)
                                    ) {
                                        7
                                    } else {
                                        5
                                    }
                                }
                            }
                        } else {
                            networkType = 7
                        }
                    } else {
                        networkType = 8
                    }
                }
                val networkChangedReceiver = b as com.blankj.utilcode.util.NetworkChangedState
                // The stored value a changes only when the computed type differs, so repeated runs
                // on the same network stop here.
                if (networkChangedReceiver.a != networkType) {
                    networkChangedReceiver.a = networkType
                    if (networkType == 8) {
                        val iterator = networkChangedReceiver.b.iterator()
                        if (iterator.hasNext()) {
                            throw ErrorUtil.listenerError(iterator)
                        }
                    } else {
                        val iterator = networkChangedReceiver.b.iterator()
                        if (iterator.hasNext()) {
                            throw ErrorUtil.listenerError(iterator)
                        }
                    }
                }
                return
            }

            10 -> {
                val manager = b as com.bumptech.glide.n_2
                manager.c.h(manager)
                return
            }

            11 -> {
                // The end icon is clicked in code, then jumpDrawablesToCurrentState shows its
                // drawables in their final state with no transition animation.
                val view = (b as TextInputLayout).findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon)!!
                view.performClick()
                view.jumpDrawablesToCurrentState()
                return
            }

            12 -> {
                com.tencent.bugly.proguard.BuglyAccess.reportSla(b as MutableList<*>)
                return
            }

            13 -> {
                com.tencent.bugly.proguard.BuglyAccess.notifyAgents(b as au)
                return
            }

            14 -> {
                val pv = b as PreviewFragment
                val vh = pv.adapter.holderAt(pv.position)
                if (vh != null) {
                    var media = if (pv.position > pv.adapter.items.size) null else pv.adapter.items[pv.position] as LocalMedia
                    val pvImage = vh.imageView
                    // CENTER_CROP is chosen when either dimension is non-zero; FIT_CENTER only
                    // when both are zero.
                    if (media!!.width != 0 || media.height != 0) {
                        pvImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        pvImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                }
                return
            }

            15 -> {
                // On Android, priority 10 is lower than the default of 0. It is set on the calling
                // thread before the wrapped runnable runs and is not restored afterwards.
                android.os.Process.setThreadPriority(10)
                (b as Runnable).run()
                return
            }

            16 -> {
                val cleaner = b as ReferenceCleaner
                // Runs until interrupted. An interrupt is re-asserted on the thread, and the loop
                // exits.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each reference is
                            // handed to cleanup in turn.
                            cleaner.cleanup((cleaner.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            17 -> {
                val task = b as DisconnectTask
                // The connection entry is keyed by the binder of the callbacks' messenger.
                task.service.connections.remove((task.callbacks.messenger as Messenger).binder)
                return
            }

            18 -> {
                val pl = b as PreviewLoop
                val position = pl.player.currentPosition.toLong()
                val str = TimeUtils.formatDuration(position)
                // The text and the seek bar change only when the formatted time differs from what
                // is shown.
                if (!TextUtils.equals(str, pl.timeText.text)) {
                    pl.timeText.text = str
                    // Within the last second, the bar jumps to the full duration. Example:
                    // duration 10000 and position 9200 leave 800, so progress becomes 10000;
                    // position 8500 sets progress to 8500.
                    if (pl.player.duration - position > 1000L) {
                        pl.seekBar.progress = position.toInt()
                    } else {
                        pl.seekBar.progress = pl.player.duration
                    }
                }
                // Each repost lines the next run up with the next whole second of playback.
                // Example: position 2350 gives 1000 - 350 = 650 ms.
                val delay = 1000L - position % 1000L
                pl.handler.postDelayed(this, delay)
                return
            }

            19 -> {
                val sideSheetHideTask = b as SideSheetHideTask
                // isPosted is cleared before either follow-up call below.
                sideSheetHideTask.isPosted = false
                val materialBehavior = sideSheetHideTask.behavior as sheet.SettlingBehavior
                val f = materialBehavior.M
                // While the helper M still reports settling, settleTo is called again with the
                // same target. Otherwise, when L equals 2, C is called with targetState.
                if (f != null && f.continueSettling()) {
                    sideSheetHideTask.settleTo(sideSheetHideTask.targetState)
                } else if (materialBehavior.L == 2) {
                    materialBehavior.C(sideSheetHideTask.targetState)
                }
                return
            }

            20 -> {
                val musicService = b as MusicService
                // timeLeftMs counts down 1000 per run. On reaching zero or below, the player is paused when
                // pauseAtEnd is set and stopped otherwise.
                musicService.timeLeftMs -= 1000L
                // Example: timeLeftMs 2500 becomes 1500, then 500, then -500; the third run is the
                // one that acts.
                if (musicService.timeLeftMs <= 0L) {
                    val realPlayer = musicService.timer
                    if (realPlayer != null) {
                        realPlayer.b()
                    }
                    if (musicService.pauseAtEnd) {
                        val iMediaPlayer = musicService
                        if (iMediaPlayer != null) {
                            val player = iMediaPlayer.player
                            if (player != null) {
                                (player as Playback).pause()
                            }
                        }
                    } else {
                        val iMediaPlayer2 = musicService
                        if (iMediaPlayer2 != null) {
                            val player2 = iMediaPlayer2.player
                            if (player2 != null) {
                                (player2 as Playback).stop()
                            }
                        }
                    }
                    musicService.timeLeftMs = -1L
                }
                return
            }

            21 -> {
                val c = (b as TimerTaskManager).c
                if (c != null) {
                    // The callback c is handed to MainHandler; when c is null, nothing is posted.
                    MainHandler.post(c)
                }
                return
            }

            22 -> {
                val folderPopupWindow = b as FolderPopupWindow
                FolderPopupWindow.dismissNow(folderPopupWindow)
                // isDismissing is cleared only after dismissNow returns.
                folderPopupWindow.isDismissing = false
                return
            }

            23 -> {
                val baseChannel = b as BleChannel
                baseChannel.busy = false
                return
            }

            24 -> {
                val mcuUpgradeModel = b as McuUpgradeModel
                // Acts only while the model is not cancelled and a retry is still scheduled.
                // Otherwise this run ends without reposting, which breaks the chain.
                if (!mcuUpgradeModel.cancelled && mcuUpgradeModel.retryScheduled) {
                    if (mcuUpgradeModel.paused) {
                        Logger.log(
                            "UpgradeModelMcuImpl",
                            "get WiFi IP timeout, retry " + mcuUpgradeModel.retryCount + "/3"
                        )
                        mcuUpgradeModel.paused = false
                    }
                    val mcuUpgradeModel2 = b as McuUpgradeModel
                    val i3 = mcuUpgradeModel2.retryCount
                    // Three attempts at most: retryCount goes 0, 1, 2, 3 over runs 5 s apart, with
                    // one request sent per run, and the run that finds 3 gives up. Each send sets
                    // paused, so the following run logs its count, as in "retry 2/3".
                    if (i3 >= 3) {
                        // The status that was pending during the wait decides the failure handling below.
                        val j = mcuUpgradeModel2.pendingStatus
                        mcuUpgradeModel2.cancelScheduled()
                        // After giving up, pendingStatus goes back to 1.
                        mcuUpgradeModel2.pendingStatus = 1
                        Logger.log("UpgradeModelMcuImpl", "get WiFi IP failed after 3 attempts")
                        // Pending status 2 reports NOT_CONNECTED to the listener; 3 or 4 fails the
                        // upgrade; any other value is only logged.
                        if (j == 2) {
                            val c4 = mcuUpgradeModel2.statusListener
                            if (c4 != null) {
                                c4.accept(protocol.ConnectionState.NOT_CONNECTED)
                            }
                        }
                        if (j == 3 || j == 4) {
                            mcuUpgradeModel2.failUpgrade()
                        }
                    } else {
                        mcuUpgradeModel2.retryCount = i3 + 1
                        mcuUpgradeModel2.paused = true
                        val channel = BleManagerHolder.bleManager
                        Logger.log("BleWifiCommand", "BleWifiCommand===getWifiIp 0x11")
                        // The same 5-byte array is passed to BleCodec.send together with the
                        // length 5 and the manager's channel.
                        val bs = byteArrayOf(-2, 17, 0, 0, 0)
                        BleCodec.send(bs, 5, bs, channel)
                        (b as McuUpgradeModel).handler.postDelayed(this, 5000L)
                    }
                }
                return
            }

            25 -> {
                while (true) {
                    // Worker loop: each pass takes the next task under the queue's lock and runs
                    // it outside that lock. A null from awaitTask ends this worker.
                    var taskQueue = b as TaskQueue
                    val task: Task? = synchronized(taskQueue) {
                        taskQueue.awaitTask()
                    }
                    if (task == null) {
                        return
                    }
                    val task2 = task.queue
                    taskQueue = b as TaskQueue
                    // Timing is measured only when FINE logging is enabled; otherwise j6 stays -1
                    // and nothing is logged.
                    val isLoggable = TaskQueue.logger.isLoggable(Level.FINE)
                    var j6 = -1L
                    if (isLoggable) {
                        j6 = System.nanoTime()
                        TaskQueue.log(task, task2, "starting")
                    }
                    try {
                        TaskQueue.runTask(taskQueue, task)
                    } catch (e: Throwable) {
                        try {
                            (taskQueue.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (isLoggable) {
                                TaskQueue.log(
                                    task,
                                    task2,
                                    "failed a run in " +
                                        TaskQueue.formatNanos(
                                            System.nanoTime() - j6
                                        )
                                )
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskQueue.log(
                            task,
                            task2,
                            "finished run in " +
                                TaskQueue.formatNanos(
                                    System.nanoTime() - j6
                                )
                        )
                    }
                }
            }

            26 -> {
                val deviceActivity = b as DeviceActivity
                Logger.info(deviceActivity.tag, "batteryRunnable: 开始查询电量")

                Log.i("DeviceViewModel", "getBattery: ViewModel 层调用 Model 获取电池信息")
                Logger.info("DeviceModelImpl", "getBattery: 发送获取电池信息命令")
                val channel = BleManagerHolder.bleManager
                val bs = byteArrayOf(-2, 3, 0, 0, 0)
                // The 5-byte command is written with its checksum appended. This run then always
                // reposts itself, 10 s later, on the activity's handler.
                channel.write(com.bumptech.glide.d_2.C(bs, Checksum.checksum(5, bs)))

                deviceActivity.handler.postDelayed(this, 10000L)
                return
            }

            27 -> {
                val eqSettingsActivity = b as EqSettingsActivity
                eqSettingsActivity.eqViewModel.syncEq()
                return
            }

            28 -> {
                try {
                    val mcuUpgradeActivity = b as McuUpgradeActivity
                    // Queries only while the activity is neither destroyed nor finished.
                    // isQueryingStatus is true during the write and reset in the finally, so it is
                    // false between runs.
                    if (!mcuUpgradeActivity.isDestroyed && !mcuUpgradeActivity.finished) {
                        mcuUpgradeActivity.isQueryingStatus = true
                        val channel = BleManagerHolder.bleManager
                        Logger.log("BleWifiCommand", "BleWifiCommand===getWifiStatus 0x19")
                        val bs = byteArrayOf(-2, 25, 0, 0, 0)
                        channel.write(com.bumptech.glide.d_2.C(bs, Checksum.checksum(5, bs)))
                        // The next query is scheduled 15 s later on the activity's executor. After
                        // an exception, the query is logged and rescheduled under the same
                        // liveness check.
                        if (!(b as McuUpgradeActivity).finished) {
                            (b as McuUpgradeActivity).executor.schedule(this, 15L, TimeUnit.SECONDS)
                        }
                    }
                } catch (e: Exception) {
                    val mcuUpgradeActivity = b as McuUpgradeActivity
                    Logger.log(mcuUpgradeActivity.tag, "getWifiStatus error: " + Log.getStackTraceString(e))
                    if (!mcuUpgradeActivity.isDestroyed && !mcuUpgradeActivity.finished) {
                        mcuUpgradeActivity.executor.schedule(this, 15L, TimeUnit.SECONDS)
                    }
                } finally {
                    (b as McuUpgradeActivity).isQueryingStatus = false
                }
                return
            }

            else -> {
                val pv = b as com.luck.picture.lib.magical.MagicalViewState
                // The layout changes below animate together over 250 ms, using bounds, transform
                // and image-matrix transitions on the parent of p.
                TransitionManager.beginDelayedTransition(
                    pv.p.parent as ViewGroup?,
                    TransitionSet().setDuration(250).addTransition(ChangeBounds())
                        .addTransition(ChangeTransform())
                        .addTransition(ChangeImageTransform())
                )
                val pf = (pv.w as DismissCallback).target as PreviewFragment
                // The cache lookup shifts by one when hasExtraItem is set. Example: position 3
                // reads cached entry 4.
                val position = if (pf.hasExtraItem) pf.position + 1 else pf.position
                val viewParams: ViewParams? = ViewParamsCache.get(position)
                // With cached params, the current page's image takes the stored width and height
                // and CENTER_CROP. Without them, the image is left unchanged.
                if (viewParams != null) {
                    val vh = pf.adapter.holderAt(pf.viewPager.currentItem)
                    if (vh != null) {
                        val pvImage = vh.imageView
                        pvImage.layoutParams.width = viewParams.width
                        pvImage.layoutParams.height = viewParams.height
                        pvImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
                // Translation is reset first. Helper r is then given e and d, and the frame gets
                // top margin c and left margin b, both written into the same params object taken
                // from helper.b.
                pv.p.translationX = 0f
                pv.p.translationY = 0f
                val helper = pv.r
                helper.q(pv.e)
                helper.l(pv.d)
                val topMargin = pv.c
                val topParams = helper.b as ViewGroup.MarginLayoutParams
                topParams.topMargin = topMargin
                (helper.c as FrameLayout).layoutParams = topParams
                val leftMargin = pv.b
                val leftParams = helper.b as ViewGroup.MarginLayoutParams
                leftParams.leftMargin = leftMargin
                (helper.c as FrameLayout).layoutParams = leftParams
                pv.b(true)
                return
            }
        }
    }
}
