/*
 * Builds the consent dialog: a text whose two link phrases open the policy pages, plus agree and
 * disagree buttons wired to PrivacyClickListener. onCreateDialog looks up the four required views,
 * finds each phrase inside the tip string with indexOf, and lays a PolicyLinkSpan and a colour
 * span over it. onStart then turns the window into a full-width sheet at the bottom with a
 * transparent background. Both buttons act on presenter's target, so presenter must be ready
 * before a button is tapped.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

import androidx.viewbinding.ViewBindings;
import app.ui.listeners.ParserCallbackAdapter;

/**
 * Consent prompt shown at startup. presenter must wrap a SplashActivity; a dialog created without
 * one wraps its own activity.
 */
public class PrivacyDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Read by PrivacyClickListener on each button tap.
     */
    public ParserCallbackAdapter presenter;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // A dialog restored after the activity is recreated (a rotation) comes back without its presenter.
        if (presenter == null) {
            presenter = new ParserCallbackAdapter(2, requireActivity());
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_privacy, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.textView4;
        // textView4 is only checked for presence.
        if ((TextView) ViewBindings.findChildViewById(view, R.id.textView4) != null) {
            missingId = R.id.textView5;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.textView5);
            if (textView5 != null) {
                missingId = R.id.tv_agree;
                TextView tvAgree = (TextView) ViewBindings.findChildViewById(view, R.id.tv_agree);
                if (tvAgree != null) {
                    missingId = R.id.tv_disagree;
                    TextView tvDisagree = (TextView) ViewBindings.findChildViewById(view, R.id.tv_disagree);
                    if (tvDisagree != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        tvAgree.setOnClickListener(new PrivacyClickListener(this, 0));
                        tvDisagree.setOnClickListener(new PrivacyClickListener(this, 1));
                        alert.setView(root);
                        String privacy = com.bumptech.glide.e_2.a.getString(R.string.privacy_policy);
                        String licenseProtocol = com.bumptech.glide.e_2.a.getString(R.string.user_agreement);
                        String text = com.bumptech.glide.e_2.a.getString(R.string.login_agree_tip);
                        // Each phrase must occur in the tip text; otherwise indexOf returns -1,
                        // the range starts at -1, and setSpan throws IndexOutOfBoundsException.
                        // Only the first occurrence of each phrase is linked.
                        int length1 = privacy.length();
                        int index1 = text.indexOf(privacy);
                        int privacyStart = index1;
                        int privacyEnd = index1 + length1;
                        int length2 = licenseProtocol.length();
                        int index2 = text.indexOf(licenseProtocol);
                        int licenseStart = index2;
                        int licenseEnd = index2 + length2;


                        // Worked case: if the privacy phrase has 14 characters and starts at index
                        // 15, both of its spans cover 15 up to 29, end exclusive. Flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new PolicyLinkSpan(this, 0), privacyStart, privacyEnd, 33);
                        spannableString.setSpan(new PolicyLinkSpan(this, 1), licenseStart,
                                licenseEnd, 33);
                        // The colour span covers the same range as the clickable span, tinting the
                        // phrase with second_color.
                        spannableString.setSpan(
                                new ForegroundColorSpan(com.bumptech.glide.e_2.a.getColor(R.color.second_color)),
                                privacyStart, privacyEnd, 33);
                        spannableString.setSpan(
                                new ForegroundColorSpan(com.bumptech.glide.e_2.a.getColor(R.color.second_color)),
                                licenseStart, licenseEnd, 33);
                        // LinkMovementMethod lets taps on the ClickableSpans reach
                        // PolicyLinkSpan.onClick; without it the text is shown but does not react
                        // to taps.
                        textView5.setMovementMethod(LinkMovementMethod.getInstance());
                        textView5.setText(spannableString);
                        Dialog dialog = alert.create();
                        // A tap outside does not close the consent prompt.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setDimAmount(0.4f);
                        return dialog;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Applied after super.onStart(), which shows the dialog: transparent background, anchored
        // at the bottom, full width and content height.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
