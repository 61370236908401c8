package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.bridge.TaggedHolder;
import app.device.UserInfoCallback;
import app.device.WifiConfigStore;
import app.prefs.PrefsHolder;
import appcheck.AppCheckCallback;
import callbacks.ConfirmationCallback;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.e_2;
import com.ixvonia.audio.data.response.HfmMusicResponse;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.data.response.UserInfo;

import helper.ActivityUtils;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import params.FormParams;
import retrofit2.Response;
import standin.ApiStandIn;

/** Issue 4: each vendor-API call through the app's client (ApiClient, RemoteApi, TaggedHolder) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VendorApiTest {
    private static final String SECRET = "YOUR_API_SECRET";
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void userInfoIsStoredByUserInfoCallback() {
        WifiConfigStore.store.holder = null;
        ApiClient.getService().getUserInfo("10001").enqueue(new UserInfoCallback());
        SharedPreferences prefs = PrefsHolder.getInstance().preferences;
        await(() -> prefs.getString("user_info", "").contains("Demo user"));
        assertEquals("Demo user", ((UserInfo) WifiConfigStore.store.holder).getNickname());
    }

    @Test
    public void firmwareCheckOffersNewerImageThatDownloads() throws Exception {
        String ts = ActivityUtils.getTimestamp();
        Response<OtaResponse> check = ApiClient.getService()
                .checkOta("113", "1.0.0", ts, e_2.s("113" + "1.0.0" + ts + SECRET)).execute();
        OtaResponse ota = check.body();
        assertEquals(200, ota.getCode());
        assertEquals("1.0.5", ota.getLatest_version());
        Response<ResponseBody> image = ApiClient.getService().getDownloadUrl(ota.getDownload_url()).execute();
        assertEquals(4096, image.body().bytes().length);
    }

    @Test
    public void manualAndWhiteNoiseList() throws Exception {
        String ts = ActivityUtils.getTimestamp();
        String ver = "1.0.0" + ApiClient.getLanguage();
        ManualResponse manual = ApiClient.getService()
                .getAppManual("113", ver, ts, e_2.s("113" + ver + ts + SECRET)).execute().body();
        assertEquals(300, manual.getCode());
        assertTrue(manual.getDownload_url(), manual.getDownload_url().startsWith(api.baseUrl()));

        String category = "\u7761\u7720\u97f3\u4e50";
        HfmMusicResponse music = ApiClient.getService()
                .getMusicResources(category, 10, ts, e_2.s(category + "10" + ts + SECRET)).execute().body();
        assertEquals(200, music.getCode());
        assertEquals(10, music.getResources().size());
        assertNotNull(music.getResources().get(0).getDownload_url());
    }

    @Test
    public void appCheckAndStartReportAreSignedWithTheAppKey() {
        SPUtils ysapp = SPUtils.getInstance("ysapp");
        ysapp.remove("appCheckTime", true);
        ConfirmationCallback started = new ConfirmationCallback(4);
        AppCheckCallback check = new AppCheckCallback(4);
        TaggedHolder.instance.request("home/index/b", new FormParams(new ArrayList<>(), new ArrayList<>()), started);
        TaggedHolder.instance.request("home/index/a", new FormParams(new ArrayList<>(), new ArrayList<>()), check);
        await(() -> started.lastBody != null && check.lastBody != null);
        assertTrue(started.lastBody, started.lastBody.contains("\"starts\""));
        assertTrue(check.lastBody, check.lastBody.contains("\"enabled\":true"));
        assertTrue(ysapp.getLong("appCheckTime", 0L) > 0L);
    }

    @Test
    public void badSignatureIsRefused() {
        SPUtils ysapp = SPUtils.getInstance("ysapp");
        ysapp.remove("appCheckTime", true);
        ysapp.put("appKey", "NOT_THE_APP_KEY", true);
        AppCheckCallback check = new AppCheckCallback(4);
        TaggedHolder.instance.request("home/index/a", new FormParams(new ArrayList<>(), new ArrayList<>()), check);
        await(() -> check.lastBody != null);
        assertEquals(1, api.server.refusedCount());
        assertEquals(0L, ysapp.getLong("appCheckTime", 0L));
        assertFalse(api.server.requests().toString(), api.server.requests().contains("POST /index.php/home/index/a 200"));
    }

    /** Runs the main looper until {@code done} holds (the app's callbacks come back there), at most 10 s. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
