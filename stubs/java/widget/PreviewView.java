// Stand-in for PictureSelector's preview title bar view (internal in v3.11.1): holds the action listener.
package widget;

import gallery.ActionListener;

public class PreviewView {
    public ActionListener actionListener;
}
