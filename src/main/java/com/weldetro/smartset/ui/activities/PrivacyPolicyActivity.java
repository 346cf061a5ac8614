/*
 * Shows the privacy policy acceptance screen until the user accepts, then hands off to
 * HomeActivity. onCreate first checks the stored acceptance flag and, if it is set, goes straight
 * to HomeActivity and finishes. Otherwise it inflates the layout, binds views, picks the night
 * mode and turns the policy phrase inside the description into a clickable link. Accepting stores
 * the flag through SharedPreferenceUtils, so later launches take the skip path.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.Locale;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.privacy_policy_text)
    TextView privacyPolicyText;
    public static final String PRIVACY_POLICY_ACCEPTING_PREF = "privacy_policy_accepting_pref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here removes this screen from the back stack, so pressing back in HomeActivity
        // does not return to the policy.
        if(SharedPreferenceUtils.isPrivacyPolicyAccepted(this)){
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_privacy_policy);
            ButterKnife.bind(this);
            setActivityDayNightMode();
            setPrivacyPolicyTextLinked();
        }
    }

    /**
     * With no location permission and a stored state of -1, the mode is forced to day; in every
     * other case the stored value goes straight to setDefaultNightMode, which applies app-wide.
     */
    private void setActivityDayNightMode() {
        if(!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(SharedPreferenceUtils.getLastDayNightState(this));
        }
    }

    private void setPrivacyPolicyTextLinked() {
        // The formatted description embeds the policy phrase, and makeLinkableTextView later
        // searches for that same string, so both must come from the same resource.
        privacyPolicyText.setText(String.format(Locale.getDefault(),getString(R.string.homeGdprDescriptionFormat),getString(R.string.homeGdprPrivacyPolicy)));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChromeCustomTabsUtils.openURL(PrivacyPolicyActivity.this, getString(R.string.privacy_policy_web));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // use this method to change ds values (e.g. color, typeFace, size) to change appearance of the link
                super.updateDrawState(ds);
                // Drops the default link underline and colours the link cerulean.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.cerulean));
            }
        };

        makeLinkableTextView(privacyPolicyText, getString(R.string.homeGdprPrivacyPolicy), clickableSpan);
    }

    /**
     * Wraps the view's current text in a SpannableString and attaches the span over the first
     * occurrence of expression; for text "Read our Privacy Policy" and expression "Privacy
     * Policy", indexOf gives 9 and the span covers 9 to 23.
     */
    public void makeLinkableTextView(TextView textView, String expression, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        int indexOfExpression = textView.getText().toString().indexOf(expression);

        spannableString.setSpan(clickableSpan, indexOfExpression, indexOfExpression + expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is transparent, so tapping the link shows no highlight box;
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }



    @OnClick(R.id.accepting_btn)
    protected void onPrivicyPoliceAcceptBtnClick(){
        // Stores acceptance before leaving, so the next onCreate sees it and jumps straight to
        // HomeActivity.
        SharedPreferenceUtils.setPrivacyPolicyAccessing(PrivacyPolicyActivity.this, true);
        startActivity(new Intent(PrivacyPolicyActivity.this, HomeActivity.class));
        finish();
    }
}
