/*
 * Drives an MCU firmware upgrade over the device's Wi-Fi HTTP interface: it builds a Retrofit
 * client for the device address, reads the current and upgradable versions into otaInfo, starts
 * the upgrade and polls its status until it completes, fails or is cancelled. Network work runs on
 * one static single-thread executor, and results reach the owning activity through runOnUiThread.
 * When the device IP is not valid yet, the wanted step is stored in pendingStatus and a runnable
 * is posted on the main-thread handler; dispatchPending turns a stored step back into work. The
 * volatile flags are read and written from both the main thread and the executor.
 */
package app.ota;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import observer.LiveDataObserver;
import app.callback.MultiCallbackHandler;
import okhttp3.logging.HttpLoggingInterceptor;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;
import com.ixvonia.audio.ui.McuUpgradeActivity;
import f0.IntValueRunnable;
import codec.BleCodec;
import app.fileio.Logger;
import app.util.ByteUtil;
import app.network.ConfigApi;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import app.ui.devices.McuUpgradeBinding;
import app.events.DispatchRunnable;
import app.device.BleManagerHolder;
import app.ui.listeners.McuUpgradeCallback;
import app.ui.listeners.UpgradeResultRunnable;
import retrofit2.Call;
import retrofit2.Response;
import app.device.viewmodel.BleValueObserver;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class McuUpgradeModel {

    public static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(?:\\.\\d+){1,3}");
    /**
     * Also matches negative numbers such as "-5"; these are parsed and then rejected by the 0..100
     * range check in pollUpgradeStatus.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+");
    /**
     * One thread runs tasks one at a time in submission order, so while pollUpgradeStatus loops,
     * any queued version read waits behind it. The executor is static, so every instance shares
     * it.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final OtaInfo otaInfo = new OtaInfo();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final androidx.activity.i retryRunnable = new androidx.activity.i(24, this);
    public final BleEventHandler statusRunnable = new BleEventHandler(5, this);

    public LiveDataObserver upgradeCallback;
    public McuUpgradeCallback pendingUpgrade;
    public BleValueObserver statusListener;

    /**
     * Reset to zero each time a retry is scheduled or cancelled.
     */
    public int retryCount;

    /**
     * Step codes: 1 means nothing pending, 2 a version read, 3 startOta with pendingUpgrade, 4 a
     * status poll. dispatchPending consumes the value and resets it to 1.
     */
    public volatile int pendingStatus = 1;
    public volatile boolean paused;
    public volatile boolean retryScheduled;
    public volatile boolean cancelled;
    public boolean upgrading;
    public volatile boolean finished;

    /**
     * Registers with the shared BLE manager for the lifetime of the object.
     */
    public McuUpgradeModel() {
        BleManagerHolder.bleManager.addListener(statusRunnable);
    }

    /**
     * Runs the call synchronously on the calling thread, so Android forbids calling it on the main
     * thread. The error body is read on failure so the exception text carries the device's reply;
     * a missing body counts as "". Example: HTTP 500 with body "oops" throws IOException "http
     * code=500, body=oops"; a 200 with " ok\n" returns "ok".
     */
    public static String readResponseBody(Call<ResponseBody> call) throws IOException {
        Response<ResponseBody> prefs = call.execute();
        ResponseBody responseBody = prefs.isSuccessful() ? prefs.body() : prefs.errorBody();
        String body = responseBody == null ? "" : responseBody.string();
        okhttp3.Response raw = prefs.raw();

        if (!raw.isSuccessful()) {
            throw new IOException("http code=" + raw.code() + ", body=" + body);
        }
        return body.trim();
    }

    /**
     * Returns null when the stored Wi-Fi IP fails validation, and every caller treats null as
     * "wait and retry". A new client is built on each call, with 10-second connect, read and write
     * timeouts and full body logging.
     */
    public static ConfigApi createDeviceWebService() {
        String ip = DeviceWifiNewActivity.wifiIp;
        if (!DeviceWifiNewActivity.isValidIp(ip)) {
            Logger.error("UpgradeModelMcuImpl", "getDeviceWebService invalid device wifi ip: " + ip);
            return null;
        }

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new MultiCallbackHandler(9));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        TimeUnit seconds = TimeUnit.SECONDS;
        httpBuilder.connectTimeout(10L, seconds);
        httpBuilder.readTimeout(10L, seconds);
        httpBuilder.writeTimeout(10L, seconds);
        httpBuilder.addInterceptor(interceptor);

        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder serviceBuilder = new Retrofit.Builder();
        serviceBuilder.client(client);

        String baseUrl = ip == null ? "" : ip.trim();
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://" + baseUrl;
        }
        serviceBuilder.baseUrl(!baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl);

        return (ConfigApi) serviceBuilder.build().create(ConfigApi.class);
    }

    /**
     * Case-insensitive substring test; "failed" already contains "fail", so any text with "error"
     * or "fail" counts. Empty input is never an error.
     */
    public static boolean isErrorResponse(String response) {
        if (ByteUtil.isEmpty(response)) return false;
        String lower = response.toLowerCase();
        return lower.contains("error") || lower.contains("fail") || lower.contains("failed");
    }

    /**
     * Case-insensitive substring test against success words; empty input is never a success.
     */
    public static boolean isSuccessResponse(String response) {
        if (ByteUtil.isEmpty(response)) return false;
        String lower = response.toLowerCase();
        return lower.contains("success") || lower.contains("complete") || lower.contains("completed")
                || lower.contains("finish") || lower.contains("finished");
    }

    /**
     * The status is read and cleared before acting, so a scheduleRetry raised during the action is
     * kept for the next dispatch. action is status minus 1: 1 starts the version task (mode 0), 2
     * reruns startOta with the stored request, 3 starts the poll task (mode 1); status 1 or any
     * other value does nothing.
     */
    public final void dispatchPending() {
        int status = pendingStatus;
        pendingStatus = 1;

        int action = status - 1;
        if (action == 1) {
            McuUpgradeTask task = new McuUpgradeTask(this, 0);
            EXECUTOR.execute(task);
        } else if (action == 2) {
            McuUpgradeCallback request = pendingUpgrade;
            if (request != null) {
                startOta(request);
            }
        } else if (action == 3) {
            McuUpgradeTask task = new McuUpgradeTask(this, 1);
            EXECUTOR.execute(task);
        }
    }

    /**
     * Setting finished and clearing pendingUpgrade ends the poll loop and silences later
     * reportProgress calls. The activity hears of the failure only when a request existed and the
     * upgrade was not cancelled; the result runs on the UI thread because callers sit on the
     * executor.
     */
    public final void failUpgrade() {
        McuUpgradeCallback request = pendingUpgrade;
        upgrading = false;
        finished = true;
        pendingUpgrade = null;

        if (request != null && !cancelled) {
            McuUpgradeActivity activity = (McuUpgradeActivity) request.owner;
            Logger.info(activity.tag, "onError + " + BleCodec.describe(4));
            activity.runOnUiThread(new UpgradeResultRunnable(activity, 0));
        }
    }

    /**
     * Skips the UI post when the value equals the progress the activity already shows, so repeated
     * polls of "45" update the screen once.
     */
    public final void reportProgress(int progress) {
        McuUpgradeCallback request = pendingUpgrade;
        if (request == null || finished || cancelled) {
            return;
        }

        McuUpgradeActivity activity = (McuUpgradeActivity) request.owner;
        if (activity.progress != progress) {
            activity.runOnUiThread(new IntValueRunnable(progress, 4, activity));
        }
    }

    /**
     * Same clean-up as failUpgrade, but posts the success result (kind 1) instead of the error
     * (kind 0).
     */
    public final void finishUpgrade() {
        McuUpgradeCallback request = pendingUpgrade;
        upgrading = false;
        finished = true;
        pendingUpgrade = null;

        if (request != null && !cancelled) {
            McuUpgradeActivity activity = (McuUpgradeActivity) request.owner;
            Logger.info(activity.tag, "onStopOTA");
            activity.runOnUiThread(new UpgradeResultRunnable(activity, 1));
        }
    }

    /**
     * Writes into the shared otaInfo and returns true when a current version is known afterwards,
     * which may be one stored by an earlier call even if this JSON lacks "ver".
     */
    public final boolean parseVersion(String response) {
        OtaInfo info = otaInfo;
        if (ByteUtil.isEmpty(response)) return false;

        try {
            JSONObject json = new JSONObject(response);
            String currentVersion = json.optString("ver", null);
            String newVersionRaw = json.optString("newver", null);

            // "newver" is a run of two-digit groups, e.g. "010203" -> "01.02.03"
            String upgradableVersion = null;
            if (!ByteUtil.isEmpty(newVersionRaw)) {
                String trimmed = newVersionRaw.trim();
                // Odd-length or non-digit values are ignored; "12345" yields no upgradable
                // version.
                if (trimmed.length() % 2 == 0 && trimmed.matches("\\d+")) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < trimmed.length(); i += 2) {
                        if (builder.length() > 0) {
                            builder.append(".");
                        }
                        builder.append(trimmed, i, i + 2);
                    }
                    upgradableVersion = builder.toString();
                }
            }

            if (!ByteUtil.isEmpty(currentVersion)) {
                info.setVersion(currentVersion);
            }
            if (!ByteUtil.isEmpty(upgradableVersion)) {
                info.setUpgradableVersion(upgradableVersion);
            } else if (!ByteUtil.isEmpty(currentVersion) && ByteUtil.isEmpty(info.getUpgradableVersion())) {
                info.setUpgradableVersion(currentVersion);
            }
            return !ByteUtil.isEmpty(info.getVersion());
        } catch (JSONException ignored) {
            String version = null;
            if (!ByteUtil.isEmpty(response)) {
                Matcher matcher = VERSION_PATTERN.matcher(response);
                if (matcher.find()) {
                    version = matcher.group();
                }
            }

            if (ByteUtil.isEmpty(version)) return false;

            info.setVersion(version);
            if (ByteUtil.isEmpty(info.getUpgradableVersion())) {
                info.setUpgradableVersion(version);
            }
            return true;
        }
    }

    /**
     * Runs on the executor while upgrading is true and neither finished nor cancelled is set. The
     * first request waits 15 seconds, later ones 2 seconds apart. failedTries counts error replies
     * and unparseable replies together and is never reset, so three of them in any mix fail the
     * upgrade.
     */
    public final void pollUpgradeStatus() {
        boolean firstPoll = true;
        int failedTries = 0;

        while (!cancelled && !finished && upgrading) {
            ConfigApi service = createDeviceWebService();
            if (service == null) {
                Logger.info("UpgradeModelMcuImpl", "pollUpgradeStatus wait, device wifi ip is empty");
                // Stores step 4 and returns; a later poll starts with firstPoll true again, so it
                // waits another 15 seconds.
                scheduleRetry(4);
                return;
            }

            try {
                if (firstPoll) {
                    Thread.sleep(15000L);
                    firstPoll = false;
                }

                String response = readResponseBody(service.getUpgradeStatus(String.valueOf(System.currentTimeMillis())));
                Logger.info("UpgradeModelMcuImpl", "pollUpgradeStatus http status: " + response);

                // Checked before parsing progress, so a reply such as "error 50" counts as a
                // failure, not as 50%.
                if (isErrorResponse(response)) {
                    int errorTimes = ++failedTries;
                    Logger.error("UpgradeModelMcuImpl", "pollUpgradeStatus http error response, retry " + errorTimes + "/3, response: " + response);
                    if (errorTimes >= 3) {
                        failUpgrade();
                        return;
                    }
                    Thread.sleep(2000L);
                    continue;
                }

                // The first number in 0..100 found in the response is taken as progress
                int progress = -1;
                // Numbers outside 0..100 are skipped: "code 150, step 45" gives progress 45.
                if (!ByteUtil.isEmpty(response)) {
                    Matcher numberMatcher = NUMBER_PATTERN.matcher(response);
                    while (numberMatcher.find()) {
                        try {
                            int value = Integer.parseInt(numberMatcher.group());
                            if (value >= 0 && value <= 100) {
                                progress = value;
                                break;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                if (progress >= 0 && progress <= 100) {
                    reportProgress(progress);
                    // Reaching 100, or any in-range number together with a success word such as
                    // "45 completed", finishes the upgrade.
                    if (progress >= 100 || isSuccessResponse(response)) {
                        finishUpgrade();
                        return;
                    }
                } else if (isSuccessResponse(response)) {
                    reportProgress(100);
                    finishUpgrade();
                    return;
                } else if (progress == -2) {
                    reportProgress(100);
                    finishUpgrade();
                } else {
                    // Shares the counter with error replies: one error reply plus two unreadable
                    // replies fail the upgrade.
                    failedTries++;
                    Logger.error("UpgradeModelMcuImpl", "pollUpgradeStatus parse progress error, retry " + failedTries + "/3, response: " + response);
                    if (failedTries >= 3) {
                        failUpgrade();
                        return;
                    }
                }

                Thread.sleep(2000L);
            } catch (IOException e) {
                Logger.error("UpgradeModelMcuImpl", "pollUpgradeStatus http error: " + e.getMessage());
                failUpgrade();
                return;
            } catch (InterruptedException e) {
                Logger.error("UpgradeModelMcuImpl", "pollUpgradeStatus interrupted");
                // Restores the interrupt flag before failing so the executor thread still sees it.
                Thread.currentThread().interrupt();
                failUpgrade();
                return;
            }
        }
    }

    /**
     * Ignored after cancel. The newest status is always stored, even when a retry is already
     * queued, so the queued runnable acts on the latest step. Only the first call posts; later
     * calls stop at retryScheduled until cancelScheduled clears it.
     */
    public final void scheduleRetry(int status) {
        if (cancelled) return;

        pendingStatus = status;
        if (retryScheduled) {
            return;
        }

        retryScheduled = true;
        paused = false;
        retryCount = 0;
        // Removing before posting keeps at most one copy queued on the handler.
        handler.removeCallbacks(retryRunnable);
        handler.post(retryRunnable);
    }

    /**
     * Touches the activity's views directly, so it must run on the main thread. With no valid IP
     * the request is kept in pendingUpgrade and step 3 is scheduled; otherwise the flags are set,
     * the progress UI is reset to 0% and the service is handed to a DispatchRunnable on the
     * executor.
     */
    public final void startOta(McuUpgradeCallback request) {
        if (request == null) return;

        ConfigApi service = createDeviceWebService();
        if (service == null) {
            Logger.info("UpgradeModelMcuImpl", "startOta wait, device wifi ip is empty");
            pendingUpgrade = request;
            scheduleRetry(3);
            return;
        }

        pendingUpgrade = request;
        // Set before the executor task is queued, so a poll started afterwards finds the loop
        // condition true.
        upgrading = true;
        finished = false;

        McuUpgradeCallback pending = pendingUpgrade;

        McuUpgradeActivity activity = (McuUpgradeActivity) pending.owner;
        Logger.info(activity.tag, "onStartOTA");

        activity.progress = 0;
        ((McuUpgradeBinding) activity.binding).progressText.setSelected(false);
        ((McuUpgradeBinding) activity.binding).progressBar.setProgress(activity.progress);
        ((McuUpgradeBinding) activity.binding).progressText.setText(activity.upgradingText + activity.progress + "%");

        DispatchRunnable task = new DispatchRunnable(this, 2, service);
        EXECUTOR.execute(task);
    }

    /**
     * Drops the queued runnable and the retry state but keeps pendingStatus.
     */
    public final void cancelScheduled() {
        retryScheduled = false;
        paused = false;
        retryCount = 0;
        handler.removeCallbacks(retryRunnable);
    }
}
