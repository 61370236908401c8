/*
 * Reads the theme's elevation overlay settings from a Context once, at construction, into final
 * fields: whether the overlay is enabled, three colors and the screen density. Nothing is
 * refreshed later, so a theme or configuration change needs a new instance.
 */
package overlay;

import android.content.Context;


import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
  public static final int ELEVATION_SCALE = (int)Math.round(5.1000000000000005);
  public final float density;
  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;

  public ElevationOverlayProvider(Context context) {
    // Any attribute the theme does not resolve falls back to a default: false here, and 0 for each
    // of the three colors below.
    this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor = com.google.android.material.color.MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.accentColor = com.google.android.material.color.MaterialColors.getColor(context, com.ixvonia.audio.R.attr.elevationOverlayAccentColor, 0);
    this.surfaceColor = com.google.android.material.color.MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.density = context.getResources().getDisplayMetrics().density;
  }
}
