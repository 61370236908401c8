/*
 * Click handler for the settings screen. The action fixed at construction picks going back,
 * showing the language picker, or opening the user agreement or privacy page in WebActivity. The
 * language picker and both pages decide by whether the current app locale's language is English.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.MoreSettingActivity;
import com.ixvonia.audio.ui.WebActivity;

import java.util.List;
import java.util.Locale;

import app.dialog.PickerDialog;
import observer.LiveDataObserver;
import bluetooth2.LocaleUtil;

public final class MoreSettingClickListener implements View.OnClickListener {

    /**
     * 0 goes back, 1 shows the language picker, 2 opens the user agreement, and any other value
     * opens the privacy policy.
     */
    public final int action;
    public final MoreSettingActivity activity;

    public MoreSettingClickListener(final MoreSettingActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                goBack(activity);
                return;
            case 1:
                showLanguageDialog(activity);
                return;
            case 2:
                openUserAgreement(activity);
                return;
            default:
                openPrivacyPolicy(activity);
        }
    }

    private static void goBack(final MoreSettingActivity activity) {
        int REQUEST_CODE = MoreSettingActivity.DEFAULT_CODE;
        activity.onBackPressed();
    }

    /**
     * Shows the picker only if it is not already added and activity.resumed is set, so a second
     * tap does not add the fragment twice.
     */
    private static void showLanguageDialog(final MoreSettingActivity activity) {
        final PickerDialog dialog = activity.languageTracker;
        if (!dialog.isAdded()) {
            if (activity.resumed) {
                final Locale currentLocale = LocaleUtil.getLocale();

                final String selected = currentLocale.getLanguage();
                final java.util.Locale systemLocale = java.util.Locale.ENGLISH;
                final String systemLanguage = systemLocale.getLanguage();
                // English preselects row 1 and any other language row 0.
                final boolean matched = selected.equals(systemLanguage);
                if (matched) {
                    dialog.defaultPosition = 1;
                } else {
                    dialog.defaultPosition = 0;
                }

                final List languages = activity.languages;
                // A null list leaves whatever items the dialog already holds.
                if (languages != null) {
                    dialog.items = languages;
                }
                dialog.listener = new LiveDataObserver(18, activity);
                final String tag = activity.tag;
                dialog.show(activity.getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * English ("en") picks the English page and every other language the default page. The title
     * and url extras match what the manual viewer passes to WebActivity.
     */
    private static void openUserAgreement(final MoreSettingActivity activity) {
        int REQUEST_CODE = MoreSettingActivity.DEFAULT_CODE;
        final Locale currentLocale = LocaleUtil.getLocale();
        final String language = currentLocale.getLanguage();
        final java.util.Locale systemLocale = java.util.Locale.ENGLISH;
        final String systemLanguage = systemLocale.getLanguage();
        final boolean matched = systemLanguage.equals(language);
        String url;
        if (matched) {
            url = "https://tools.vendor.example/useragreement/ua_en.html";
        } else {
            url = "https://tools.vendor.example/useragreement/ua.html";
        }
        final String title = activity.getString(R.string.user_agreement_title);
        final Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Chooses the page by the same English test as the user agreement.
     */
    private static void openPrivacyPolicy(final MoreSettingActivity activity) {
        int REQUEST_CODE = MoreSettingActivity.DEFAULT_CODE;
        final Locale currentLocale = LocaleUtil.getLocale();
        final String language = currentLocale.getLanguage();
        final java.util.Locale systemLocale = java.util.Locale.ENGLISH;
        final String systemLanguage = systemLocale.getLanguage();
        final boolean matched = systemLanguage.equals(language);
        String url;
        if (matched) {
            url = "https://tools.vendor.example/smartapp/privacy_en.html";
        } else {
            url = "https://tools.vendor.example/smartapp/privacy.html";
        }
        final String title = activity.getString(R.string.privacy_policy_title);
        final Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
