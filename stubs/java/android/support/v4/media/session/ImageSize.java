// Stands in for PictureSelector's MediaExtraInfo under the name p_2 uses: media.Dimensions.
package android.support.v4.media.session;

public class ImageSize extends media.Dimensions {
}
