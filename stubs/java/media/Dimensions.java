// Stand-in for PictureSelector's MediaExtraInfo as the size callbacks read it (width, height).
package media;

public class Dimensions {
    public int width;
    public int height;
}
