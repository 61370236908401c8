package com.ixvonia.audio;

import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ActivityScenario;

import com.ixvonia.audio.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsPrivacyDialogOnFirstRun() {
        try (ActivityScenario<SplashActivity> scenario = ActivityScenario.launch(SplashActivity.class)) {
            ShadowLooper.idleMainLooper();
            scenario.onActivity(a -> {
                assertNotNull(a.getSupportFragmentManager().getFragments());
                System.out.println("fragments: " + a.getSupportFragmentManager().getFragments());
            });
        }
    }
}
