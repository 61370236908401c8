/*
 * Settings screen with back, white-noise and find rows for the current device. initData gets an
 * activity-scoped DeviceViewModel and observes its connected live data; onResume calls
 * checkConnection again each time the screen returns to the front. Each clickable row gets a
 * DeviceSettingClickListener with its own index, from 0 to 2.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import databinding.DeviceSettingBinding;

import app.dialog.CommonDialog;

import app.ui.listeners.DeviceSettingClickListener;

import observer.LiveDataObserver;

import statusbar.StatusBarHelper;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.device.viewmodel.DeviceViewModel;

import androidx.viewbinding.ViewBindings;

public class DeviceSettingActivity extends BaseActivity<DeviceSettingBinding> {
    public static final int REQUEST_CODE = 0;
    public DeviceViewModel viewModel;
    public final CommonDialog tipDialog = new CommonDialog();

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so connection state is checked again after
        // returning from another screen.
        viewModel.checkConnection();
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Six children are required, but only iv_back, ly_find and ly_whitenoise go into the
        // binding; tv_language, tv_parseitem and tv_title are checked for presence only. id tracks
        // the last lookup, so the exception names the first missing view.
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_devicesetting, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, id) != null) {
            id = R.id.iv_back;
            ImageView viewById = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (viewById != null) {
                id = R.id.ly_find;
                LinearLayout lyFind = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                if (lyFind != null) {
                    id = R.id.ly_whitenoise;
                    LinearLayout lyWhitenoise = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                    if (lyWhitenoise != null) {
                        id = R.id.tv_language;
                        TextView tvLanguage = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (tvLanguage != null) {
                            id = R.id.tv_parseitem;
                            TextView tvParseitem = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (tvParseitem != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (tvTitle != null) {
                                    return new DeviceSettingBinding((ConstraintLayout) inflate, viewById, lyFind, lyWhitenoise);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        ViewModelProvider holder = new ViewModelProvider(this);
        // Scoped to this activity, so the view model survives recreation and observing again does
        // not create a second one.
        viewModel = (DeviceViewModel) holder.get(DeviceViewModel.class);
        viewModel.getConnectedLiveData().observe(this, new LiveDataObserver(13, this));
    }

    @Override
    public final void initListener() {
        ((DeviceSettingBinding) this.binding).ivBack.setOnClickListener(new DeviceSettingClickListener(this, 0));
        ((DeviceSettingBinding) this.binding).lyWhitenoise.setOnClickListener(new DeviceSettingClickListener(this, 1));
        ((DeviceSettingBinding) this.binding).lyFind.setOnClickListener(new DeviceSettingClickListener(this, 2));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
    }
}
