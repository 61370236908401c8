// Stand-in for PictureSelector's MediaExtraInfo as the size callback reads it (width, height).
package media;

public class Dimensions {
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
