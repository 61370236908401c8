package com.ixvonia.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonia.audio.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;
import standin.DeviceLink;
import standin.device.StandInDevice;

/**
 * Not a test: starts the app under Robolectric as Android would (App, then SplashActivity) with the stand-in API (up
 * and set before App.onCreate, so the start report, the app check and the user refresh reach it) and the stand-in
 * earbuds, prints the app check's answer, agrees to the privacy dialog, and prints the texts each screen shows on the
 * way to the earbuds screen. Run it with `mvn -B -q verify -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    private static ApiStandIn api;

    /** Runs in Robolectric's sandbox before it creates App for the test. */
    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    @AfterClass
    public static void stopApi() {
        api.close();
    }

    @Test
    public void run() throws Exception {
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("AppCheckCallback").isEmpty(); i++) {
            Thread.sleep(20);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppCheckCallback")) {
            System.out.println("== App check: " + item.msg);
        }
        DeviceLink link = DeviceLink.attach(StandInDevice.earbuds(0x0071));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        print("Splash: privacy dialog", splash.policyDialog.getDialog().getWindow().getDecorView());
        splash.policyDialog.getDialog().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity list = follow(shadowOf(splash).getNextStartedActivity());
        print("Device list", list.getWindow().getDecorView());
        link.connectAsCurrent(0x0071);
        Activity buds = follow(new Intent(list, com.ixvonia.audio.ui.DeviceActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        print("Earbuds screen", buds.getWindow().getDecorView());
        link.close();
        System.out.println("== Vendor API stand-in: " + api.server.requests());
    }

    private static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== ").append(title).append('\n');
        collect(root, out);
        System.out.print(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
