/*
 * Holds the OTA screen's views as passed in and exposes two of them again under the names other
 * code reads.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_ota.
 */
public final class OtaBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final ConstraintLayout llUpgradeContent;
  public final ProgressBar pbUpdate;
  public final TextView tvCurrentVersion;
  public final TextView tvDevicename;
  public final TextView tvUpgrade;
  public final TextView tvUpgradeDesc;
  public final TextView tvUpgradeTip;

  // The same views under the names the listeners read: the progress bar is the start button.
  public final ProgressBar upgradeButton;
  public final TextView statusText;

  /**
   * No checks; a null pbUpdate or tvUpgrade leaves its alias null too.
   */
  public OtaBinding(ConstraintLayout rootView, ImageView ivBack, ConstraintLayout llUpgradeContent,
      ProgressBar pbUpdate, TextView tvCurrentVersion, TextView tvDevicename, TextView tvUpgrade,
      TextView tvUpgradeDesc, TextView tvUpgradeTip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llUpgradeContent = llUpgradeContent;
    this.pbUpdate = pbUpdate;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvDevicename = tvDevicename;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeTip = tvUpgradeTip;
    // upgradeButton is the ProgressBar pbUpdate itself, so a click listener or enabled state set
    // on it acts on the progress bar, and updating its progress changes the same widget.
    this.upgradeButton = pbUpdate;
    // statusText is tvUpgrade, not tvUpgradeTip or tvUpgradeDesc, so status text replaces
    // tvUpgrade's text.
    this.statusText = tvUpgrade;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
