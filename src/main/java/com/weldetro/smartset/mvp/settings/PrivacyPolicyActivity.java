/*
 * Gates first launch on acceptance of the privacy policy and the terms and conditions. On creation
 * it requests Bluetooth permission. It then either forwards straight to HomeActivity, when
 * acceptance is already stored or the vendor does not support terms, or shows a sentence with two
 * tappable phrases and an accept button. Tapping a phrase opens the policy URL, or the terms URL
 * with the device language filled in, through ChromeCustomTabsUtils. Accepting stores the flag and
 * moves on to HomeActivity.
 */
package com.weldetro.smartset.mvp.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseViewActivity;
import com.weldetro.smartset.databinding.ActivityPrivacyPolicyBinding;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.mvp.home.HomeActivity;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.VendorsTypesUtils;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.Locale;

import kotlin.Unit;

public class PrivacyPolicyActivity extends BaseViewActivity {
    public static final String PRIVACY_POLICY_ACCEPTING_KEY = "privacy_policy_acceptance_key";

    private ActivityPrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentExtensionsKt.includeForAutomationTests(this, this::checkSaveOTAOverloads);
        FragmentExtensionsKt.askPermission(this, PermissionType.BLUETOOTH);

        // Skipping the screen leaves binding null, so nothing that touches the layout may run in
        // this branch. The clear-top and single-top flags reuse a HomeActivity already in the task
        // instead of stacking a new one.
        if (SharedPreferenceUtils.isPrivacyPolicyAccepted(this) || !VendorsTypesUtils.INSTANCE.isSupportTermsAndCondition()) {
            Intent intent = getNextScreenIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setPrivacyPolicyTextLinked();
            initClickListeners();
        }
    }

    private Unit checkSaveOTAOverloads() {
        return Unit.INSTANCE;
    }

    @Override
    protected boolean isDeviceRequired() {
        return false;
    }

    private void setPrivacyPolicyTextLinked() {
        // Builds the sentence from a format string with the policy and terms labels as its two
        // arguments. The same label strings are then searched for in the result to place the
        // spans.
        binding.privacyPolicyText.setText(String.format(
                Locale.getDefault(),
                getString(R.string.homeGdprDescriptionFormat),
                getString(R.string.signUpSecondStepPrivacyPolicy),
                getString(R.string.ppfMiscTermsAndConditions)
        ));

        makeLinkableTextView(
                binding.privacyPolicyText,
                getString(R.string.signUpSecondStepPrivacyPolicy),
                new URLClickableSpan(false)
        );

        // This second call wraps text that already carries the first span, and SpannableString
        // keeps the spans of a Spanned source, so both links survive.
        makeLinkableTextView(
                binding.privacyPolicyText,
                getString(R.string.ppfMiscTermsAndConditions),
                new URLClickableSpan(true)
        );
    }

    /**
     * Marks only the first occurrence of link in the TextView's current text with span, so link
     * must appear in that text. LinkMovementMethod makes the span respond to taps, and the
     * transparent highlight hides the press color.
     */
    public static void makeLinkableTextView(TextView tv, String link, ClickableSpan span) {
        final SpannableString s = new SpannableString(tv.getText());
        final int startIndexOfLink = tv.getText().toString().indexOf(link);

        s.setSpan(
                span,
                startIndexOfLink,
                startIndexOfLink + link.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(s, TextView.BufferType.SPANNABLE);
    }

    private void initClickListeners() {
        // Accepting persists the flag checked in onCreate, so later launches go straight to
        // HomeActivity.
        binding.acceptingBtn.setOnClickListener(v -> {
            SharedPreferenceUtils.setPrivacyPolicyAccessing(this, true);
            startActivity(getNextScreenIntent());
            finish();
        });
    }

    /**
     * Styles one phrase of the consent text and opens its page: isTermsLink true opens the terms
     * URL, false the privacy policy URL.
     */
    private class URLClickableSpan extends ClickableSpan {
        private final boolean isTermsLink;

        URLClickableSpan(boolean isTermsLink) {
            super();
            this.isTermsLink = isTermsLink;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline. The color comes from ContextKt.getAttrColor with
            // the primary_color theme attribute and blue_600.
            ds.setUnderlineText(false);

            ds.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            ds.setColor(ContextKt.getAttrColor(
                    PrivacyPolicyActivity.this,
                    R.attr.primary_color,
                    R.color.blue_600
            ));
        }

        @Override
        public void onClick(@NonNull View view) {
            if (isTermsLink) {
                openTermsAndConditionUrl(PrivacyPolicyActivity.this);
                return;
            }

            ChromeCustomTabsUtils.openURL(PrivacyPolicyActivity.this, getString(R.string.privacy_policy_web));
        }
    }

    private Intent getNextScreenIntent() {
        return new Intent(this, HomeActivity.class);
    }

    public static void openTermsAndConditionUrl(Context context) {
        ChromeCustomTabsUtils.openURL(
                context,
                replaceLanguageKeyForUrl(
                        context.getString(R.string.terms_and_conditions_web),
                        Locale.getDefault().getLanguage()
                )
        );
    }

    /**
     * Substitutes every {language} placeholder with the given code. For example,
     * x/{language}/terms with en gives x/en/terms, and a URL without the placeholder is returned
     * unchanged.
     */
    private static String replaceLanguageKeyForUrl(String url, String language) {
        return (url.contains("{language}")) ? url.replace("{language}", language) : url;
    }
}
