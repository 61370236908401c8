package com.ixvonia.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonia.audio.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;
import standin.DeviceLink;
import standin.device.StandInDevice;

/**
 * Not a test: starts the app under Robolectric as Android would (App, then SplashActivity) with the stand-in API and
 * the stand-in earbuds, agrees to the privacy dialog, and prints the texts each screen shows on the way to the
 * earbuds screen. Run it with `mvn -B -q verify -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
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
        }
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
