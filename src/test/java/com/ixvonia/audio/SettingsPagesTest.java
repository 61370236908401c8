/*
 * Drives the services, more-settings and device screens under Robolectric and checks what each
 * shows and which activity it starts next. Every screen is built through open, and a started web
 * page is followed through openPage, which takes the intent the previous screen recorded, launches
 * it as a WebActivity and checks its title, loaded URL and JavaScript setting. Before each test,
 * systemLanguage returns the app to the system language, so the Chinese picked in the
 * more-settings test does not shape the texts of the next test. The manual tests share the static
 * device map and current MAC, which each finally block clears.
 */
package com.ixvonia.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.MoreSettingActivity;
import com.ixvonia.audio.ui.ServicesActivity;
import com.ixvonia.audio.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import standin.ApiStandIn;

/** Jobs 10 (services), 11 (more settings), 12 (web pages and the user manual through the bundled viewer). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    @Before
    public void systemLanguage() {
        // Only an applied language needs resetting; with none applied, the app already follows the
        // system language.
        if (LanguageUtils.getAppliedLanguage() != null) {
            LanguageUtils.applySystemLanguage(false);
        }
    }

    /**
     * A null intent builds the activity with its default intent. setup runs create, start and
     * resume, and idling the main looper afterwards lets anything posted during those callbacks
     * run before the caller reads views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the web page an activity asked for and checks what WebActivity shows and loads. */
    private static WebActivity openPage(Activity from, int titleRes, String urlPart) {
        // getNextStartedActivity removes the recorded intent, so each click needs exactly one
        // openPage call, or the next call reads a later intent or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The requested URL doubles as the failure message, so a mismatch shows the address that
        // was actually asked for.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains(urlPart));
        WebActivity web = open(WebActivity.class, intent);
        assertEquals(from.getString(titleRes), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.web_view);
        // The page must load the exact URL from the extra, not a rewritten one.
        assertEquals(intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        return web;
    }

    @Test
    public void servicesShowsEnglishQrCode() {
        ServicesActivity services = open(ServicesActivity.class, null);
        // getCreatedFromResId gives the resource the ImageView's drawable came from, which is how
        // the two QR images are told apart under the default locale.
        assertEquals(R.drawable.img_qr_facebook, shadowOf(((android.widget.ImageView) services.findViewById(R.id.img_qr))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, services.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.INVISIBLE, services.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void servicesShowsChineseQrCode() {
        ServicesActivity services = open(ServicesActivity.class, null);
        assertEquals(R.drawable.img_qr_wx, shadowOf(((android.widget.ImageView) services.findViewById(R.id.img_qr))
                .getDrawable()).getCreatedFromResId());
        // Under the zh qualifier the bottom row is taken out of the layout (GONE), not just
        // hidden, while the tip appears.
        assertEquals(View.GONE, services.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, services.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void moreSettingsVersionPagesAndLanguage() {
        MoreSettingActivity more = open(MoreSettingActivity.class, null);
        assertEquals("v1.0.81", ((TextView) more.findViewById(R.id.tv_versionname)).getText().toString());

        more.findViewById(R.id.ly_privacy).performClick();
        openPage(more, R.string.privacy_policy_title, "privacy_en.html");
        more.findViewById(R.id.ly_user_agreement).performClick();
        // Back closes only the user-agreement page, and the more-settings activity stays in place
        // for the language row.
        openPage(more, R.string.user_agreement_title, "ua_en.html").findViewById(R.id.iv_back).performClick();

        // Language: pick Chinese (row 0) in the wheel; back reports the change with result code 1.
        more.findViewById(R.id.ly_language).performClick();
        // Idling lets the picker's dialog fragment attach, so getDialog has a dialog to return.
        ShadowLooper.idleMainLooper();
        android.app.Dialog picker = more.languageTracker.getDialog();
        assertNotNull(picker);
        OptionWheelLayout wheel = picker.findViewById(R.id.wheel_option);
        // The wheel opens on row 1, the current language. Moving it to row 0 before OK turns the
        // confirmation into a real change.
        assertEquals(1, wheel.getWheelView().getCurrentPosition());
        wheel.getWheelView().setDefaultPosition(0);
        picker.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        // Only the language part is compared, so "zh" matches whatever country the applied locale
        // carries.
        assertEquals(Locale.SIMPLIFIED_CHINESE.getLanguage(), LanguageUtils.getAppliedLanguage().getLanguage());
        // The recreated screen shows its texts in Chinese.
        assertEquals("更多设置",
                ((TextView) ActivityUtils.getTopActivity().findViewById(R.id.tv_title)).getText().toString());
        // Back is pressed on the original instance, whose recorded result code and finishing state
        // the next lines read.
        more.onBackPressed();
        assertEquals(1, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }

    @Test
    public void userManualOpensInBundledViewer() throws Exception {
        // try-with-resources closes the API server even when an assertion fails, and the finally
        // clears the static device map so this earbuds entry cannot leak into other tests.
        try (ApiStandIn api = ApiStandIn.start()) {
            DeviceInfo buds = new DeviceInfo();
            buds.setMac("00:11:22:33:44:55");
            buds.setProductId(113);
            buds.setDeviceName("Buds");
            DeviceManager.deviceInfoMap.put(buds.getMac(), buds);
            // The device screen finds its earbuds through the current MAC, so both the map entry
            // and currentMac must be set before the activity is built.
            DeviceManagerHolder.deviceManager.currentMac = buds.getMac();

            DeviceActivity device = open(DeviceActivity.class, null);
            device.findViewById(R.id.ly_manual).performClick();
            // The manual's address comes back from a network call off the main thread. The loop
            // polls up to 200 times at 20 ms (about 4 s), idling each time so the callback that
            // starts the viewer can run. peek leaves the intent in place for openPage to take.
            for (int i = 0; i < 200 && shadowOf(device).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(api.server.requests().toString(), api.server.requests().toString().contains("app_manual"));
            WebActivity web = openPage(device, R.string.user_manual, "file:///android_asset/index.html?file=");
            // The manual's address travels in the viewer URL's file query parameter. Uri.parse
            // decodes it so it can be checked against the server's /files/ prefix.
            String file = Uri.parse(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl())
                    .getQueryParameter("file");
            assertTrue(file, file.startsWith(api.baseUrl() + "/files/"));
            // The viewer page and the PDF.js files the build copies beside it.
            for (String asset : new String[] {"index.html", "pdf.min.js", "pdf.worker.min.js"}) {
                assertNotNull(web.getAssets().open(asset));
            }

            // The viewer intent was already taken, so the next recorded start belongs to the
            // service row.
            device.findViewById(R.id.ly_service).performClick();
            assertEquals(ServicesActivity.class.getName(),
                    shadowOf(device).getNextStartedActivity().getComponent().getClassName());
        } finally {
            DeviceManager.deviceInfoMap.clear();
        }
    }

    /** A server that fails the manual's request: the earbuds screen stays, with no viewer. */
    @Test
    public void userManualOnAFailingServerKeepsTheScreen() throws Exception {
        // FailingApi answers the manual request with a failure. The loop waits only for that
        // answer (at most about 4 s), and a single idle afterwards delivers the callback before
        // checking that nothing was started.
        try (standin.FailingApi api = new standin.FailingApi()) {
            DeviceInfo buds = new DeviceInfo();
            buds.setMac("00:11:22:33:44:55");
            buds.setProductId(113);
            DeviceManager.deviceInfoMap.put(buds.getMac(), buds);
            DeviceManagerHolder.deviceManager.currentMac = buds.getMac();

            DeviceActivity device = open(DeviceActivity.class, null);
            device.findViewById(R.id.ly_manual).performClick();
            for (int i = 0; i < 200 && !api.answeredOnce(); i++) {
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
            assertTrue(api.answeredOnce());
            assertNull(shadowOf(device).getNextStartedActivity());
        } finally {
            DeviceManager.deviceInfoMap.clear();
        }
    }

    /** A product the app does not know has no manual to ask for: the tap asks for none. */
    @Test
    public void userManualOfAnUnknownProductAsksForNone() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            DeviceInfo buds = new DeviceInfo();
            buds.setMac("00:11:22:33:44:55");
            buds.setProductId(0x999);
            buds.setDeviceName("Buds");
            DeviceManager.deviceInfoMap.put(buds.getMac(), buds);
            DeviceManagerHolder.deviceManager.currentMac = buds.getMac();

            DeviceActivity device = open(DeviceActivity.class, null);
            device.findViewById(R.id.ly_manual).performClick();
            // One idle is enough because no network answer is awaited. The check only needs the
            // server's request log to hold no app_manual entry.
            ShadowLooper.idleMainLooper();
            assertFalse(api.server.requests().toString().contains("app_manual"));
        } finally {
            DeviceManager.deviceInfoMap.clear();
        }
    }
}
