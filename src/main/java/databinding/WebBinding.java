/*
 * Holds the web screen's root, back image, title text and WebView, all set once by the
 * constructor.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_web.
 */
public final class WebBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final TextView tvTitle;
  /**
   * The WebView is exposed directly, so a screen sets it up and loads pages through this field.
   */
  public final WebView webView;

  public WebBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvTitle, WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    // Returns the same stored root on every call.
    return rootView;
  }
}
