/*
 * Shows a screen with a scan-code button and a shop link. Tapping scan goes through the camera
 * permission request and forwards the grant or the denial to the host activity; onAttach binds
 * that host by casting the context to SettingsAudioProfilesActivityOld. The shop text becomes one
 * clickable span that opens a link in a custom tab and is drawn underlined in the app's
 * reddish-orange color.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.FragmentJblNotActivatedProfilesBinding;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.mvp.settings.audio_profiles.SettingsAudioProfilesActivityOld;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;

public class JBLActivationProfilesFragment extends Fragment {

    private FragmentJblNotActivatedProfilesBinding binding;
    private CameraPermissionsListener mCameraPermissionsListener;

    public static JBLActivationProfilesFragment newInstance() {
        return new JBLActivationProfilesFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJblNotActivatedProfilesBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        AnalyticsUtils.addEvent("JBL Activation Screen");

        setJblKitShopTextLinked();
        initClickListeners();

        return root;
    }

    private void initClickListeners() {
        // There is no rationale or settings branch here: the permission helper is called directly
        // on every tap, and its result is passed to the host unchanged.
        binding.scanCodeBtn.setOnClickListener(v -> FragmentExtensionsKt.askPermission(this, PermissionType.CAMERA, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mCameraPermissionsListener.onGrantedPermission();
            }

            @Override
            public void onDenied(String permission) {
                mCameraPermissionsListener.onDeniedPermission();
            }
        }));
    }

    public void setupListeners() {
        try {
            // The context is cast to the concrete activity type. A host of any other type makes
            // onAttach throw a ClassCastException whose message names the context.
            mCameraPermissionsListener = (SettingsAudioProfilesActivityOld) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            throw new ClassCastException(getContext().toString() + " must implement CameraPermissionsListener");
        }
    }

    private void setJblKitShopTextLinked() {
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // getContext and the string R.string.jbl_kit_link are read when the link is
                // tapped, not when the span is built.
                ChromeCustomTabsUtils.openURL(getContext(), getString(R.string.jbl_kit_link));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // The span can be redrawn after the fragment has detached, when getContext returns
                // null. In that case the color set by super is kept and only the underline is
                // applied.
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.deprecated_reddish_orange));
                }
            }
        };
        makeLinkableTextView(binding.jblLinkToShop, linkSpan);
    }

    private void makeLinkableTextView(TextView tv, ClickableSpan clickableSpan) {
        // The span covers the whole current text, from 0 to its length, so the entire view acts as
        // one link. An empty text gives a zero-length span with nothing to tap.
        SpannableString spannableString = new SpannableString(tv.getText());
        spannableString.setSpan(clickableSpan, 0, tv.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colored flash the view would otherwise draw behind the
        // link when it is pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches to the ClickableSpan; without it, onClick is never
        // called.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
