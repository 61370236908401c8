/*
 * Lets the user pick the audio input source for a connected device. inflateBinding builds the view
 * binding, and initView and initListener then use it to wire six source buttons, each carrying its
 * InputSource. initData gets the view model and creates its three LiveData streams and their model
 * listeners. It then re-attaches observers for this activity and sends one five-byte command over
 * the shared BLE channel. onDestroy removes the view model's model from the BLE manager's
 * listeners, so it relies on initData having set viewModel.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

import codec.BleCodec;

import protocol.InputSource;

import app.ui.devices.SignInputBinding;

import app.device.BleChannel;
import app.device.BleManagerHolder;

import app.ota.SignInputModelImpl;

import app.ui.listeners.SignInObserver;

import app.device.viewmodel.SignInputListener;
import viewmodel.SignInputViewModel;

import androidx.viewbinding.ViewBindings;

public class SignInputSelectActivity extends BaseActivity<SignInputBinding> {

    /**
     * Set in initData; onDestroy reads viewModel.model from it, so it must be set before the
     * activity is destroyed.
     */
    public SignInputViewModel viewModel;
    /**
     * The six source buttons, in the order optical, coaxial, network, USB, RCA, XLR, matching the
     * setupButton calls in initListener.
     */
    public View[] buttons;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SignInputModelImpl model = viewModel.model;
        BleManagerHolder.bleManager.removeListener(model);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_sign_input_select, null, false);
        // missingId is set before each lookup, so the exception below names the first view that is
        // absent; for example, if btn_coaxial exists but btn_network does not, it names
        // btn_network.
        int missingId = R.id.btn_coaxial;
        AppCompatButton btnCoaxial = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_coaxial);
        if (btnCoaxial != null) {
            missingId = R.id.btn_network;
            AppCompatButton btnNetwork = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_network);
            if (btnNetwork != null) {
                missingId = R.id.btn_optical;
                AppCompatButton btnOptical = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_optical);
                if (btnOptical != null) {
                    missingId = R.id.btn_rca;
                    AppCompatButton btnRca = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_rca);
                    if (btnRca != null) {
                        missingId = R.id.btn_usb;
                        AppCompatButton btnUsb = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_usb);
                        if (btnUsb != null) {
                            missingId = R.id.btn_xlr;
                            AppCompatButton btnXlr = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btn_xlr);
                            if (btnXlr != null) {
                                missingId = R.id.cl_title_bar;
                                // The title bar, grid layout and title are only checked for
                                // presence and are not passed to the binding.
                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
                                    missingId = R.id.debug_info_scroll;
                                    ScrollView debugInfoScroll = (ScrollView) ViewBindings.findChildViewById(view, R.id.debug_info_scroll);
                                    if (debugInfoScroll != null) {
                                        missingId = R.id.grid_layout;
                                        if ((GridLayout) ViewBindings.findChildViewById(view, R.id.grid_layout) != null) {
                                            missingId = R.id.iv_back;
                                            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                                            if (ivBack != null) {
                                                missingId = R.id.tv_debug_info;
                                                TextView tvDebugInfo = (TextView) ViewBindings.findChildViewById(view, R.id.tv_debug_info);
                                                if (tvDebugInfo != null) {
                                                    missingId = R.id.tv_title;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                                        // The root view is cast to ConstraintLayout, so the
                                                        // layout's root must be one; nine child views are
                                                        // handed to the binding.
                                                        return new SignInputBinding((ConstraintLayout) view, btnCoaxial, btnNetwork,
                                                                btnOptical, btnRca, btnUsb, btnXlr, debugInfoScroll, ivBack, tvDebugInfo);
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
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // ViewModelProvider returns the same view model across configuration changes, so the null
        // checks below create each stream and its listener only once, while the observers are
        // added again for every new activity instance.
        viewModel = new ViewModelProvider(this).get(SignInputViewModel.class);

        if (viewModel.connectionState == null) {
            viewModel.connectionState = new MutableLiveData<>();
            // The listener kind and the observer mode of each stream: connection 1/1, data 2/2,
            // status 0/0 (SignInObserver: 0 the source, 1 the connected flag, other the log).
            viewModel.model.connectionListener = new SignInputListener(viewModel, 1);
        }

        // The observer is bound to this activity's lifecycle, so it is removed when the activity
        // is destroyed and does not outlive it.
        viewModel.connectionState.observe(this, new SignInObserver(this, 1));

        if (viewModel.dataState == null) {
            viewModel.dataState = new MutableLiveData<>();
            viewModel.model.dataListener = new SignInputListener(viewModel, 2);
        }

        viewModel.dataState.observe(this, new SignInObserver(this, 2));

        if (viewModel.statusState == null) {
            viewModel.statusState = new MutableLiveData<>();
            viewModel.model.signInListener = new SignInputListener(viewModel, 0);
        }

        viewModel.statusState.observe(this, new SignInObserver(this, 0));

        // 通过BLE发送指令
        BleChannel channel = BleManagerHolder.bleManager;
        // Sent once every time initData runs, that is on each creation of the activity; the same
        // array is passed as both the first and third argument, with 5 as its length.
        byte[] command = {-2, 20, 0, 0, 0};
        BleCodec.send(command, 5, command, channel);
    }

    @Override
    public final void initListener() {
        // Routes the back icon through onBackPressed so it behaves like the system back key.
        binding.ivBack.setOnClickListener(view -> {
            onBackPressed();
        });

        setupButton(binding.btnOptical, InputSource.Optical);
        setupButton(binding.btnCoaxial, InputSource.Coaxial);
        setupButton(binding.btnNetwork, InputSource.Network);
        setupButton(binding.btnUsb, InputSource.USB);
        setupButton(binding.btnRca, InputSource.RCA);
        setupButton(binding.btnXlr, InputSource.XLR);

    }

    @Override
    public final void initView() {
        // Built after the binding exists; initView must run after inflateBinding or the binding
        // fields are unset.
        this.buttons = new View[]{
                binding.btnOptical, binding.btnCoaxial, binding.btnNetwork,
                binding.btnUsb, binding.btnRca, binding.btnXlr
        };
        // append keeps any text already in the view and adds the line after it.
        binding.tvDebugInfo.append("BLE data... \n");
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Each button gets its own listener holding this activity, the mode 1 and that button's
     * source, so a tap carries the source without looking it up.
     */
    public final void setupButton(AppCompatButton button, InputSource source) {
        button.setOnClickListener(new com.youth.banner.adapter.a_2(this, 1, source));
    }
}
