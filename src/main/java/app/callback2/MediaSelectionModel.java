package app.callback2;

/**
 * The selection settings of the photo picker that the camera start reads: file name and folder of a
 * new picture, its MIME type and format, and the path the camera wrote to.
 */
public class MediaSelectionModel {
    public String cameraFileName;
    public String outputCameraDir;
    public String cameraMimeType;
    public String imageFormat;
    public String cameraPath;
}
