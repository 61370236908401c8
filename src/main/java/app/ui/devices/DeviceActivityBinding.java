/*
 * Holds the earbuds main screen's views as passed in, then exposes fifteen of them again under the
 * names other code reads. Each alias is the same object as its source field, so a change made
 * under one name shows under the other. cvEq, cvKey and cvMode, four of the five rows, and ivBack,
 * ivSetting and tvTitle have no alias.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_device (earbuds main screen).
 */
public final class DeviceActivityBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final CardView cvEq;
  public final CardView cvKey;
  public final CardView cvLe;
  public final CardView cvMode;
  public final ImageView imgPro;
  public final ImageView ivBack;
  public final ImageView ivSetting;
  public final LinearLayout lyEditdevicename;
  public final LinearLayout lyManual;
  public final LinearLayout lyOta;
  public final LinearLayout lyParsecode;
  public final LinearLayout lyService;
  public final Switch switchGamemode;
  public final TextView tvBatteryCase;
  public final TextView tvBatteryLeft;
  public final TextView tvBatteryRight;
  public final TextView tvCaseVerLeft;
  public final TextView tvCaseVerRight;
  public final TextView tvDebug;
  public final TextView tvEarVerLeft;
  public final TextView tvEarVerRight;
  public final TextView tvMacl;
  public final TextView tvMacr;
  public final TextView tvParseInfo;
  public final TextView tvTitle;

  // The same views under the names the listeners read.
  public final TextView leftBatteryText;
  public final TextView caseBatteryText;
  public final TextView rightBatteryText;
  public final Switch gameModeSwitch;
  public final CardView leAudioLayout;
  public final LinearLayout customUiLayout;
  public final TextView firmwareVersionText;
  public final TextView firmwareVersionDetailText;
  public final TextView caseVersionText;
  public final TextView caseVersionDetailText;
  public final TextView macText;
  public final TextView macDetailText;
  public final TextView codecInfoText;
  public final ImageView deviceImage;
  public final TextView inputText;

  /**
   * Assigns all twenty-six arguments in order with no lookups or checks; many share a type, so two
   * swapped TextViews, say tvBatteryLeft and tvBatteryRight, compile and bind the wrong sides, and
   * the alias built from each follows the mistake.
   */
  public DeviceActivityBinding(ConstraintLayout rootView, CardView cvEq, CardView cvKey,
      CardView cvLe, CardView cvMode, ImageView imgPro, ImageView ivBack, ImageView ivSetting,
      LinearLayout lyEditdevicename, LinearLayout lyManual, LinearLayout lyOta,
      LinearLayout lyParsecode, LinearLayout lyService, Switch switchGamemode,
      TextView tvBatteryCase, TextView tvBatteryLeft, TextView tvBatteryRight,
      TextView tvCaseVerLeft, TextView tvCaseVerRight, TextView tvDebug, TextView tvEarVerLeft,
      TextView tvEarVerRight, TextView tvMacl, TextView tvMacr, TextView tvParseInfo,
      TextView tvTitle) {
    this.rootView = rootView;
    this.cvEq = cvEq;
    this.cvKey = cvKey;
    this.cvLe = cvLe;
    this.cvMode = cvMode;
    this.imgPro = imgPro;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.lyEditdevicename = lyEditdevicename;
    this.lyManual = lyManual;
    this.lyOta = lyOta;
    this.lyParsecode = lyParsecode;
    this.lyService = lyService;
    this.switchGamemode = switchGamemode;
    this.tvBatteryCase = tvBatteryCase;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryRight = tvBatteryRight;
    this.tvCaseVerLeft = tvCaseVerLeft;
    this.tvCaseVerRight = tvCaseVerRight;
    this.tvDebug = tvDebug;
    this.tvEarVerLeft = tvEarVerLeft;
    this.tvEarVerRight = tvEarVerRight;
    this.tvMacl = tvMacl;
    this.tvMacr = tvMacr;
    this.tvParseInfo = tvParseInfo;
    this.tvTitle = tvTitle;
    // Aliases are copied from the parameters, which hold the same references as the fields, so the
    // order of these assignments does not matter.
    this.leftBatteryText = tvBatteryLeft;
    this.caseBatteryText = tvBatteryCase;
    this.rightBatteryText = tvBatteryRight;
    this.gameModeSwitch = switchGamemode;
    this.leAudioLayout = cvLe;
    // customUiLayout is the lyParsecode row and leAudioLayout the cvLe card, so code under those
    // names acts on those views.
    this.customUiLayout = lyParsecode;
    // The version aliases pair by side: firmwareVersionText is tvEarVerLeft and
    // firmwareVersionDetailText is tvEarVerRight; the case and MAC aliases split left and right
    // the same way.
    this.firmwareVersionText = tvEarVerLeft;
    this.firmwareVersionDetailText = tvEarVerRight;
    this.caseVersionText = tvCaseVerLeft;
    this.caseVersionDetailText = tvCaseVerRight;
    this.macText = tvMacl;
    this.macDetailText = tvMacr;
    // codecInfoText is tvParseInfo, while inputText is tvDebug: two different TextViews, so text
    // written to one does not appear in the other.
    this.codecInfoText = tvParseInfo;
    this.deviceImage = imgPro;
    this.inputText = tvDebug;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
