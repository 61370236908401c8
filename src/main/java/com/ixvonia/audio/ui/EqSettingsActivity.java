/*
 * Shows a ten-band equalizer for the device whose MAC is current, and lets the user edit it and
 * send it to that device. initView, initData and initListener are overrides of BaseActivity hooks.
 * Together they set up the preset grid, observe the view-model live data, send a start command and
 * wire the click and seek-bar listeners. Band gains in dB move between the seek bars, the recorded
 * curve eqCurve and the device through toGain, toProgress and sendEqToDevice, where progress 0 and
 * 100 stand for -10 and +10 dB. The static helpers that take the activity read or change its
 * binding, adapter and dialogs, and each dialog is a single instance reused every time it is
 * shown.
 */
package com.ixvonia.audio.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.i;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.EqAdapter;
import adapter.EqPresetSource;
import app.device.BleChannel;
import databinding.EqAdjustBinding;
import databinding.EqSettingsBinding;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dialog.CommonDialog;
import app.dialog.DialogCallback;
import app.dialog.EditDialog;
import app.dialog.EqDialog;
import app.ui.listeners.EqSettingsClickListener;
import app.ui.listeners.EqSettingsDataObserver;
import app.ui.listeners.EqSettingsListener;
import app.ui.listeners.EqSettingsNameCallback;
import app.ui.listeners.ActionCallback;
import app.ui.listeners.WifiNameCallback;
import app.fileio.Logger;
import observer.LiveDataObserver;
import app.prefs.PrefsHolder;
import androidx.viewbinding.ViewBindings;
import seekbar.SeekBarListener;
import app.bridge.TaggedHolder;
import statusbar.StatusBarHelper;
import app.checksum.Checksum;
import androidx.viewbinding.ViewBinding;
import app.device.viewmodel.DeviceViewModel;
import app.device.viewmodel.EqViewModel;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Works on an EqSettingsBinding that inflateBinding builds. The listener objects created below get
 * this activity and reach its public fields and static helpers through it.
 */
public class EqSettingsActivity extends BaseActivity<EqSettingsBinding> {
    /**
     * Used both as the log tag and as the fragment tag when the dialogs are shown.
     */
    public final String TAG = "EqSettingsActivity";
    public DeviceViewModel deviceViewModel;
    public EqViewModel eqViewModel;

    /**
     * Position of the checked preset in the grid. It is -1 until initData replaces it with the
     * stored value or 0, and selectRunnable will not scroll while it is out of range.
     */
    public int selectedPreset = -1;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Starts at 100, the top of the progress scale, which toGain turns into +10 dB.
     */
    public int lastProgress = 100;
    public int pendingIndex = 0;

    /**
     * Created with the looper of the thread that builds the activity, so runnables posted to it,
     * such as selectRunnable, run on that thread.
     */
    public final Handler handler = new Handler();

    public final EqDialog presetListDialog = new EqDialog(); // 对话框实例
    /**
     * A single instance; showCreateEqDialog checks isAdded before showing it again.
     */
    public final EditDialog nameInputDialog = new EditDialog(); // 编辑对话框实例

    public final EqAdapter eqAdapter = new EqAdapter(new EqPresetSource(0)); // 适配器实例

    {
        // Instance initializers run in source order, so this runs right after eqAdapter is created
        // and the adapter starts with no selected grid position (-1).
        eqAdapter.selectedPosition = -1;
        eqAdapter.selectedId = 101;
    }

    /**
     * Like the other dialogs, this one is reused; showTipsDialog fills it in again on every
     * showing.
     */
    public final CommonDialog tipsDialog = new CommonDialog(); // 提示对话框实例

    /**
     * Starts at DEFAULT_FLAG, that is 0.
     */
    public int mode = DEFAULT_FLAG;

    @Override
    public final void initView() {
        HashMap pendingDevices = DeviceManager.pendingDevices;
        String currentMac = DeviceManagerHolder.deviceManager.currentMac;
        // The device info is looked up by the current MAC here only so it can be logged.
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(currentMac);
        Logger.debug("initView",  "设备：" + deviceInfo);
        StatusBarHelper.setTransparentStatusBar(getWindow());

        binding.tvEqCus1.setSelected(true);

        // 设置自定义 所有音效Eq的数据和布局
        binding.rvCustomEq.setAdapter(eqAdapter);
        // Three presets per row. The item animator is cleared next, so rebinding a changed preset
        // plays no change animation.
        binding.rvCustomEq.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvCustomEq.setItemAnimator(null);
    }

    @Override
    public final void initData() {
        // The provider is scoped to this activity, so the view models outlive configuration
        // changes and are shared with any code asking the same owner.
        ViewModelProvider provider = new ViewModelProvider(this);
        eqViewModel =  provider.get(EqViewModel.class);
        deviceViewModel = provider.get(DeviceViewModel.class);

        // Observing with this activity as the lifecycle owner means updates arrive only while it
        // is started, and the observer is removed on destroy.
        deviceViewModel.getConnectedLiveData().observe(this, new LiveDataObserver(15, this));

        // For the same owner and class the provider returns the instance it has already stored, so
        // deviceViewModel does not change here.
        deviceViewModel = provider.get(DeviceViewModel.class);

        // Each live data field may still be null, so it is created on first use before it is
        // observed. A view model kept across recreation already holds its field and keeps its
        // current value.
        if (eqViewModel.eqStateLiveData == null) {
            eqViewModel.eqStateLiveData = new MutableLiveData<>();
        }
        eqViewModel.eqStateLiveData.observe(this, new EqSettingsDataObserver(this));

        if (eqViewModel.eqListLiveData == null) {
            eqViewModel.eqListLiveData = new MutableLiveData<>();
        }
        eqViewModel.eqListLiveData.observe(this, new EqSettingsListener(this));

        if (eqViewModel.eqChannelLiveData == null) {
            eqViewModel.eqChannelLiveData = new MutableLiveData<>();
            // The repository target is set only when the channel live data is first created, so it
            // is attached once per view model.
            eqViewModel.eqRepository.target = new ActionCallback(9, eqViewModel);
        }
        eqViewModel.eqChannelLiveData.observe(this, new TaggedHolder(29, this));

        // 向设备写入带校验的 5 字节指令
        BleChannel bleManager = BleManagerHolder.bleManager;
        // Stays 0 when the MAC check below fails, which makes preset 0 the fallback.
        int checkedId = 0;
        byte[] command = {-2, 8, 0, 0, 0};
        // The checksum is taken over all 5 command bytes, and this write is issued before syncEq
        // is asked to run.
        bleManager.write(com.bumptech.glide.d_2.C(command, Checksum.checksum(5, command)));
        eqViewModel.syncEq();

        HashMap pendingDevices = DeviceManager.pendingDevices;
        String deviceMac = DeviceManagerHolder.deviceManager.currentMac;
        // The stored preset is read only when q returns true for the current MAC.
        if (com.bumptech.glide.c_2.q(deviceMac)) {
            PrefsHolder prefsHolder = PrefsHolder.getInstance();
            // The key is per device: "eq_checked" followed by the MAC string's hashCode, which can
            // be negative, as in "eq_checked-1234".
            String keyNo = "eq_checked" + deviceMac.hashCode();
            // Gives 0 when nothing has been stored under that key yet.
            checkedId = ((SharedPreferences) prefsHolder.preferences).getInt(keyNo, 0);
        }
        selectedPreset = checkedId;
    }

    @Override
    public final void initListener() {
        // Index 0 marks the back button and index 1 the reset button, for the same listener class.
        binding.ivBack.setOnClickListener(new EqSettingsClickListener(this, 0));
        eqAdapter.wifiNameCallback = new WifiNameCallback(2, this);
        eqAdapter.callback = new EqSettingsNameCallback(this);
        eqAdapter.dataObserver = new EqSettingsDataObserver(this);
        binding.ivReset.setOnClickListener(new EqSettingsClickListener(this, 1));
        // seekBarListener is declared further down, but field initializers run at construction,
        // before this method, so it is not null here. All ten bars get the same object.
        binding.eqAdjust.sbEq1.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq2.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq3.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq4.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq5.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq6.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq7.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq8.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq9.setOnSeekBarChangeListener(seekBarListener);
        binding.eqAdjust.sbEq10.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another screen, so the connection state
        // is checked again each time.
        deviceViewModel.checkConnection();
    }

    public final i backPressedCallback = new i(27, this);

    /**
     * One listener object shared by all ten band bars.
     */
    public final SeekBarListener seekBarListener = new SeekBarListener(2, this);

    /** The gains the EQ curve currently shows, in sbEq1..sbEq10 order; null until first set. */
    public float[] eqCurve;

    /** Scrolls the preset grid to the selected preset (posted after a preset is added). */
    public final Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the default -1 and any position past the end, for example selectedPreset 5
            // when the grid holds only 4 items.
            if (selectedPreset >= 0 && selectedPreset < eqAdapter.getItemCount()) {
                binding.rvCustomEq.smoothScrollToPosition(selectedPreset);
            }
        }
    };

    /**
     * Records gains as the curve the screen shows. The seek bars are not touched here; callers
     * that change the bars call applyEqValues as well.
     */
    public static void setEqCurve(EqSettingsActivity activity, float[] gains) {
        // Stores a copy, so later writes to the caller's array do not move the recorded curve;
        // passing null clears it.
        activity.eqCurve = gains == null ? null : gains.clone();
        Logger.debug(activity.TAG, "setEqCurve data =" + Arrays.toString(gains));
    }

    /**
     * 获取当前EQ值
     *
     * @return 当前EQ值
     */
    public static float[] readEqValues(EqSettingsActivity activity) {
        // Each bar's progress becomes dB through toGain, so progress 75 gives 5.0. A new array is
        // built on every call, in sbEq1..sbEq10 order.
        return new float[]{
                toGain(activity.binding.eqAdjust.sbEq1.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq2.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq3.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq4.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq5.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq6.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq7.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq8.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq9.getProgress()),
                toGain(activity.binding.eqAdjust.sbEq10.getProgress())
        };
    }

    /**
     * Needs at least 10 gains in sbEq1..sbEq10 order. With a shorter array the earlier bars have
     * already moved when ArrayIndexOutOfBoundsException is thrown. Each setProgress that changes a
     * value also reaches the shared seekBarListener, with fromUser false.
     */
    public static void applyEqValues(EqSettingsActivity activity, float[] data) {
        Logger.debug(activity.TAG, "setEqView data =" + Arrays.toString(data));
        activity.binding.eqAdjust.sbEq1.setProgress(toProgress(data[0]));
        activity.binding.eqAdjust.sbEq2.setProgress(toProgress(data[1]));
        activity.binding.eqAdjust.sbEq3.setProgress(toProgress(data[2]));
        activity.binding.eqAdjust.sbEq4.setProgress(toProgress(data[3]));
        activity.binding.eqAdjust.sbEq5.setProgress(toProgress(data[4]));
        activity.binding.eqAdjust.sbEq6.setProgress(toProgress(data[5]));
        activity.binding.eqAdjust.sbEq7.setProgress(toProgress(data[6]));
        activity.binding.eqAdjust.sbEq8.setProgress(toProgress(data[7]));
        activity.binding.eqAdjust.sbEq9.setProgress(toProgress(data[8]));
        activity.binding.eqAdjust.sbEq10.setProgress(toProgress(data[9]));
    }

    /**
     * 辅助方法：gain转progress
     *
     * @param gain 增益
     * @return 进度值
     */
    public static int toProgress(float gain) {
        // Computes (gain + 10) / 20 * 100, which maps -10 dB to 0, 0 dB to 50 and +10 dB to 100.
        // The int cast drops the fraction toward zero, so 2.55 dB gives 62.75 and then 62. Gains
        // outside ±10 dB give values below 0 or above 100.
        return (int) ((gain - -10.0F) / 20.0F * 100.0F);
    }

    /**
     * 辅助方法：progress转gain
     *
     * @param progress 进度值
     * @return 增益值
     */
    public static float toGain(int progress) {
        // The inverse of toProgress, worked in double and then narrowed to float: progress 0 gives
        // -10.0, 50 gives 0.0 and 62 gives 2.4 dB.
        return (float) (progress * 0.01 * 20.0 - 10.0);
    }

    /**
     * 关键调用：发送EQ参数到设备
     *
     * @param eqValues EQ参数数组
     */
    public static void sendEqToDevice(EqSettingsActivity activity, float[] eqValues) {
        // Each gain is cast to int, dropping its fraction toward zero, so 2.9 becomes 2 and -2.9
        // becomes -2. At least 10 values are needed, and any after the tenth are ignored.
        int[] gains = new int[10];
        for (int index = 0; index < 10; index++) {
            gains[index] = (int) eqValues[index];
        }
        // The whole-dB values are handed on in the same band order they arrived in.
        BleChannel.sendEq(gains);
    }

    /**
     * 显示新增EQ对话框
     */
    public static void showCreateEqDialog(EqSettingsActivity activity) {
        activity.eqAdapter.getItemCount();
        EditDialog dialog = activity.nameInputDialog;
        // While the dialog is already added this call does nothing, so a double tap cannot add the
        // same fragment instance twice.
        if (!dialog.isAdded()) {
            dialog.title = activity.getString(R.string.eq_creat);
            dialog.applyTexts();
            dialog.hint = activity.getString(R.string.hint_input_name);
            // The name the user enters is passed to a new EqSettingsNameCallback for this
            // activity.
            dialog.callback = new EqSettingsNameCallback(activity);
            dialog.show(activity.getSupportFragmentManager(), activity.TAG);
        }
    }

    /**
     * Fills tipsDialog with a title, a cancel button, the message and the callback. If the dialog
     * is already showing, the request is dropped rather than queued, and the earlier message and
     * callback stay in place.
     */
    public final void showTipsDialog(String submsg, DialogCallback Callback) {
        if (tipsDialog.isAdded()) {
            return;
        }
        tipsDialog.title = getString(R.string.tips);
        tipsDialog.showCancelButton = true;
        tipsDialog.message = submsg;
        tipsDialog.callback = Callback;
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // 使用 LayoutInflater 加载布局文件
        View rootView = getLayoutInflater().inflate(R.layout.activity_eqsettings, null, false);

        // 逐个检查必需控件，缺失时抛出带资源名的异常
        int viewId;
        // Each failed check breaks out of this block with viewId holding the ID that is missing,
        // so the throw at the end can name it.
        findViews:
        {
            viewId = R.id.cl_eq_custom_container;
            // Views that are only checked for presence, like this one, are not kept in the
            // binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
                break findViews;
            }
            viewId = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
                break findViews;
            }
            viewId = R.id.constraintLayout;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
                break findViews;
            }
            // The adjust panel is kept because its children are searched next and it becomes the
            // root of EqAdjustBinding.
            viewId = R.id.ic_eq_adjust;
            View adjustView = ViewBindings.findChildViewById(rootView, viewId);
            if (adjustView == null) {
                break findViews;
            }

            int adjustId;
            // Any row, bar or label missing from the adjust panel leaves this block with adjustId
            // set, and the error then takes the name from adjustView's resources.
            findAdjustViews:
            {
                adjustId = R.id.ll_eq_1;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_10;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_2;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_3;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_4;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_5;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_6;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_7;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_8;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.ll_eq_9;
                if ((LinearLayout) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                // The seek bars are checked in resource-name order: 1, 10, then 2 through 9.
                adjustId = R.id.sb_eq_1;
                SeekBar sbEq1 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq1 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_10;
                SeekBar sbEq10 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq10 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_2;
                SeekBar sbEq2 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq2 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_3;
                SeekBar sbEq3 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq3 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_4;
                SeekBar sbEq4 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq4 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_5;
                SeekBar sbEq5 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq5 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_6;
                SeekBar sbEq6 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq6 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_7;
                SeekBar sbEq7 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq7 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_8;
                SeekBar sbEq8 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq8 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.sb_eq_9;
                SeekBar sbEq9 = (SeekBar) ViewBindings.findChildViewById(adjustView, adjustId);
                if (sbEq9 == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_db_high;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_db_minus_ten;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_db_zero;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_1;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_10;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_2;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_3;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_4;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_5;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_6;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_7;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_8;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                adjustId = R.id.tv_eq_9;
                if ((TextView) ViewBindings.findChildViewById(adjustView, adjustId) == null) {
                    break findAdjustViews;
                }
                // The bars are passed in that same order, sbEq1, sbEq10, sbEq2..sbEq9. The
                // constructor's parameters must follow this order, or the bars would be bound to
                // the wrong bands.
                EqAdjustBinding eqAdjustBinding = new EqAdjustBinding((ConstraintLayout) adjustView,
                        sbEq1, sbEq10, sbEq2, sbEq3, sbEq4, sbEq5, sbEq6, sbEq7, sbEq8, sbEq9);

                // From here the checks are on the root again, so a miss sets viewId and breaks the
                // outer block even though control is still inside the inner one.
                viewId = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                if (ivBack == null) {
                    break findViews;
                }
                viewId = R.id.iv_reset;
                ImageView ivReset = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                if (ivReset == null) {
                    break findViews;
                }
                viewId = R.id.linearLayout2;
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.rv_custom_eq;
                RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
                if (rv == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_classical;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_cus1;
                TextView tvCus1 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (tvCus1 == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_fashion;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_hillbilly;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_jazz;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_off;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_eq_slow;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_log;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }
                viewId = R.id.tv_title;
                if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
                    break findViews;
                }

                // Reached only when every check has passed. The binding keeps the root, the
                // adjust-panel binding and the four root views this activity uses: back, reset,
                // the grid and the cus1 label.
                return new EqSettingsBinding((ConstraintLayout) rootView, eqAdjustBinding,
                        ivBack, ivReset, rv, tvCus1);
            }
            // Reached only by breaking out of findAdjustViews, so adjustId names the missing
            // child.
            String resourceName = adjustView.getResources().getResourceName(adjustId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached by breaking out of findViews from either block, with viewId naming the missing
        // view.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
