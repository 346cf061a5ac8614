/*
 * Shows the screen that prompts the user to activate JBL audio profiles by scanning a code.
 * Tapping the scan button makes sure camera permission is held and reports the result to the
 * hosting activity through CameraPermissionsListener. Creating the view logs the screen to
 * Firebase and App Center.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.activities.SettingsJBLAudioProfilesActivity;
import com.weldetro.smartset.utils.PermissionUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.analytics.Analytics;

public class JBLActivationProfilesFragment extends Fragment {

    private CameraPermissionsListener mCameraPermissionsListener;

    public static JBLActivationProfilesFragment newInstance() {
        return new JBLActivationProfilesFragment();
    }

    /**
     * The host listener is resolved here, so a host that is not SettingsJBLAudioProfilesActivity
     * fails at attach time rather than on the first tap.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jbl_not_activated_profiles, container, false);
        // ButterKnife binding connects the scan button's click to onScanButtonClick.
        ButterKnife.bind(this, view);
        addEventsToAnalitics(CardoConnectApplication.getInstance().getFirebaseAnalytics());
        return view;
    }


    /**
     * If permission is already granted, the listener hears onGrantedPermission at once; otherwise
     * the result of the request is forwarded, granted or denied.
     */
    @OnClick(R.id.scan_code_btn)
    protected void onScanButtonClick() {
        if (!PermissionUtils.checkCameraPermission(getActivity())) {
            PermissionUtils.askCameraPermission(getActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    mCameraPermissionsListener.onGrantedPermission();
                }

                @Override
                public void onDenied(String permission) {
                    mCameraPermissionsListener.onDeniedPermission();
                }
            });
        } else {
            mCameraPermissionsListener.onGrantedPermission();
        }
    }


    /**
     * A ClassCastException or NullPointerException from the cast is rethrown as a
     * ClassCastException naming the context.
     */
    public void setupListeners() {
        try {
            mCameraPermissionsListener = (SettingsJBLAudioProfilesActivity) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            throw new ClassCastException(getContext().toString() + " must implement CameraPermissionsListener");
        }
    }


    /**
     * Does nothing when no activity is attached; the same string resource names both the Firebase
     * screen and the App Center event.
     */
    private void addEventsToAnalitics(FirebaseAnalytics firebaseAnalytics){
        if (getActivity() != null) {
            firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getString(R.string.jbl_activation_screen), null);
            Analytics.trackEvent(getActivity().getString(R.string.jbl_activation_screen));
        }
    }
}
