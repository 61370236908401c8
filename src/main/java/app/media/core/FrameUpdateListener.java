/*
 * Moves SurfaceTexture frame updates onto the given handler's thread: each frame-available
 * callback posts this object, and run then latches the newest image into texture.
 */
package app.media.core;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class FrameUpdateListener implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] EGL_CONFIG_ATTRIBUTES = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public EGLDisplay eglDisplay;
    public final Handler handler;
    public final int[] textureIdHolder;
    public SurfaceTexture texture;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public FrameUpdateListener(Handler handler) {
        this.handler = handler;
        this.textureIdHolder = new int[1];
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override // java.lang.Runnable
    public void run() {
        SurfaceTexture surfaceTexture = this.texture;
        if (surfaceTexture != null) {
            // A RuntimeException from updateTexImage is dropped so a failed update does not stop
            // the handler's thread; a null texture skips the update.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
