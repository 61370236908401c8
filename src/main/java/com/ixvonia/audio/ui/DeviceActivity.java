/*
 * Shows and controls one connected audio device. It inflates activity_device into a
 * DeviceActivityBinding and titles the screen from the DeviceInfo stored for
 * DeviceManagerHolder.deviceManager.currentMac. It links each DeviceViewModel LiveData to an
 * observer tied to this activity. Device data reaches the screen along one path: a
 * DeviceLiveDataDispatcher is stored in a deviceListener callback field, the ViewModel's LiveData
 * carries the value, and a DeviceStateObserver or TaggedHolder built with this activity receives
 * it. Clicks go to listener objects built with an integer and, for most, this activity.
 * checkBatteryAndStartOta reads batteryInfo and firmwareVersion, so batteryInfo must be set before
 * it runs.
 */
package com.ixvonia.audio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.i;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.bridge.TaggedHolder;
import app.callback2.CallbackHolder;
import app.ui.devices.DeviceActivityBinding;
import app.dialog.CommonDialog;
import app.dialog.DeepAdjustDialog;
import app.dialog.EditDialog;
import app.dialog.PickerDialog;
import app.ui.listeners.DeviceClickListener;
import app.ui.listeners.DeviceStateObserver;
import app.ui.listeners.NavigationClickListener;
import protocol.BatteryInfo2;
import statusbar.StatusBarHelper;
import util.ScreenUtils;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.device.viewmodel.DeviceLiveDataDispatcher;
import app.device.viewmodel.DeviceViewModel;

import java.util.ArrayList;

/**
 * BaseActivity is typed with DeviceActivityBinding, and each method here casts the inherited
 * binding field to that type before reading views, so inflateBinding has to return that exact
 * class or the casts throw.
 */
public class DeviceActivity extends BaseActivity<DeviceActivityBinding> {
    /**
     * Set in initData and dereferenced in onResume, so initData has to have run before the first
     * onResume or checkConnection throws a NullPointerException.
     */
    public DeviceViewModel viewModel;
    public final String tag = "DeviceActivity";

    public static final int DEFAULT_STATE = 0;
    /**
     * True from onPause until the next onResume; both methods change it only after calling their
     * super method.
     */
    public boolean isPaused;
    /**
     * Sent unchanged to OtaActivity as the firmware_version extra; if nothing has assigned it, the
     * extra carries null.
     */
    public String firmwareVersion;
    /**
     * Within this class it is read only by checkBatteryAndStartOta, which dereferences it without
     * a null check.
     */
    public BatteryInfo2 batteryInfo;
    public boolean isLoaded;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread. In this class only
     * onStop clears it, and only for refreshRunnable.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built once per activity from the value 26 and this activity. The same instance stays in a
     * final field, and removeCallbacks matches by identity, so onStop can find and cancel any
     * pending post of it.
     */
    public final i refreshRunnable = new i(26, this);
    public final ArrayList items = new ArrayList();
    public int sequence = 0;
    public int attempts = 0;
    /**
     * Four dialogs are created with the activity and kept for its whole life. Of them, only
     * bleCallbackHolder, a DeepAdjustDialog, is configured in this class, in initListener.
     */
    public final CommonDialog commandParser = new CommonDialog();
    public final EditDialog commandEncoder = new EditDialog();
    public final PickerDialog responseParser = new PickerDialog();
    public final DeepAdjustDialog bleCallbackHolder = new DeepAdjustDialog();

    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume, including the first start, so the connection is checked again each
        // time the screen returns to the foreground.
        viewModel.checkConnection();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancels only pending posts of refreshRunnable. Without it, a post made before stopping
        // would still run on the main looper while the activity is not visible. Other runnables on
        // handler are left alone.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Inflates activity_device without a parent and checks each required view in a fixed order. It
     * stores the current id in i before each lookup so the exception below can name the first view
     * not found. Every id in the chain must exist in the layout, including cl_card, cl_title_bar,
     * both guidelines, img_battary and several LinearLayouts and TextViews, even though the
     * binding receives only 26 arguments, the root included. A layout edit that removes or renames
     * any of these views makes this method throw instead of returning.
     */
    @Override
    public final ViewBinding inflateBinding() {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // the return statement casts to ConstraintLayout. The root element of activity_device must
        // therefore be a ConstraintLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_device, null, false);
        // i has to hold the id of the lookup about to run, so it starts at cl_card, the first view
        // checked.
        int i = R.id.cl_card;

        // findChildViewById searches the inflated hierarchy for the id and returns null when no
        // view has it, and a null ends the chain.
        ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_card);
        if (cl != null) {
            i = R.id.cl_title_bar;

            ConstraintLayout cl2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_title_bar);
            if (cl2 != null) {
                i = R.id.cv_eq;

                CardView cv = (CardView) ViewBindings.findChildViewById(inflate, R.id.cv_eq);
                if (cv != null) {
                    i = R.id.cv_key;

                    CardView cv2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.cv_key);
                    if (cv2 != null) {
                        i = R.id.cv_le;

                        CardView cv3 = (CardView) ViewBindings.findChildViewById(inflate, R.id.cv_le);
                        if (cv3 != null) {
                            i = R.id.cv_mode;

                            CardView cv4 = (CardView) ViewBindings.findChildViewById(inflate, R.id.cv_mode);
                            if (cv4 != null) {
                                i = R.id.guideline4;

                                Guideline gl = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline4);
                                if (gl != null) {
                                    i = R.id.guideline7;

                                    Guideline gl2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline7);
                                    if (gl2 != null) {
                                        i = R.id.img_battary;

                                        ImageView iv = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_battary);
                                        if (iv != null) {
                                            i = R.id.img_pro;

                                            ImageView iv2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_pro);
                                            if (iv2 != null) {
                                                i = R.id.iv_back;

                                                ImageView iv3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
                                                if (iv3 != null) {
                                                    i = R.id.iv_setting;

                                                    ImageView iv4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_setting);
                                                    if (iv4 != null) {
                                                        i = R.id.linearLayout3;

                                                        LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.linearLayout3);
                                                        if (ll != null) {
                                                            i = R.id.linearLayout5;

                                                            LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.linearLayout5);
                                                            if (ll2 != null) {
                                                                i = R.id.linearLayout6;

                                                                LinearLayout ll3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.linearLayout6);
                                                                if (ll3 != null) {
                                                                    i = R.id.ll_c1;

                                                                    LinearLayout ll4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_c1);
                                                                    if (ll4 != null) {
                                                                        i = R.id.ll_c2;

                                                                        LinearLayout ll5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_c2);
                                                                        if (ll5 != null) {
                                                                            i = R.id.ll_leftinfo;

                                                                            LinearLayout ll6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_leftinfo);
                                                                            if (ll6 != null) {
                                                                                i = R.id.ll_rightinfo;

                                                                                LinearLayout ll7 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_rightinfo);
                                                                                if (ll7 != null) {
                                                                                    i = R.id.ly_editdevicename;

                                                                                    LinearLayout ll8 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ly_editdevicename);
                                                                                    if (ll8 != null) {
                                                                                        i = R.id.ly_manual;

                                                                                        LinearLayout ll9 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ly_manual);
                                                                                        if (ll9 != null) {
                                                                                            i = R.id.ly_ota;

                                                                                            LinearLayout ll10 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ly_ota);
                                                                                            if (ll10 != null) {
                                                                                                i = R.id.ly_parsecode;

                                                                                                LinearLayout ll11 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ly_parsecode);
                                                                                                if (ll11 != null) {
                                                                                                    i = R.id.ly_service;

                                                                                                    LinearLayout ll12 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ly_service);
                                                                                                    if (ll12 != null) {
                                                                                                        i = R.id.nestedScrollView2;

                                                                                                        NestedScrollView nsv = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nestedScrollView2);
                                                                                                        if (nsv != null) {
                                                                                                            i = R.id.switch_gamemode;

                                                                                                            Switch sw = (Switch) ViewBindings.findChildViewById(inflate, R.id.switch_gamemode);
                                                                                                            if (sw != null) {
                                                                                                                i = R.id.tv_batteryCase;

                                                                                                                TextView tv = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_batteryCase);
                                                                                                                if (tv != null) {
                                                                                                                    i = R.id.tv_batteryLeft;

                                                                                                                    TextView tv2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_batteryLeft);
                                                                                                                    if (tv2 != null) {
                                                                                                                        i = R.id.tv_batteryRight;

                                                                                                                        TextView tv3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_batteryRight);
                                                                                                                        if (tv3 != null) {
                                                                                                                            i = R.id.tv_case_ver_left;

                                                                                                                            TextView tv4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_case_ver_left);
                                                                                                                            if (tv4 != null) {
                                                                                                                                i = R.id.tv_case_ver_right;

                                                                                                                                TextView tv5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_case_ver_right);
                                                                                                                                if (tv5 != null) {
                                                                                                                                    i = R.id.tv_debug;

                                                                                                                                    TextView tv6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_debug);
                                                                                                                                    if (tv6 != null) {
                                                                                                                                        i = R.id.tv_ear_ver_left;

                                                                                                                                        TextView tv7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_ear_ver_left);
                                                                                                                                        if (tv7 != null) {
                                                                                                                                            i = R.id.tv_ear_ver_right;

                                                                                                                                            TextView tv8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_ear_ver_right);
                                                                                                                                            if (tv8 != null) {
                                                                                                                                                i = R.id.tv_language;

                                                                                                                                                TextView tv9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_language);
                                                                                                                                                if (tv9 != null) {
                                                                                                                                                    i = R.id.tv_macl;

                                                                                                                                                    TextView tv10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_macl);
                                                                                                                                                    if (tv10 != null) {
                                                                                                                                                        i = R.id.tv_macr;

                                                                                                                                                        TextView tv11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_macr);
                                                                                                                                                        if (tv11 != null) {
                                                                                                                                                            i = R.id.tv_parseInfo;

                                                                                                                                                            TextView tv12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_parseInfo);
                                                                                                                                                            if (tv12 != null) {
                                                                                                                                                                i = R.id.tv_parseitem;

                                                                                                                                                                TextView tv13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_parseitem);
                                                                                                                                                                if (tv13 != null) {
                                                                                                                                                                    i = R.id.tv_test;

                                                                                                                                                                    TextView tv14 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_test);
                                                                                                                                                                    if (tv14 != null) {
                                                                                                                                                                        i = R.id.tv_title;

                                                                                                                                                                        TextView tv15 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                                                                                                                                                        if (tv15 != null) {
                                                                                                                                                                            // The arguments are positional, so their order must
                                                                                                                                                                            // match the DeviceActivityBinding constructor
                                                                                                                                                                            // exactly. Swapping two views of the same type, such
                                                                                                                                                                            // as two TextViews, would still compile but would
                                                                                                                                                                            // bind the wrong widgets.
                                                                                                                                                                            return new DeviceActivityBinding((ConstraintLayout) inflate, cv, cv2, cv3, cv4, iv2, iv3, iv4, ll8, ll9, ll10, ll11, ll12, sw, tv, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv10, tv11, tv12, tv15);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if cv_key is absent, i equals
        // R.id.cv_key and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Makes the status bar transparent and sets the title to the name of the device whose
     * DeviceInfo matches currentMac. When no DeviceInfo is found, the title keeps the text from
     * the layout. The binding cast assumes inflateBinding has already produced the binding.
     */
    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
        // currentMac is read from the static DeviceManagerHolder.deviceManager once, when the
        // screen is built; this method does not run again when that value changes.
        com.ixvonia.audio.data.DeviceInfo current = app.device.DeviceManager.getDeviceInfo(app.device.DeviceManagerHolder.deviceManager.currentMac);
        if (current != null) {
            ((DeviceActivityBinding) binding).tvTitle.setText(current.getDeviceName());
        }
    }

    /**
     * For each kind of device data, the LiveData and its dispatcher are created only while the
     * ViewModel's field is still null, but an observer is attached on every call. After a
     * configuration change, ViewModelProvider(this) hands back the same DeviceViewModel. A
     * recreated activity therefore reuses the existing LiveData and dispatchers, while its new
     * observers are bound to the new activity's lifecycle and removed when that activity is
     * destroyed. Values are delivered only while this activity is at least started.
     */
    @Override
    public final void initData() {
        // Scopes the ViewModel to this activity's ViewModelStore, so it is cleared when the
        // activity finishes for good rather than on rotation.
        DeviceViewModel deviceViewModel = (DeviceViewModel) new ViewModelProvider(this).get(DeviceViewModel.class);
        this.viewModel = deviceViewModel;
        // The dispatcher assignment sits inside the null check, so deviceListener.batteryCallback
        // is set once per ViewModel rather than once per activity instance.
        if (deviceViewModel.batteryLiveData == null) {
            deviceViewModel.batteryLiveData = new MutableLiveData();
            // The integer given to the dispatcher is independent of the one given to the observer.
            // Battery pairs 3 with 0, name pairs 9 with 1, play mode 2 with 2, and so on.
            DeviceLiveDataDispatcher liveDataDispatcher = new DeviceLiveDataDispatcher(deviceViewModel, 3);
            // The battery dispatcher is stored in deviceListener.batteryCallback, and the name
            // dispatcher below goes into deviceListener.deviceNameCallback. The field assignment alone
            // decides which dispatcher serves which data, whatever the field is called.
            deviceViewModel.deviceListener.batteryCallback = liveDataDispatcher;
        }
        // The DeviceStateObserver indices in this method run 0, 1, 2, 3, 4, 7, 6, 5, 8, 9, each
        // used exactly once; battery data goes to index 0.
        deviceViewModel.batteryLiveData.observe(this, new DeviceStateObserver(this, 0));
        DeviceViewModel deviceViewModel2 = this.viewModel;
        if (deviceViewModel2.nameLiveData == null) {
            deviceViewModel2.nameLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher2 = new DeviceLiveDataDispatcher(deviceViewModel2, 9);
            deviceViewModel2.deviceListener.deviceNameCallback = liveDataDispatcher2;
        }
        deviceViewModel2.nameLiveData.observe(this, new DeviceStateObserver(this, 1));
        DeviceViewModel deviceViewModel3 = this.viewModel;
        if (deviceViewModel3.playModeLiveData == null) {
            deviceViewModel3.playModeLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher3 = new DeviceLiveDataDispatcher(deviceViewModel3, 2);
            deviceViewModel3.deviceListener.gameModeCallback = liveDataDispatcher3;
        }
        deviceViewModel3.playModeLiveData.observe(this, new DeviceStateObserver(this, 2));
        DeviceViewModel deviceViewModel4 = this.viewModel;
        if (deviceViewModel4.functionLiveData == null) {
            deviceViewModel4.functionLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher4 = new DeviceLiveDataDispatcher(deviceViewModel4, 11);
            deviceViewModel4.deviceListener.functionCallback = liveDataDispatcher4;
        }
        deviceViewModel4.functionLiveData.observe(this, new DeviceStateObserver(this, 3));
        DeviceViewModel deviceViewModel5 = this.viewModel;
        if (deviceViewModel5.firmwareLiveData == null) {
            deviceViewModel5.firmwareLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher5 = new DeviceLiveDataDispatcher(deviceViewModel5, 7);
            deviceViewModel5.deviceListener.firmwareCallback = liveDataDispatcher5;
        }
        deviceViewModel5.firmwareLiveData.observe(this, new DeviceStateObserver(this, 4));
        DeviceViewModel deviceViewModel6 = this.viewModel;
        if (deviceViewModel6.listenFunctionLiveData == null) {
            deviceViewModel6.listenFunctionLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher6 = new DeviceLiveDataDispatcher(deviceViewModel6, 0);
            // listenFunctionLiveData is fed through listenModeFunctionCallback with dispatcher 0
            // and observed with index 7. listenModeLiveData below uses listenModeCallback,
            // dispatcher 8 and index 5, so the two similar names lead to different fields and
            // observers.
            deviceViewModel6.deviceListener.listenModeFunctionCallback = liveDataDispatcher6;
        }
        deviceViewModel6.listenFunctionLiveData.observe(this, new DeviceStateObserver(this, 7));
        DeviceViewModel deviceViewModel7 = this.viewModel;
        if (deviceViewModel7.addressLiveData == null) {
            deviceViewModel7.addressLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher7 = new DeviceLiveDataDispatcher(deviceViewModel7, 6);
            // addressLiveData is fed through deviceNameChangeCallback. nameLiveData, above, is fed
            // through deviceNameCallback.
            deviceViewModel7.deviceListener.deviceNameChangeCallback = liveDataDispatcher7;
        }
        deviceViewModel7.addressLiveData.observe(this, new DeviceStateObserver(this, 6));
        DeviceViewModel deviceViewModel8 = this.viewModel;
        if (deviceViewModel8.listenModeLiveData == null) {
            deviceViewModel8.listenModeLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher8 = new DeviceLiveDataDispatcher(deviceViewModel8, 8);
            deviceViewModel8.deviceListener.listenModeCallback = liveDataDispatcher8;
        }
        deviceViewModel8.listenModeLiveData.observe(this, new DeviceStateObserver(this, 5));
        DeviceViewModel deviceViewModel9 = this.viewModel;
        if (deviceViewModel9.parseInfoLiveData == null) {
            deviceViewModel9.parseInfoLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher liveDataDispatcher9 = new DeviceLiveDataDispatcher(deviceViewModel9, 5);
            deviceViewModel9.deviceListener.parseInfoCallback = liveDataDispatcher9;
        }
        deviceViewModel9.parseInfoLiveData.observe(this, new DeviceStateObserver(this, 8));
        // Unlike the other LiveData, the connection LiveData comes from a getter rather than a
        // lazily created field, and no dispatcher is assigned for it here.
        this.viewModel.getConnectedLiveData().observe(this, new DeviceStateObserver(this, 9));
        DeviceViewModel deviceViewModel10 = this.viewModel;
        if (deviceViewModel10.muteLiveData == null) {
            deviceViewModel10.muteLiveData = new MutableLiveData();
            // postValue queues FALSE for delivery on the main thread. Because this happens only
            // when the LiveData is first created, a recreated activity sees the current value
            // rather than FALSE again.
            deviceViewModel10.muteLiveData.postValue(Boolean.FALSE);
            DeviceLiveDataDispatcher liveDataDispatcher10 = new DeviceLiveDataDispatcher(deviceViewModel10, 4);
            deviceViewModel10.deviceListener.bluetoothStateCallback = liveDataDispatcher10;
        }
        // The mute LiveData is observed by a TaggedHolder built with 25 and this activity, not by
        // a DeviceStateObserver.
        deviceViewModel10.muteLiveData.observe(this, new TaggedHolder(25, this));
    }

    /**
     * Attaches a click handler to each control and relies on binding being ready. The
     * DeviceClickListener instances take indices 0 to 10, each used once. imgPro and lyParsecode
     * both get a NavigationClickListener with index 0, and the game mode switch gets a
     * GameModeClickListener built with 8 and this activity.
     */
    @Override
    public final void initListener() {
        ((DeviceActivityBinding) this.binding).tvTitle.setOnClickListener(new DeviceClickListener(this, 0));
        ((DeviceActivityBinding) this.binding).ivSetting.setOnClickListener(new DeviceClickListener(this, 6));
        ((DeviceActivityBinding) this.binding).cvMode.setOnClickListener(new DeviceClickListener(this, 7));
        ((DeviceActivityBinding) this.binding).imgPro.setOnClickListener(new NavigationClickListener(0));
        ((DeviceActivityBinding) this.binding).ivBack.setOnClickListener(new DeviceClickListener(this, 8));
        ((DeviceActivityBinding) this.binding).cvLe.setOnClickListener(new DeviceClickListener(this, 9));
        ((DeviceActivityBinding) this.binding).cvEq.setOnClickListener(new DeviceClickListener(this, 10));
        ((DeviceActivityBinding) this.binding).cvKey.setOnClickListener(new DeviceClickListener(this, 1));
        ((DeviceActivityBinding) this.binding).lyParsecode.setOnClickListener(new NavigationClickListener(0));
        ((DeviceActivityBinding) this.binding).lyOta.setOnClickListener(new DeviceClickListener(this, 2));
        ((DeviceActivityBinding) this.binding).lyManual.setOnClickListener(new DeviceClickListener(this, 3));
        ((DeviceActivityBinding) this.binding).lyService.setOnClickListener(new DeviceClickListener(this, 4));
        ((DeviceActivityBinding) this.binding).lyEditdevicename.setOnClickListener(new DeviceClickListener(this, 5));
        ((DeviceActivityBinding) this.binding).switchGamemode.setOnClickListener(new androidx.appcompat.app.GameModeClickListener(8, this));
        // The CallbackHolder wraps this activity and becomes the listener of the DeepAdjustDialog
        // in bleCallbackHolder. That field is final and created with the activity, so the dialog
        // keeps this listener until something reassigns it.
        CallbackHolder callbackHolder = new CallbackHolder(this);
        DeepAdjustDialog deepAdjustDialog = this.bleCallbackHolder;
        deepAdjustDialog.listener = callbackHolder;
    }

    // Both earbuds need at least 60% battery before the firmware update starts.
    public final void checkBatteryAndStartOta() {
        // batteryInfo is dereferenced at once, so calling this before battery data has been stored
        // in the field throws a NullPointerException.
        BatteryInfo2 info = this.batteryInfo;
        // Either side below 60 blocks the update. With left 75 and right 59, the second test is
        // true, a toast is shown and the method returns. With 60 and 60, both tests are false and
        // OtaActivity starts.
        if (info.leftBattery < 60 || info.rightBattery < 60) {
            ScreenUtils.showToast(this, getString(R.string.upgrade_low_battery));
            return;
        }

        // An explicit intent to OtaActivity carries firmwareVersion under the key
        // firmware_version.
        Intent otaIntent = new Intent(this, OtaActivity.class);
        otaIntent.putExtra("firmware_version", this.firmwareVersion);
        startActivity(otaIntent);
    }
}
