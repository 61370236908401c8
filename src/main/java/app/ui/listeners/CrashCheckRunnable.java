/*
 * Two-step network check for a crash screen. Mode 0 performs a blocking host-name lookup and
 * appends one of two status strings to the shared builder. It then posts a mode 1 instance with
 * the same builder to the UI thread, where the builder's text is shown in statusView.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.CrashActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class CrashCheckRunnable implements Runnable {
    public final int mode;
    public final CrashActivity activity;
    public final StringBuilder builder;

    public CrashCheckRunnable(CrashActivity activity, StringBuilder builder, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void run() {
        StringBuilder netCheckResult = this.builder;
        CrashActivity crashActivity = activity;
        switch (mode) {
            case 0:
                // Network status is judged by whether the host name resolves.
                try {
                    InetAddress.getByName("www.baidu.com");
                    netCheckResult.append("正常");
                } catch (UnknownHostException e) {
                    netCheckResult.append("异常");
                }

                // statusView is touched only from the UI thread, as Android requires for views.
                crashActivity.runOnUiThread(new CrashCheckRunnable(crashActivity, netCheckResult, 1));
                break;
            default:
                crashActivity.statusView.setText(netCheckResult);
                break;
        }

    }
}
