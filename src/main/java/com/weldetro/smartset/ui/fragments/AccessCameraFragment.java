/*
 * Shows a screen that asks for camera permission and reports the outcome to the hosting activity
 * through CameraPermissionsListener. The listener is taken from the context in onAttach, so it is
 * in place before any click. A stored asked-before flag from PermissionDataSource is combined with
 * shouldShowRequestPermissionRationale to tell a first request apart from a permanent denial. The
 * button label and the click handler use that same test to send the user either to the system
 * permission prompt or to the app's settings page. If the permission is already held, a click
 * reports a grant at once.
 */
package com.weldetro.smartset.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.activities.SettingsJBLAudioProfilesActivity;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.PermissionUtils;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class AccessCameraFragment extends Fragment{

    private CameraPermissionsListener mCameraPermissionsListener;
    /**
     * Koin resolves the data source on the first getValue call, not when the fragment is
     * constructed.
     */
    private final Lazy<PermissionDataSource> permissionDataSource = KoinJavaComponent.inject(PermissionDataSource.class);

    @BindView(R.id.allow_access_txt)
    TextView allowAccessText;


    public static AccessCameraFragment newInstance() {
        return new AccessCameraFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setting the listener on attach means the permission callbacks find it non-null while the
        // fragment is attached.
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_access_camera, container, false);
        ButterKnife.bind(this, rootView);
        // A screen event is logged each time the view is created, including after a return from
        // settings that recreates it.
        AnaliticsUtils.addEventsToAnalitics(CardoConnectApplication.getInstance().getFirebaseAnalytics(), getActivity(), R.string.jbl_permissions_screen);

        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after a permanent denial, so the label points to settings only when it is false and this
        // screen has asked before.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && permissionDataSource.getValue().askedBefore(PermissionType.CAMERA)) {
            allowAccessText.setText(R.string.contactListAccessOpenSettings);
        } else {
            allowAccessText.setText(R.string.commonActionsAllowAccess);
        }
        return rootView;
    }

    @OnClick(R.id.allow_access_btn)
    protected void onAllowAccessBtnClick() {
        if (!PermissionUtils.checkCameraPermission(getActivity())) {
            // permission permanently denied: only the app settings screen can grant it
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && permissionDataSource.getValue().askedBefore(PermissionType.CAMERA)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the settings action at this app's own details page.
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(intent);
            } else {
                // The flag is saved before the request is made. Example: first click, rationale
                // false and flag false, so the prompt is shown; if the user then denies
                // permanently, rationale stays false with the flag now true, so the next click
                // opens settings; after an ordinary denial rationale is true and the prompt is
                // shown again.
                permissionDataSource.getValue().setAskedBefore(PermissionType.CAMERA);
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
            }
        } else {
            mCameraPermissionsListener.onGrantedPermission();
        }
    }

    /**
     * Any host other than SettingsJBLAudioProfilesActivity fails the cast, and the failure is
     * rethrown as a ClassCastException whose message names the host.
     */
    public void setupListeners() {
        try {
            mCameraPermissionsListener = (SettingsJBLAudioProfilesActivity) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            throw new ClassCastException(getContext().toString() + " must implement CameraPermissionsListener");
        }
    }

}
