/*
 * Clickable span for the two link phrases in PrivacyDialog's consent text. Action 0 opens the
 * privacy policy page, and any other action opens the user agreement page; each page is opened in
 * WebActivity with a title extra and a url extra. Drawing keeps ClickableSpan's default styling
 * but removes the underline.
 */
package app.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.WebActivity;

import bluetooth2.LocaleUtil;

import java.util.Locale;

public final class PolicyLinkSpan extends ClickableSpan {
    public final int action;
    public final PrivacyDialog owner;

    public PolicyLinkSpan(PrivacyDialog privacyDialog, int i1) {
        this.action = i1;
        this.owner = privacyDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialog privacyDialog = this.owner;
        switch (this.action) {
            case 0: {
                Locale locale = LocaleUtil.getLocale();
                // Only the language is compared, so any English locale such as en-GB gets the
                // English page and every other language gets the other page.
                boolean en = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
                String url;
                if (en) {
                    url = "https://tools.vendor.example/smartapp/privacy_en.html";
                } else {
                    url = "https://tools.vendor.example/smartapp/privacy.html";
                }
                String title = com.bumptech.glide.e_2.a.getString(R.string.privacy_policy_title);
                // The activity is started from the owning fragment, so the dialog must still be
                // attached for requireActivity() to succeed.
                Intent intent = new Intent(privacyDialog.requireActivity(), WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                privacyDialog.startActivity(intent);
                return;
            }
            // Every action other than 0 lands here and opens the user agreement the same way.
            default: {
                Locale locale2 = LocaleUtil.getLocale();
                boolean en2 = Locale.ENGLISH.getLanguage().equals(locale2.getLanguage());
                String url2;
                if (en2) {
                    url2 = "https://tools.vendor.example/useragreement/ua_en.html";
                } else {
                    url2 = "https://tools.vendor.example/useragreement/ua.html";
                }
                String title2 = com.bumptech.glide.e_2.a.getString(R.string.user_agreement_title);
                Intent intent2 = new Intent(privacyDialog.requireActivity(), WebActivity.class);
                intent2.putExtra("title", title2);
                intent2.putExtra("url", url2);
                privacyDialog.startActivity(intent2);
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint1) {
        switch (this.action) {
            case 0:
                // super sets the link colour and the underline, and the underline is then turned
                // off; both branches do the same.
                super.updateDrawState(textPaint1);
                textPaint1.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint1);
                textPaint1.setUnderlineText(false);
                return;
        }
    }
}
