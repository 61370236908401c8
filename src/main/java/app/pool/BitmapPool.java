/*
 * Bitmap reuse contract: get by size and config, return with put, trim or clear under memory
 * pressure.
 */
package app.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
 void clearMemory();
 void trimMemory(int level);
 Bitmap getBitmap(int width, int height, Bitmap.Config config);
 Bitmap getDirty(int width, int height, Bitmap.Config config);
 void put(Bitmap bitmap);
}
