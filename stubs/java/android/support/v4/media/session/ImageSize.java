// Stands in for PictureSelector's MediaExtraInfo (a loaded media item's width and height).
package android.support.v4.media.session;

public class ImageSize {
    public int width;
    public int height;
}
