/*
 * Shows items in a two-column grid inside a bottom sheet with a cancel button. The adapter is a
 * field created with the fragment, so it outlives each built dialog. onCreateDialog checks four
 * required children, attaches the adapter to rv_music_list, and fills it from items. Callers set
 * items before show(); show() refreshes the adapter each time, and onStart makes the window full
 * width at the bottom with no decor padding.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonia.audio.R;

import app.adapter.ItemCallback;
import app.adapter.MixedItemAdapter;
import androidx.viewbinding.ViewBindings;
import observer.LiveDataObserver;

import java.util.List;

public class WhiteNoiseDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Created once per fragment instance and reused by every dialog built from it; its extra field
     * is set in onCreateDialog.
     */
    public final MixedItemAdapter adapter = new MixedItemAdapter(new ItemCallback(3), 1);

    /**
     * Read when the dialog is built; null or empty skips submitList, so the adapter keeps whatever
     * list it held before.
     */
    public List items;
    public LiveDataObserver pickListener;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());

        // binding
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_white_noise, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.constraintLayout3;
        // constraintLayout3 and gl_cate are only checked for presence.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3) != null) {
            missingId = R.id.gl_cate;
            if ((GridLayout) ViewBindings.findChildViewById(view, R.id.gl_cate) != null) {
                missingId = R.id.rv_music_list;
                RecyclerView rvMusicList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_music_list);
                if (rvMusicList != null) {
                    missingId = R.id.tv_cancel;
                    TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                    if (tvCancel != null) {
                        ConstraintLayout root = (ConstraintLayout) view;

                        // init view
                        requireContext();
                        // requireContext() throws IllegalStateException when the fragment has no
                        // context; the grid has two columns.
                        rvMusicList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                        rvMusicList.setAdapter(this.adapter);

                        // With null or empty items, no items are added and the item listener
                        // is not attached; cancel closes the dialog either way.
                        if (this.items != null && !this.items.isEmpty()) {
                            for (int i = 0; i < this.items.size(); i++) {
                                this.adapter.submitList(this.items);
                            }

                            this.adapter.extra = new LiveDataObserver(22, this);
                        }
                        tvCancel.setOnClickListener(new com.google.android.material.datepicker.r_2(10, this));

                        alert.setView(root);
                        Dialog dialog = alert.create();
                        // A tap outside cancels the dialog.
                        dialog.setCanceledOnTouchOutside(true);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.setDimAmount(0.4f);
                        }
                        return dialog;
                    }
                }
            }
        }
        // Reached when a lookup fails: with rv_music_list absent, the message names that resource.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
        // super.show() commits the fragment transaction, and the adapter field is then refreshed
        // on every call to show().
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a full-width
            // sheet at the screen bottom; the transparent background was set in onCreateDialog.
            WindowManager.LayoutParams wp = window.getAttributes();
            wp.gravity = Gravity.BOTTOM;
            wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Clearing the decor view's padding lets the content reach the screen edges at full
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(wp);
        }
    }
}
