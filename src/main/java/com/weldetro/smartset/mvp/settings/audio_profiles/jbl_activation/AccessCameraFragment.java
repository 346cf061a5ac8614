/*
 * Shows a camera-permission screen and reports the outcome to the host activity through
 * CameraPermissionsListener. onAttach binds that listener by casting the context, so the host has
 * to be a SettingsAudioProfilesActivityOld. The allow-access button takes one of three paths: it
 * reports a grant that already exists, or it shows the system request and records in
 * PermissionDataSource that the permission was asked, or it opens the app's system settings page.
 * That recorded flag, together with the rationale check, also picks the button label in
 * onCreateView. onResume reports a grant made while the screen was away, for example in settings.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.FragmentAccessCameraBinding;
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.mvp.settings.audio_profiles.SettingsAudioProfilesActivityOld;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class AccessCameraFragment extends Fragment {

    private FragmentAccessCameraBinding binding;
    private CameraPermissionsListener mCameraPermissionsListener;
    /**
     * Koin resolves this on the first getValue call. It holds whether the camera permission has
     * already been requested from this screen.
     */
    private final Lazy<PermissionDataSource> permissionDataSource = KoinJavaComponent.inject(PermissionDataSource.class);

    public static AccessCameraFragment newInstance() {
        return new AccessCameraFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onResume, so the listener those methods call is
        // already set.
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccessCameraBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        AnalyticsUtils.addEvent("JBL Permissions Screen");

        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user chose not to be asked again, so the button is labelled for opening settings
        // only when it is false and this screen has asked before.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && permissionDataSource.getValue().askedBefore(PermissionType.CAMERA)) {
            binding.allowAccessTxt.setText(R.string.contactListAccessOpenSettings);
        } else {
            binding.allowAccessTxt.setText(R.string.commonActionsAllowAccess);
        }

        initClickListeners();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from the system settings page: if the user granted the camera there, the
        // host is told without another tap.
        if (FragmentExtensionsKt.hasPermission(this, PermissionType.CAMERA)) {
            mCameraPermissionsListener.onGrantedPermission();
        }
    }

    private void initClickListeners() {
        binding.allowAccessBtn.setOnClickListener(v -> {
            if (FragmentExtensionsKt.hasPermission(this, PermissionType.CAMERA)) {
                mCameraPermissionsListener.onGrantedPermission();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || !permissionDataSource.getValue().askedBefore(PermissionType.CAMERA)) {
                // open permissions dialog; one never asked from here is asked before settings are offered
                permissionDataSource.getValue().setAskedBefore(PermissionType.CAMERA);
                // Grant and denial both go straight to the host listener, and this fragment keeps
                // no result of its own.
                FragmentExtensionsKt.askPermission(this, PermissionType.CAMERA, new PermissionsResultAction() {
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
                // go to system settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a "package" URI with this app's package name, so
                // ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own details page, where the
                // camera permission can be turned on.
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });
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
}
