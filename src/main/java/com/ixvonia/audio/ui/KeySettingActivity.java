/*
 * Lets the user assign functions to the left and right earbud keys for click, double, triple and
 * long press. initData loads the allowed short- and long-press functions for the product type of
 * the current device MAC and turns them into display strings. It also subscribes to connection and
 * sound-mode LiveData. Each resume sends a query with a checksum and re-checks the connection.
 * Tapping a key row opens one shared picker dialog. The list shown depends on press type, the
 * row's current label is preselected, and a Dispatcher carrying the key and action receives the
 * choice.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.d_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import observer.LiveDataObserver;

import app.ui.devices.KeySettingBinding;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;

import app.dialog.CommonDialog;
import app.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.listeners.KeySettingClickListener;
import app.ui.listeners.KeySettingObserver;

import app.product.DeviceInfo2;

import app.ota.Dispatcher;

import protocol.ChannelSelect;
import protocol.KeyAction;
import protocol.KeyFunction;

import statusbar.StatusBarHelper;
import app.checksum.Checksum;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.device.viewmodel.DeviceViewModel;
import app.device.viewmodel.SoundModeViewModel;

/**
 * Ten clickable rows, eight label TextViews and a reset button come from KeySettingBinding and are
 * read by showKeyPicker and initListener.
 */
public class KeySettingActivity extends BaseActivity<KeySettingBinding> {
    public static final int DEFAULT_VALUE = 0;

    public final CommonDialog commonDialog = new CommonDialog();
    public SoundModeViewModel soundModeViewModel;
    public DeviceViewModel deviceViewModel;
    /**
     * Filled in initData in the same order as shortPressActions, so position n in this list is the
     * label of action n. The picker index and the action list therefore line up.
     */
    public final ArrayList shortPressLabels = new ArrayList();
    /**
     * Parallel to longPressActions in the same way, and used only for the two long-press rows.
     */
    public final ArrayList longPressLabels = new ArrayList();
    /**
     * One dialog instance is reused for every row; showKeyPicker swaps its items, listener and
     * default position before each show.
     */
    public final PickerDialog pickerDialog = new PickerDialog();

    /**
     * Raw List taken from the product's DeviceInfo2; its elements are treated as KeyFunction when
     * labels are built.
     */
    public List shortPressActions;
    public List longPressActions;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_keysetting, null, false);
        // id tracks the view currently being looked up, so the exception below names the first
        // missing one.
        int id = R.id.cl_title_bar;
        // cl_title_bar, ll_left, ll_right and tv_title are only checked for presence and are not
        // stored in the binding.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_reset;
                ImageView ivReset = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_reset);
                if (ivReset != null) {
                    id = R.id.ll_left;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_left) != null) {
                        id = R.id.ll_right;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_right) != null) {
                            id = R.id.ly_click_l;
                            LinearLayout lyClickL = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_click_l);
                            if (lyClickL != null) {
                                id = R.id.ly_click_r;
                                LinearLayout lyClickR = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_click_r);
                                if (lyClickR != null) {
                                    id = R.id.ly_double_click_l;
                                    LinearLayout lyDoubleClickL = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_double_click_l);
                                    if (lyDoubleClickL != null) {
                                        id = R.id.ly_double_click_r;
                                        LinearLayout lyDoubleClickR = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_double_click_r);
                                        if (lyDoubleClickR != null) {
                                            id = R.id.ly_longpress_l;
                                            LinearLayout lyLongpressL = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_longpress_l);
                                            if (lyLongpressL != null) {
                                                id = R.id.ly_longpress_r;
                                                LinearLayout lyLongpressR = (LinearLayout) ViewBindings.findChildViewById(view,
                                                        R.id.ly_longpress_r);
                                                if (lyLongpressR != null) {
                                                    id = R.id.ly_triple_click_l;
                                                    LinearLayout lyTripleClickL = (LinearLayout) ViewBindings.findChildViewById(view,
                                                            R.id.ly_triple_click_l);
                                                    if (lyTripleClickL != null) {
                                                        id = R.id.ly_triple_click_r;
                                                        LinearLayout lyTripleClickR = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                R.id.ly_triple_click_r);
                                                        if (lyTripleClickR != null) {
                                                            id = R.id.tv_click_l;
                                                            TextView tvClickL = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.tv_click_l);
                                                            if (tvClickL != null) {
                                                                id = R.id.tv_click_r;
                                                                TextView tvClickR = (TextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tv_click_r);
                                                                if (tvClickR != null) {
                                                                    id = R.id.tv_double_click_l;
                                                                    TextView tvDoubleClickL = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.tv_double_click_l);
                                                                    if (tvDoubleClickL != null) {
                                                                        id = R.id.tv_double_click_r;
                                                                        TextView tvDoubleClickR = (TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.tv_double_click_r);
                                                                        if (tvDoubleClickR != null) {
                                                                            id = R.id.tv_longpress_l;
                                                                            TextView tvLongpressL = (TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.tv_longpress_l);
                                                                            if (tvLongpressL != null) {
                                                                                id = R.id.tv_longpress_r;
                                                                                TextView tvLongpressR = (TextView) ViewBindings.findChildViewById(view,
                                                                                        R.id.tv_longpress_r);
                                                                                if (tvLongpressR != null) {
                                                                                    id = R.id.tv_title;
                                                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title)
                                                                                            != null) {
                                                                                        id = R.id.tv_triple_click_l;
                                                                                        TextView tvTripleClickL = (TextView) ViewBindings.findChildViewById(view,
                                                                                                R.id.tv_triple_click_l);
                                                                                        if (tvTripleClickL != null) {
                                                                                            id = R.id.tv_triple_click_r;
                                                                                            TextView tvTripleClickR = (TextView) ViewBindings.findChildViewById(view,
                                                                                                    R.id.tv_triple_click_r);
                                                                                            if (tvTripleClickR != null) {
                                                                                                // The argument order must match KeySettingBinding's
                                                                                                // constructor: back, reset, the six left/right rows
                                                                                                // grouped by press type, then the eight matching
                                                                                                // TextViews.
                                                                                                return new KeySettingBinding(
                                                                                                        (ConstraintLayout) view, ivBack,
                                                                                                        ivReset, lyClickL, lyClickR,
                                                                                                        lyDoubleClickL, lyDoubleClickR,
                                                                                                        lyLongpressL, lyLongpressR,
                                                                                                        lyTripleClickL, lyTripleClickR,
                                                                                                        tvClickL, tvClickR, tvDoubleClickL,
                                                                                                        tvDoubleClickR, tvLongpressL,
                                                                                                        tvLongpressR, tvTripleClickL,
                                                                                                        tvTripleClickR);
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
        String resourceName = view.getResources().getResourceName(id);
        // Thrown only when a lookup returned null, with the failing view's resource name attached.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        soundModeViewModel = (SoundModeViewModel) new ViewModelProvider(this).get(SoundModeViewModel.class);
        deviceViewModel = (DeviceViewModel) new ViewModelProvider(this).get(DeviceViewModel.class);
        // Connection changes reach KeySettingObserver with tag 0. The sound-mode LiveData below
        // uses tag 1, so the observer can tell the two sources apart.
        deviceViewModel.getConnectedLiveData().observe(this, new KeySettingObserver(this, DEFAULT_VALUE));
        // LiveData and device callback are created on first use
        if (soundModeViewModel.modeLiveData == null) {
            soundModeViewModel.modeLiveData = new MutableLiveData();
            // Created once per view model, inside the null check. The observer gets the number 28
            // and the view model, and is stored as modeRepository.target.
            LiveDataObserver callback = new LiveDataObserver(28, soundModeViewModel);
            soundModeViewModel.modeRepository.target = callback;
        }
        soundModeViewModel.modeLiveData.observe(this, new KeySettingObserver(this, 1));

        HashMap cache = DeviceManager.pendingDevices;
        // The available actions depend on the product type looked up from the MAC of the device
        // the shared DeviceManager currently holds.
        DeviceInfo2 deviceInfo = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        shortPressActions = deviceInfo.getShortPressActions();
        longPressActions = deviceInfo.getLongPressActions();

        // Each KeyFunction's label resource is resolved through getString and appended in order.
        // For example, three short-press functions yield labels at indexes 0, 1 and 2.
        for (KeyFunction actionType : (List<KeyFunction>) shortPressActions) {
            shortPressLabels.add(getString(actionType.getLabelRes()));
        }

        // Same conversion for long press. A device whose product lists no long-press functions
        // leaves longPressLabels empty.
        for (KeyFunction actionType : (List<KeyFunction>) longPressActions) {
            longPressLabels.add(getString(actionType.getLabelRes()));
        }
    }

    @Override
    public final void initListener() {
        // Tag 0 is back and 1 is reset. Tags 2–5 are the left click, double, triple and long-press
        // rows, and tags 6–9 the same rows on the right.
        binding.ivBack.setOnClickListener(new KeySettingClickListener(this, DEFAULT_VALUE));
        binding.ivReset.setOnClickListener(new KeySettingClickListener(this, 1));
        binding.lyClickL.setOnClickListener(new KeySettingClickListener(this, 2));
        binding.lyDoubleClickL.setOnClickListener(new KeySettingClickListener(this, 3));
        binding.lyTripleClickL.setOnClickListener(new KeySettingClickListener(this, 4));
        binding.lyLongpressL.setOnClickListener(new KeySettingClickListener(this, 5));
        binding.lyClickR.setOnClickListener(new KeySettingClickListener(this, 6));
        binding.lyDoubleClickR.setOnClickListener(new KeySettingClickListener(this, 7));
        binding.lyTripleClickR.setOnClickListener(new KeySettingClickListener(this, 8));
        binding.lyLongpressR.setOnClickListener(new KeySettingClickListener(this, 9));
    }

    @Override
    public final void initView() {
        // Applied in initView, with the status bar made transparent over this screen's own title
        // bar.
        StatusBarHelper.setTransparentStatusBar(getWindow());
    }

    @Override
    public final void onResume() {
        super.onResume();
        BleChannel channel = BleManagerHolder.bleManager;
        // Sent on every resume, not only on first creation, together with a value from
        // Checksum.checksum over the 5 bytes. The connection check also repeats each time
        // the screen returns.
        byte[] bs = {-2, 4, 0, 0, 0};
        channel.send(d_2.C(bs, Checksum.checksum(5, bs)));
        deviceViewModel.checkConnection();
    }

    /**
     * 弹出按键设置对话框
     *
     * @param view     点击的控件（用于判断当前选中项）
     * @param keyId    按键ID
     * @param position 按键操作类型
     */
    public final void showKeyPicker(View view, ChannelSelect keyId, KeyAction position) {
        // Returns at once if the dialog is already attached, so a quick second tap does not show
        // the same fragment instance twice.
        if (pickerDialog.isAdded()) return;

        // Long-press rows pick from the long-press labels; every other action uses the short-press
        // labels.
        if (position == KeyAction.LONG_PRESS) {
            if (this.longPressLabels != null) {
                pickerDialog.items = this.longPressLabels;
            }
        } else {
            if (this.shortPressLabels != null) {
                pickerDialog.items = shortPressLabels;
            }
        }
        // A new Dispatcher is built per tap with this tap's keyId and action, plus the number 6,
        // so the selection is applied to the tapped key.
        pickerDialog.listener = new Dispatcher(this, keyId, position, 6);
        // Starts at 0, which stays the preselection if the tapped view matches none of the rows
        // below.
        int index = DEFAULT_VALUE;
        // Each check compares the tapped view by identity with a binding row. On a match, index
        // becomes the position of that row's displayed text in the label list. indexOf gives -1
        // when the text matches no label.
        if (view == binding.lyClickL) {
            index = shortPressLabels.indexOf(binding.tvClickL.getText());

        }
        if (view == binding.lyDoubleClickL) {
            // For example, if the left double-click text equals the second short-press label,
            // index becomes 1.
            index = shortPressLabels.indexOf(binding.tvDoubleClickL.getText());

        }
        if (view == binding.lyTripleClickL) {
            index = shortPressLabels.indexOf(binding.tvTripleClickL.getText());

        }
        if (view == binding.lyClickR) {
            index = shortPressLabels.indexOf(binding.tvClickR.getText());

        }
        if (view == binding.lyDoubleClickR) {
            index = shortPressLabels.indexOf(binding.tvDoubleClickR.getText());

        }
        if (view == binding.lyTripleClickR) {
            index = shortPressLabels.indexOf(binding.tvTripleClickR.getText());

        }
        // The two long-press rows search longPressLabels, matching the list the dialog was given
        // above.
        if (view == binding.lyLongpressL) {
            index = longPressLabels.indexOf(binding.tvLongpressL.getText());

        }
        if (view == binding.lyLongpressR) {
            index = longPressLabels.indexOf(binding.tvLongpressR.getText());

        }
        // Whatever index ends up here, including -1, is handed to the dialog unchanged as its
        // starting selection.
        pickerDialog.defaultPosition = index;
        // tag is an inherited field, not declared in this class, and is used as the fragment tag.
        pickerDialog.show(getSupportFragmentManager(), tag);
    }


}
