/*
 * Shows radio options, a hi-res switch and a code-rate row for the connected device, and asks the
 * device for its function state when opened. initData builds the bit-depth option list and gets
 * the DeviceViewModel. It makes sure the function-info callback feeds parseFunctionLiveData,
 * observes that LiveData with ParseFunctionListener, and then writes a checksummed command over
 * the BLE channel. initListener wires the back button, the switch and the code-rate row, and
 * initView makes the status bar transparent.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.d_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.viewbinding.ViewBinding;
import app.ui.devices.ParseBinding;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.dialog.PickerDialog;
import statusbar.StatusBarHelper;
import app.checksum.Checksum;
import app.ui.listeners.ParseClickListener;
import app.ui.listeners.ParseFunctionListener;
import app.ui.listeners.ToggleListener;
import app.device.viewmodel.DeviceLiveDataDispatcher;
import app.device.viewmodel.DeviceViewModel;
import androidx.viewbinding.ViewBindings;

public class ParseActivity extends BaseActivity<ParseBinding> {
    /**
     * Set in initData from the local variable of the same name.
     */
    public DeviceViewModel parseViewModel;

    public static final int DEFAULT_CODE = 0;
    public final PickerDialog bitDepthTracker = new PickerDialog();
    /**
     * Three read-only entries, in the order of the bit20, bit24 and bit36 string resources.
     */
    public List bitDepthOptions;

    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_parse, null, false);
        // Holds the ID being looked up, so after a break it names the first missing view.
        int id;
        // 依次查找必需的控件，缺失时跳出并抛出异常
        missing:
        {
            // cl_coderate is kept because initListener makes the whole row clickable;
            // cl_title_bar, constraintLayout3, the six radio buttons and tv_title are only checked
            // for presence.
            id = R.id.cl_coderate;
            ConstraintLayout clCoderate = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (clCoderate == null) {
                break missing;
            }
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.constraintLayout3;
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.iv_go;
            ImageView ivGo = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivGo == null) {
                break missing;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(root, id);
            if (radioGroup == null) {
                break missing;
            }
            id = R.id.rd_aptx;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rd_lc3;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rd_ldac;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rd_lhdc;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rd_lhdc_lossless;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.rd_lossless;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.switch_hires;
            Switch switchHires = (Switch) ViewBindings.findChildViewById(root, id);
            if (switchHires == null) {
                break missing;
            }
            id = R.id.tv_code_rate;
            TextView tvCodeRate = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCodeRate == null) {
                break missing;
            }
            id = R.id.tv_debug;
            TextView tvDebug = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDebug == null) {
                break missing;
            }
            id = R.id.tv_rate;
            TextView tvRate = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvRate == null) {
                break missing;
            }
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            return new ParseBinding((ConstraintLayout) root, clCoderate, ivBack, ivGo, radioGroup, switchHires,
                    tvCodeRate, tvDebug, tvRate);
        }
        // For example, with tv_rate absent, id is R.id.tv_rate when the block breaks, so the
        // exception names it.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        bitDepthOptions = Collections.unmodifiableList(Arrays.asList(
                getString(R.string.bit20),
                getString(R.string.bit24),
                getString(R.string.bit36)
        ));

        // 初始化DeviceViewModel
        DeviceViewModel parseViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        this.parseViewModel = parseViewModel;

        // 添加设备状态监听
        if (parseViewModel.parseFunctionLiveData == null) {
            // The dispatcher with selector 10 is installed as the function-info callback only when
            // the LiveData is first created, so a ViewModel kept across recreation keeps a single
            // callback.
            parseViewModel.parseFunctionLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher callback = new DeviceLiveDataDispatcher(parseViewModel, 10);
            parseViewModel.deviceListener.functionInfoCallback = callback;
        }
        // Registered before the command is written, so function-info results that arrive after the
        // write reach this observer.
        parseViewModel.parseFunctionLiveData.observe(this, new ParseFunctionListener(this));

        // 向设备发送指令
        BleChannel channel = BleManagerHolder.bleManager;
        // Five command bytes; the 5 passed to the checksum below equals this array's length, so
        // the two must change together.
        byte[] command = {-2, 13, 0, 0, 0};
        // The command and its checksum go through d_2.C, and that result is what gets written to
        // the channel.
        channel.write(d_2.C(command, Checksum.checksum(5, command)));
    }

    @Override
    public final void initListener() {
        // The back button and the code-rate row share ParseClickListener and are told apart by 0
        // and 1; the hi-res switch uses ToggleListener with selector 1.
        binding.ivBack.setOnClickListener(new ParseClickListener(this, 0));
        binding.switchHires.setOnCheckedChangeListener(new ToggleListener(this, 1));
        binding.clCoderate.setOnClickListener(new ParseClickListener(this, 1));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
    }
}
