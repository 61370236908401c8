/*
 * Holds the views of the input-source selection screen and exposes several of them twice: once
 * under their layout names, and once under ordinal-style aliases and log names that the listeners
 * read. The constructor fills both sets of fields from the same arguments, so each alias and its
 * layout-named field always refer to the same view object.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_sign_input_select.
 * The source-button aliases follow the InputSource ordinals: XLR, BT, WIFI, USB, RCA, Coaxial,
 * Optical, Network are the first to the eighth.
 */
public final class SignInputBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final AppCompatButton btnCoaxial;
  public final AppCompatButton btnNetwork;
  public final AppCompatButton btnOptical;
  public final AppCompatButton btnRca;
  public final AppCompatButton btnUsb;
  public final AppCompatButton btnXlr;
  public final ScrollView debugInfoScroll;
  public final ImageView ivBack;
  public final TextView tvDebugInfo;

  // The same views under the names the listeners read.
  public final AppCompatButton firstSourceButton;
  /**
   * The aliases jump from first to fourth because only six source buttons are passed in, so the
   * second and third ordinals have no button in this class.
   */
  public final AppCompatButton fourthSourceButton;
  public final AppCompatButton fifthSourceButton;
  public final AppCompatButton sixthSourceButton;
  public final AppCompatButton seventhSourceButton;
  public final AppCompatButton eighthSourceButton;
  public final TextView logText;
  public final ScrollView logScroll;
  public final ScrollView scrollView;

  public SignInputBinding(ConstraintLayout rootView, AppCompatButton btnCoaxial,
      AppCompatButton btnNetwork, AppCompatButton btnOptical, AppCompatButton btnRca,
      AppCompatButton btnUsb, AppCompatButton btnXlr, ScrollView debugInfoScroll, ImageView ivBack,
      TextView tvDebugInfo) {
    this.rootView = rootView;
    this.btnCoaxial = btnCoaxial;
    this.btnNetwork = btnNetwork;
    this.btnOptical = btnOptical;
    this.btnRca = btnRca;
    this.btnUsb = btnUsb;
    this.btnXlr = btnXlr;
    this.debugInfoScroll = debugInfoScroll;
    this.ivBack = ivBack;
    this.tvDebugInfo = tvDebugInfo;
    // An alias is the very object of its source field, not a second lookup, so a listener set
    // through either name acts on the one button.
    this.firstSourceButton = btnXlr;
    this.fourthSourceButton = btnUsb;
    this.fifthSourceButton = btnRca;
    this.sixthSourceButton = btnCoaxial;
    this.seventhSourceButton = btnOptical;
    this.eighthSourceButton = btnNetwork;
    this.logText = tvDebugInfo;
    // Both logScroll and scrollView alias debugInfoScroll, so code that scrolls through either
    // name moves the same view that holds tvDebugInfo.
    this.logScroll = debugInfoScroll;
    this.scrollView = debugInfoScroll;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
