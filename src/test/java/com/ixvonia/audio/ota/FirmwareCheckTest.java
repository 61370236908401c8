package com.ixvonia.audio.ota;

import static com.ixvonia.audio.ota.OtaFixture.currentDevice;
import static com.ixvonia.audio.ota.OtaFixture.otaIntent;
import static com.ixvonia.audio.ota.OtaFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.McuUpgradeActivity;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import app.bridge.FallbackModel;
import app.network.ApiClient;
import app.ota.OtaModelImpl;
import app.ota.OtaModelImpl2;
import app.ota.UpgradeView;
import app.ui.devices.OtaBinding;
import standin.DeviceLink;
import standin.api.VendorApiServer;
import standin.device.StandInDevice;

/** Jobs 18 and 20: the upgrade choice screen, the firmware check through the API, the path per product type. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckTest {
    /**
     * Reassigned when a test restarts the server, so stop closes the last one started.
     */
    private VendorApiServer api;
    private DeviceLink link;

    /**
     * Runs after every test, including failed ones; either field may still be null when a test
     * never opened it.
     */
    @After
    public void stop() {
        if (api != null) {
            api.close();
        }
        if (link != null) {
            link.close();
        }
    }

    /** Q410 (GAIA, OtaModelImpl): the stand-in offers 3.0.1 for product 1040. */
    @Test
    public void firmwareCheckNewerLatestAndRefused() throws Exception {
        api = OtaFixture.startApi();
        currentDevice(0x410);
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("3.0.0"))) {
            OtaBinding binding = binding(scenario);
            waitFor("the newer firmware", 10, () -> "V3.0.1".contentEquals(binding.tvUpgrade.getText()));
            assertEquals("GAIA upgrade test image.", binding.tvUpgradeDesc.getText().toString());
            assertTrue(binding.upgradeButton.isEnabled());
            assertEquals(View.VISIBLE, binding.llUpgradeContent.getVisibility());
        }
        // Same server, reported 3.0.1: nothing newer exists, so the button must go off and no
        // V3.0.1 offer may appear.
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("3.0.1"))) {
            OtaBinding binding = binding(scenario);
            waitFor("the up-to-date answer", 10, () -> !binding.upgradeButton.isEnabled());
            assertFalse("V3.0.1".contentEquals(binding.tvUpgrade.getText()));
        }
        // A server that does not know the app's secret refuses the signed request.
        api.close();
        Path data = Files.createTempFile("vendor-api", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/java/standin/api/vendor-api.json")), StandardCharsets.UTF_8);
        Files.write(data, json.replace("\"YOUR_APP_SECRET\"", "\"OTHER\"").getBytes(StandardCharsets.UTF_8));
        api = VendorApiServer.start(data);
        // The restarted server has its own base URL, so the client is pointed at it again;
        // otherwise it would keep calling the closed one.
        ApiClient.setBaseUrl(api.baseUrl());
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("3.0.0"))) {
            OtaBinding binding = binding(scenario);
            // A refusedCount of exactly 1 shows the signed request reached the server once and was
            // rejected, rather than the button being off for lack of any answer.
            waitFor("the refusal", 10, () -> api.refusedCount() == 1 && !binding.upgradeButton.isEnabled());
            assertFalse("V3.0.1".contentEquals(binding.tvUpgrade.getText()));
        }
    }

    @Test
    public void otaScreenChoosesThePathOfTheProductType() throws Exception {
        api = OtaFixture.startApi();
        // These are parallel arrays: index i pairs a product id with the model class expected for
        // it, for example 0x310 with UpgradeView and 0x410 with OtaModelImpl.
        int[] products = {0x71, 0x210, 0x310, 0x410};
        Class<?>[] models = {FallbackModel.class, OtaModelImpl2.class, UpgradeView.class, OtaModelImpl.class};
        for (int i = 0; i < products.length; i++) {
            // Each pass overwrites the same saved device with the next product id before a fresh
            // screen launches, so each launch sees only that product.
            currentDevice(products[i]);
            try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.0.0"))) {
                AtomicReference<Object> model = new AtomicReference<>();
                // The lambda can only write to an effectively final holder, hence the
                // AtomicReference used to carry the model out.
                scenario.onActivity(a -> model.set(a.upgradeViewModel.otaModel));
                assertEquals(models[i], model.get().getClass());
            }
        }
    }

    /** A product id the app does not know: the screen opens on the vendor-API path. */
    @Test
    public void otaScreenOfAnUnknownProductOpens() throws Exception {
        api = OtaFixture.startApi();
        // 0x999 matches none of the ids in the previous test, and the screen is expected to open
        // with FallbackModel.
        currentDevice(0x999);
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.0.0"))) {
            AtomicReference<Object> model = new AtomicReference<>();
            scenario.onActivity(a -> model.set(a.upgradeViewModel.otaModel));
            assertEquals(FallbackModel.class, model.get().getClass());
        }
    }

    /** W310 (WuQi, OtaCheckCallback) up to date: the screen says so, the start button goes off and a tap on it starts nothing. */
    @Test
    public void upToDateTurnsTheStartOff() throws Exception {
        api = OtaFixture.startApi();
        currentDevice(0x310);
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.3.0"))) {
            OtaBinding binding = binding(scenario);
            waitFor("the up-to-date answer", 10, () -> !binding.pbUpdate.isEnabled());
            assertEquals(binding.getRoot().getContext().getString(R.string.latest_version), binding.tvUpgrade.getText().toString());
            long t = SystemClock.uptimeMillis();
            // Real touch events are used instead of performClick because performClick calls the
            // listener even on a disabled view, while a tap on a disabled view fires no click.
            binding.pbUpdate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            binding.pbUpdate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            // Work from the tap could be posted to the view model's worker looper and from there
            // to the main looper; both are drained before checking that no tip text appeared.
            scenario.onActivity(a -> shadowOf(a.upgradeViewModel.worker.getLooper()).idle());
            ShadowLooper.idleMainLooper();
            assertEquals("", binding.tvUpgradeTip.getText().toString());
        }
    }

    /** The speaker reports its Bluetooth firmware (1.0.0.0); the OTA screen opened from it checks that version. */
    @Test
    public void upgradeChoiceOpensTheChosenUpgrade() throws Exception {
        api = OtaFixture.startApi();
        link = DeviceLink.attach(StandInDevice.speaker(0x501));
        link.connectAsCurrent(0x501);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FirmwareUpgradeActivity.class);
        AtomicReference<Intent> ota = new AtomicReference<>();
        // DeviceMode 1 must show only the Bluetooth entry; clicking it starts OtaActivity and
        // leaves the choice screen open.
        try (ActivityScenario<FirmwareUpgradeActivity> scenario = ActivityScenario.launch(intent.putExtra("DeviceMode", 1))) {
            DeviceLink.idle();
            scenario.onActivity(a -> {
                assertEquals(View.GONE, a.binding.lyHeadsetFirmwareUpgrade.getVisibility());
                a.binding.lyBtFirmwareUpgrade.performClick();
                ota.set(shadowOf(a).getNextStartedActivity());
                assertEquals(OtaActivity.class.getName(), ota.get().getComponent().getClassName());
                assertFalse(a.isFinishing());
            });
        }
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(ota.get())) {
            OtaBinding binding = binding(scenario);
            waitFor("the offer for 1.0.0.0", 10, () -> "V1.2.4.0".contentEquals(binding.tvUpgrade.getText()));
        }
        // putExtra changes the same intent, replacing DeviceMode 1 with 2; the headset entry then
        // opens McuUpgradeActivity and finishes the choice screen.
        try (ActivityScenario<FirmwareUpgradeActivity> scenario = ActivityScenario.launch(intent.putExtra("DeviceMode", 2))) {
            scenario.onActivity(a -> {
                assertEquals(View.GONE, a.binding.lyBtFirmwareUpgrade.getVisibility());
                a.binding.lyHeadsetFirmwareUpgrade.performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(McuUpgradeActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(a.isFinishing());
            });
        }
    }

    /**
     * Idles the main looper first, so the activity's pending startup work has run before its
     * binding is taken.
     */
    private static OtaBinding binding(ActivityScenario<OtaActivity> scenario) {
        ShadowLooper.idleMainLooper();
        AtomicReference<OtaBinding> binding = new AtomicReference<>();
        scenario.onActivity(a -> binding.set(a.binding));
        return binding.get();
    }
}
