/*
 * Shows the LE Audio settings screen with a normal-mode and an LE-mode radio button. It inflates
 * the layout and checks the required views, stores two mode labels, and wires the back button and
 * the two radio buttons to click listeners. The back button and the LE option share one listener
 * class told apart by tag; the normal option uses a separate navigation listener.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import databinding.ActivityLeaudioBinding;

import app.dialog.PickerDialog;

import java.util.List;

import app.ui.listeners.LeAudioClickListener;
import app.ui.listeners.NavigationClickListener;

import statusbar.StatusBarHelper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class LeAudioActivity extends BaseActivity<ActivityLeaudioBinding> {
    public static final int DEFAULT_VALUE = 0;
    public final PickerDialog pickerDialog = new PickerDialog();
    public List modes;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_leaudio, null, false);
        // id follows each lookup so the exception reports the first missing view; cl_title_bar and
        // tv_title are only checked, not kept.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.rd_le;
                RadioButton rdLe = (RadioButton) ViewBindings.findChildViewById(view, R.id.rd_le);
                if (rdLe != null) {
                    id = R.id.rd_normal;
                    RadioButton rdNormal = (RadioButton) ViewBindings.findChildViewById(view, R.id.rd_normal);
                    if (rdNormal != null) {
                        id = R.id.tv_title;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                            // The root must be a ConstraintLayout for this cast; the binding holds
                            // the back button and both radio buttons.
                            return new ActivityLeaudioBinding((ConstraintLayout) view, ivBack, rdLe, rdNormal);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // List.of gives an unmodifiable list in fixed order, so index 0 is the bis label and index
        // 1 the cis label.
        modes = List.of(getString(R.string.bis), getString(R.string.cis));
    }

    @Override
    public final void initListener() {
        // Tag 0 is back and tag 1 is the LE option.
        binding.ivBack.setOnClickListener(new LeAudioClickListener(this, DEFAULT_VALUE));
        // The normal option gets only the number 1 and no reference to this activity.
        binding.rdNormal.setOnClickListener(new NavigationClickListener(1));
        binding.rdLe.setOnClickListener(new LeAudioClickListener(this, 1));
    }

    @Override
    public final void initView() {
        // The only view setup: the status bar is made transparent.
        StatusBarHelper.setTransparentStatusBar(getWindow());
    }

}
