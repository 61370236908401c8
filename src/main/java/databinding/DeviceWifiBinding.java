/*
 * Binds the Wi-Fi device settings screen. Fourteen views come in through the constructor, and two
 * rows are found by id under the root. Eight more fields are second names for views already held,
 * so either name reaches the same view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ixvonia.audio.R;

/**
 * View binding of activity_device_wifi (older Wi-Fi speaker settings screen).
 * The volume and recharge-ban rows are looked up under the root.
 */
public final class DeviceWifiBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final ImageView ivSetting;
  public final LinearLayout llMode;
  public final LinearLayout llWifiConfig;
  public final LinearLayout lyEditdevicename;
  public final LinearLayout lyManual;
  public final LinearLayout lyOta;
  public final LinearLayout lyService;
  public final SeekBar sbVolume;
  public final Switch switchRechargeBan;
  public final TextView tvBatteryCase;
  public final TextView tvMode;
  public final TextView tvTitle;
  /**
   * These two rows are not constructor arguments; findViewById fills them, so they are null when
   * the layout has no view with those ids.
   */
  public final LinearLayout llVolume;
  public final LinearLayout llRechargeBan;

  // The same views under the names the listeners read.
  public final SeekBar progressBar;
  public final Switch switchView;
  public final TextView nameText;
  public final TextView batteryText;
  public final TextView modeLabel;
  public final LinearLayout panelA;
  public final LinearLayout panelB;
  public final LinearLayout panelC;

  public DeviceWifiBinding(ConstraintLayout rootView, ImageView ivBack, ImageView ivSetting,
      LinearLayout llMode, LinearLayout llWifiConfig, LinearLayout lyEditdevicename,
      LinearLayout lyManual, LinearLayout lyOta, LinearLayout lyService, SeekBar sbVolume,
      Switch switchRechargeBan, TextView tvBatteryCase, TextView tvMode, TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.llMode = llMode;
    this.llWifiConfig = llWifiConfig;
    this.lyEditdevicename = lyEditdevicename;
    this.lyManual = lyManual;
    this.lyOta = lyOta;
    this.lyService = lyService;
    this.sbVolume = sbVolume;
    this.switchRechargeBan = switchRechargeBan;
    this.tvBatteryCase = tvBatteryCase;
    this.tvMode = tvMode;
    this.tvTitle = tvTitle;
    // The lookups need rootView set first, and they must come before the aliases below, because
    // panelB and panelC copy llVolume and llRechargeBan.
    this.llVolume = rootView.findViewById(R.id.ll_volume);
    this.llRechargeBan = rootView.findViewById(R.id.ll_recharge_ban);
    // Each alias holds the same reference as its source field, so a change made through either
    // name acts on one view.
    this.progressBar = sbVolume;
    this.switchView = switchRechargeBan;
    this.nameText = tvTitle;
    this.batteryText = tvBatteryCase;
    this.modeLabel = tvMode;
    // panelA, panelB and panelC stand, in that order, for the Wi-Fi config row, the volume row and
    // the recharge-ban row.
    this.panelA = llWifiConfig;
    this.panelB = llVolume;
    this.panelC = llRechargeBan;
  }

  @Override
  public View getRoot() {
    // Returns the stored root constraint layout.
    return rootView;
  }
}
