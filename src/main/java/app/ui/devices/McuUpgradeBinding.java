/*
 * Holds the MCU upgrade screen's seven views as passed in and exposes them again under twelve
 * extra names.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_mcu_upgrade.
 */
public final class McuUpgradeBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final ConstraintLayout llUpgradeContent;
  public final ProgressBar pbUpdate;
  public final TextView tvCurrentVersion;
  public final TextView tvUpgrade;
  public final TextView tvUpgradeTip;

  // The same views under the names the listeners read.
  public final TextView progressText;
  public final ProgressBar progressBar;
  public final TextView currentVersionText;
  public final TextView statusText;
  public final TextView actionButton;
  public final ConstraintLayout upgradeContainer;
  public final TextView startButton;
  public final TextView selectView;
  public final TextView title;
  public final ProgressBar progress;
  public final TextView button;
  public final TextView versionText;

  /**
   * No lookups or checks; a null argument leaves its field and every alias of it null.
   */
  public McuUpgradeBinding(ConstraintLayout rootView, ImageView ivBack,
      ConstraintLayout llUpgradeContent, ProgressBar pbUpdate, TextView tvCurrentVersion,
      TextView tvUpgrade, TextView tvUpgradeTip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llUpgradeContent = llUpgradeContent;
    this.pbUpdate = pbUpdate;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeTip = tvUpgradeTip;
    this.progressText = tvUpgrade;
    this.progressBar = pbUpdate;
    this.currentVersionText = tvCurrentVersion;
    this.statusText = tvUpgradeTip;
    // tvUpgrade is reachable as progressText, actionButton, startButton, selectView and button;
    // text or a click listener set through any of them replaces what another name set, since they
    // are one view.
    this.actionButton = tvUpgrade;
    // upgradeContainer is llUpgradeContent, typed ConstraintLayout.
    this.upgradeContainer = llUpgradeContent;
    this.startButton = tvUpgrade;
    this.selectView = tvUpgrade;
    // tvUpgradeTip is both statusText and title, pbUpdate both progressBar and progress, and
    // tvCurrentVersion both currentVersionText and versionText.
    this.title = tvUpgradeTip;
    this.progress = pbUpdate;
    this.button = tvUpgrade;
    this.versionText = tvCurrentVersion;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
