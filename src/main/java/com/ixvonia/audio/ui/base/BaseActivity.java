package com.ixvonia.audio.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of every screen. onCreate inflates the binding the screen creates in inflateBinding, sets
 * its root as the content view and then runs the set-up hooks in order: initView (window and
 * views), initData (view models and observers), initListener (click handlers).
 */
public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity {

    /** The screen's view binding, set in onCreate before any hook runs. */
    public B binding;

    /** Log and fragment tag: the screen's simple class name. */
    public final String tag = getClass().getSimpleName();

    /**
     * True between onResume and onPause. Dialogs are shown only while it is set, since a fragment
     * transaction after onSaveInstanceState would throw.
     */
    public boolean resumed;

    /** Inflates the screen's layout and returns its binding. */
    protected abstract ViewBinding inflateBinding();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (B) inflateBinding();
        setContentView(binding.getRoot());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
