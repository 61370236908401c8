// Stand-in for PictureSelector's PictureFileUtils.createCameraFile (the v3.11.1 signature differs).
package files;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class FontCallback {
    private FontCallback() {
    }

    /** A new camera file in outputDir (else the app's pictures folder); type 1 = image (.jpg unless format says). */
    public static File createCameraFile(Context context, String fileName, String format, int type, String outputDir) {
        File dir = TextUtils.isEmpty(outputDir) ? context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) : new File(outputDir);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String suffix = TextUtils.isEmpty(format) ? (type == 1 ? ".jpg" : ".mp4") : format;
        String name = TextUtils.isEmpty(fileName) ? (type == 1 ? "IMG_" : "VID_") + System.currentTimeMillis() + suffix : fileName;
        return new File(dir, name);
    }
}
