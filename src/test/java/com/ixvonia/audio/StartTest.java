/*
 * Launches SplashActivity under Robolectric and checks the privacy-dialog flow and the refresh of
 * the saved user. Every test starts from emptied preferences and launches through launch, which
 * idles the main looper so the dialog or the delayed jump is already scheduled. Agreeing stores
 * is_agree_policy and opens DeviceListActivity. Later runs find that flag, show no dialog and jump
 * after a one-second delay. The API test polls the server's request log and then drains posted
 * callbacks before reading user_info back.
 */
package com.ixvonia.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHolder;
import standin.ApiStandIn;

/** Job 1: the start (App + SplashActivity): privacy dialog, later runs, the saved user refreshed from the API. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SharedPreferences prefs;

    @Before
    public void clearPrefs() {
        // PrefsHolder keeps one SharedPreferences for the process; start every test as a first run.
        prefs = PrefsHolder.getInstance().preferences;
        // commit writes synchronously, so the clear is done before this method returns and the
        // splash screen reads it.
        prefs.edit().clear().commit();
    }

    private static SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Dialog privacyDialog(SplashActivity splash) {
        // getDialog is null until the dialog fragment has created its dialog, so the null check
        // also tells whether the dialog was shown at all.
        Dialog dialog = splash.policyDialog.getDialog();
        assertNotNull("privacy dialog shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunAgreeSavesAndOpensDeviceList() {
        SplashActivity splash = launch();
        privacyDialog(splash).findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getBoolean("is_agree_policy", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The next run skips the dialog and opens the device list after 1 s.
        SplashActivity again = launch();
        assertNull(again.policyDialog.getDialog());
        // Nothing starts at once. The jump waits on the one-second delay, which the timed idle
        // below then runs.
        assertNull(shadowOf(again).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // Back during that second leaves without the jump.
        SplashActivity left = launch();
        // Back is pressed inside the delay. Idling two seconds, past the moment the jump would
        // run, shows the posted jump was dropped.
        left.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void firstRunDisagreeLeavesWithoutSaving() {
        SplashActivity splash = launch();
        privacyDialog(splash).findViewById(R.id.tv_disagree).performClick();
        // Idling two seconds covers any delayed jump, so the null intent shows that disagreeing
        // schedules none.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs.getBoolean("is_agree_policy", false));
    }

    @Test
    public void agreeOnThePrivacyDialogRestoredAfterARotation() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a rotation would. The filter skips the
        // dialog instance held in policyDialog and takes the one the fragment manager restored,
        // whose agree button must still reach the new activity.
        SplashActivity splash = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        app.dialog.PrivacyDialog restored = (app.dialog.PrivacyDialog) splash.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f != splash.policyDialog).findFirst().get();
        restored.getDialog().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getBoolean("is_agree_policy", false));
        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static String awaitUserRequest(ApiStandIn api, int count) throws InterruptedException {
        // Polls until the log holds count getOtherinfo requests, at most 200 rounds of 20 ms. The
        // count lets a second run wait for its own request and not be satisfied by the first one.
        for (int i = 0; i < 200 && api.server.requests().stream().filter(r -> r.contains("getOtherinfo")).count() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 10; i++) {  // the answer's callback, posted to the main thread
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // An empty string comes back when nothing is saved under user_info.
        return PrefsHolder.getInstance().preferences.getString("user_info", "");
    }

    @Test
    public void savedUserIsRefreshedFromApi() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // An unknown user (errorCode 1) leaves the saved one as it is.
            String unknown = "{\"uid\":\"999\",\"nickname\":\"old name\"}";
            // The agreed flag makes launch skip the dialog. The token and the saved user lead the
            // start to ask getOtherinfo for that uid.
            prefs.edit().putBoolean("is_agree_policy", true).putString("user_token", "t0k3n")
                    .putString("user_info", unknown).commit();
            launch();
            assertEquals(unknown, awaitUserRequest(api, 1));

            // Uid 10001 is a user the API knows, so this second run is expected to overwrite the
            // saved nickname.
            prefs.edit().putString("user_info", "{\"uid\":\"10001\",\"nickname\":\"old name\"}").commit();
            launch();
            String saved = awaitUserRequest(api, 2);
            // The request log and the saved JSON form the failure message, showing what was asked
            // and what was stored.
            assertTrue(api.server.requests() + " " + saved, saved.contains("Demo user") && saved.contains("10001"));
        }
    }
}
