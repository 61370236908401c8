/*
 * Boots the process: it turns on file logging and logcat export, wires Bluetooth broadcasts and
 * profile proxies into the shared BluetoothManager, and starts the RCSP controller and the device
 * manager. Settings and holder setup then run only in the main process. After that it stores fixed
 * values in the "ysapp" preferences, sends one request on every launch and a second one gated by a
 * stored weekly timestamp, and creates AppService once. ConfirmationCallback, TaggedHolder and
 * AppService are each created only when their static instance is still null. onTerminate stops the
 * logcat export and releases the BLE manager.
 */
package com.ixvonia.audio

import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Process
import androidx.activity.d_2
import appcheck.AppCheckCallback
import app.fileio.Logger
import bluetooth.ActivityTracker
import app.device.BleManagerHolder
import app.device.BluetoothManager
import app.device.BluetoothManagerHolder
import bluetooth.BluetoothStateListener
import app.device.DeviceConstants
import app.device.DeviceManagerHolder
import callbacks.ConfirmationCallback
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.jieli.bluetooth.bean.BluetoothOption
import com.jieli.bluetooth.impl.rcsp.RCSPController
import app.bridge.MultiHolder
import app.bridge.TaggedHolder
import core.ContextStore
import app.logcat.LogcatExporter
import app.dispatch2.OtaSession
import params.FormParams
import services.AppService
import settings.SettingsStore
import app.device.AppHolder
import tasks.LogTask
import java.io.File

open class App : Application() {
    var mainHandler: Handler? = null

    final override fun onCreate() {
        super.onCreate()
        com.bumptech.glide.e_2.a = this
        // Set before anything else, because reading the lateinit App.instance before this
        // assignment throws UninitializedPropertyAccessException.
        instance = this
        Logger.enabled = true
        Logger.logDir = File(getExternalFilesDir(null), "logs")
        if (!Logger.logDir.exists()) {
            Logger.logDir.mkdirs()
        }
        val logDir = Logger.logDir
        // Checked again because mkdirs can fail, and in that case no LogTask is queued.
        if (logDir != null && logDir.exists()) {
            Logger.executor.execute(LogTask(1))
        }
        LogcatExporter.instance.start(this)
        mainHandler = Handler(mainLooper)
        registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
        // Bluetooth adapter, device and profile events
        val bluetoothManager = BluetoothManagerHolder.bluetoothManager
        val filter = IntentFilter()
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED")
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        filter.addAction("android.bluetooth.device.action.FOUND")
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
        // One receiver gets all eight actions, so the BluetoothManager's handler has to tell them
        // apart by action.
        registerReceiver(bluetoothManager.handler, filter)
        // Profile 2 is BluetoothProfile.A2DP and profile 1 on the next line is
        // BluetoothProfile.HEADSET; each proxy is delivered later, asynchronously, through its
        // callback.
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, bluetoothManager.a2dpCallback, 2)
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, bluetoothManager.headsetCallback, 1)
        val stateListener = DeviceConstants.defaultProductType.value as BluetoothStateListener?
        if (stateListener != null) {
            BluetoothManager.listeners.add(stateListener)
        }
        // init runs only when the controller is not yet initialized, and the result of the
        // getInstance call after it is discarded.
        if (!RCSPController.isInit()) {
            RCSPController.init(
                this,
                BluetoothOption.createDefaultOption()
                    .setPriority(1)
                    .setUseDeviceAuth(true)
                    .setReconnect(false)
            )
            RCSPController.getInstance()
        }
        val deviceManager = DeviceManagerHolder.deviceManager
        Thread(d_2(24, deviceManager)).start()
        AppHolder.application = this
        val context: Context = AppHolder.application ?: throw NullPointerException("context is null")
        val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
        // True only when this process is the app's own (main) process
        var isMainProcess = false
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                if (info.pid == Process.myPid()) {
                    // The first entry whose pid matches decides the result; a process named
                    // "pkg:remote" fails this equality, so it is treated as not main.
                    isMainProcess = context.packageName == info.processName
                    break
                }
            }
        }
        if (isMainProcess) {
            val application = AppHolder.application!!
            application.registerActivityLifecycleCallbacks(AppHolder.lifecycleCallbacks)
            val app = AppHolder.application
            if (ContextStore.app == null) {
                ContextStore.app = app
            }
            val delegate = SettingsStore.flagDelegate
            val property = SettingsStore.delegatedProperties[0]
            // Resets the first delegated property's key to false. delegate.a chooses commit, which
            // writes synchronously, over apply, which writes in the background.
            val editor = (delegate.c as SettingsStore).preferences.value.edit()
                .putBoolean(property.name, false)
            if (delegate.a) {
                editor.commit()
            } else {
                editor.apply()
            }
            val holder = MultiHolder(5, AppHolder.application)
            AppHolder.holder = holder
            holder.listener = OtaSession(14)
            AppHolder.setup()
        }
        if (ConfirmationCallback.instance == null) {
            ConfirmationCallback.instance = ConfirmationCallback(19)
        }
        // setting ysapp
        SPUtils.getInstance("ysapp").put("appId", "YOUR_APP_ID", false)
        SPUtils.getInstance("ysapp").put("appKey", "YOUR_APP_KEY", false)
        Utils.init(this)
        if (TaggedHolder.instance == null) {
            TaggedHolder.instance = TaggedHolder(4)
        }
        // Sent on every launch, after Utils.init, with empty parameter lists.
        TaggedHolder.instance.request("home/index/b", FormParams(ArrayList<String>(), ArrayList<String>()), ConfirmationCallback(4))
        // At most once a week (604800000 ms)
        if (System.currentTimeMillis() - SPUtils.getInstance("ysapp").getLong("appCheckTime", 0L) >= 604800000L) {
            // appCheckTime defaults to 0, so when no time is stored the difference equals the
            // current epoch milliseconds, far above 604800000, and the check runs on the first
            // launch.
            if (TaggedHolder.instance == null) {
                TaggedHolder.instance = TaggedHolder(4)
            }
            TaggedHolder.instance.request("home/index/a", FormParams(ArrayList<String>(), ArrayList<String>()), AppCheckCallback(4))
        }
        if (AppService.instance == null) {
            AppService.instance = AppService(this)
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices, so this cleanup is not reached there.
     */
    final override fun onTerminate() {
        super.onTerminate()
        val exporter = LogcatExporter.instance
        // running is cleared and the process destroyed under the exporter's monitor, so both
        // change together for any code synchronized on the same instance.
        synchronized(exporter) {
            exporter.running = false
            val process = exporter.logProcess
            if (process != null) {
                process.destroy()
                exporter.logProcess = null
            }
        }
        BleManagerHolder.bleManager.release()
    }

    companion object {
        lateinit var instance: App
    }
}
