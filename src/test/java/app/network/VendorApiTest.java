/*
 * Sends the start report and the app check through TaggedHolder to an ApiStandIn server. It then
 * checks that both answers refuse the app id and that a refused check leaves no time stored. The
 * callbacks' replies come back on the main looper, so await() drives the looper until both bodies
 * arrive.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bridge.TaggedHolder;
import appcheck.AppCheckCallback;
import callbacks.ConfirmationCallback;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import params.FormParams;
import standin.ApiStandIn;

/** The start's calls to the vendor API that App makes itself: the start report and the weekly app check. */
@RunWith(RobolectricTestRunner.class)
public class VendorApiTest {

    @Test
    public void appCheckIsRefusedAndNotRecorded() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            SPUtils ysapp = SPUtils.getInstance("ysapp");
            // Cleared first, so a zero read at the end shows that the refused check wrote nothing.
            ysapp.remove("appCheckTime", true);
            ConfirmationCallback started = new ConfirmationCallback(4);
            AppCheckCallback check = new AppCheckCallback(4);
            TaggedHolder.instance.request("home/index/b", new FormParams(new ArrayList<>(), new ArrayList<>()), started);
            TaggedHolder.instance.request("home/index/a", new FormParams(new ArrayList<>(), new ArrayList<>()), check);
            await(() -> started.lastBody != null && check.lastBody != null);
            assertTrue(started.lastBody, started.lastBody.contains("unknown app id YOUR_APP_ID"));
            assertTrue(check.lastBody, check.lastBody.contains("unknown app id YOUR_APP_ID"));
            // 0 is the default passed in, so the key is either still absent or stored as zero.
            assertEquals(0L, ysapp.getLong("appCheckTime", 0L));
        }
    }

    /** Runs the main looper until {@code done} holds (the app's callbacks come back there), at most 10 s. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper and then sleeps 20 ms on each pass until done holds or 10 s have
        // passed; the final assert turns a timeout into a failure, and an interrupt becomes an
        // AssertionError.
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
