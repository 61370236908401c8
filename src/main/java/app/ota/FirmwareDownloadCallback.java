/*
 * Turns a Retrofit firmware download into an upgrade: onResponse first writes the body to disk
 * with save, and only then passes the file to the owner, chosen by kind. Every failure path,
 * whether an HTTP error, an empty body, a write error or a network failure, ends in fail().
 * Without an OtaCallback, failures are only logged.
 */
package app.ota;

import android.content.Context;

import com.bumptech.glide.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import app.bridge.OtaCallback;
import app.fileio.Logger;
import app.upgrade.FileCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded firmware file under the app's files folder ("firmware/fileName") and hands it
 * to the upgrade that asked for it. Kind 0: the AB upgrade over SPP of an OtaModelImpl2; kind 1:
 * the GAIA upgrade of an OtaModelImpl; kind 2: the WuQi upgrade of an UpgradeView; kind 3: the
 * JieLi upgrade of a FileCallback (TaggedDispatcher.startFirmwareUpgrade). A failed download or an
 * unwritable file reports error 3.
 */
public class FirmwareDownloadCallback implements Callback<ResponseBody> {
    /**
     * Cast in onResponse according to kind, so its type must match the kind or the cast throws
     * ClassCastException.
     */
    public final Object owner;
    public final String fileName;
    public final OtaCallback callback;
    public final int kind;

    public FirmwareDownloadCallback(Object owner, String fileName, OtaCallback callback, int kind) {
        this.owner = owner;
        this.fileName = fileName;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A non-2xx answer or a missing body writes no file and reports error 3.
        if (!response.isSuccessful() || body == null) {
            Logger.log("OtaModelImpl", "download failed: http " + response.code());
            fail();
            return;
        }
        File file;
        try {
            file = save(body);
        } catch (IOException e) {
            Logger.log("OtaModelImpl", "download failed: " + e.getMessage());
            fail();
            return;
        }
        Logger.log("OtaModelImpl", "downloaded " + file.getPath() + " len = " + file.length());
        try {
            // Kind 0 loads the whole file into memory and starts the AB OTA itself, while kinds 1
            // and 2 hand over the File and the callback. Any kind other than 0, 1 or 2 falls to
            // the FileCallback branch.
            switch (kind) {
                case 0: {
                    byte[] data = Files.readAllBytes(file.toPath());
                    OtaModelImpl2 model = (OtaModelImpl2) owner;
                    model.abOta.setOtaData(data);
                    model.abOta.startOTA();
                    break;
                }
                case 1:
                    ((OtaModelImpl) owner).upgradeFile(file, callback);
                    break;
                case 2:
                    ((UpgradeView) owner).upgradeFile(file, callback);
                    break;
                default:
                    ((FileCallback) owner).startFirmwareUpgrade(file);
                    break;
            }
        } catch (IOException e) {
            // Only the IOException from reading the file for kind 0 can reach this point.
            fail();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.log("OtaModelImpl", "download failed: " + t);
        fail();
    }

    private void fail() {
        if (callback != null) {
            callback.onError(3);
        }
    }

    private File save(ResponseBody body) throws IOException {
        Context context = e_2.a;
        File dir = new File(context.getFilesDir(), "firmware");
        // A folder that already exists is reused; only a failed mkdirs aborts the save.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // For example, "firmware_upgrade_M_1.2" is saved as "firmware_upgrade_M_1.2.bin", while a
        // name already ending in ".bin" is kept. A file of the same name is overwritten.
        String name = fileName.endsWith(".bin") ? fileName : fileName + ".bin";
        File file = new File(dir, name);
        // Both streams are closed even when a read or write throws; the IOException then goes to
        // onResponse, which calls fail().
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
