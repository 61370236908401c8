// Stand-in for PictureSelector's preview title-bar listener (internal in v3.11.1).
package gallery;

public interface ActionListener {
    void onAction();
}
