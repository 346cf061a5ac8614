/*
 * Chooses which of three fragments fills frame_layout_container each time the screen resumes: the
 * audio profiles list when the device already has activated equalizer profiles, and otherwise a
 * camera-access fragment or the not-activated fragment, depending on permission state. Permission
 * outcomes come back through onGrantedPermission and onDeniedPermission, which either swap
 * fragments or launch the QR reader with request code 1, and a RESULT_OK from that reader closes
 * this screen. Profile updates from the presenter are forwarded to the profiles fragment once it
 * has been loaded.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.listener.UpdateAudioProfilesListener;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

/**
 * Activity which selects and loads the desired audio profile screen.
 */
public class SettingsJBLAudioProfilesActivityOld extends BaseActivity<JBLActivationPresenter> implements CameraPermissionsListener, IAudioProfilesView {

    @BindView(R.id.settings_toolbar_view)
    MaterialToolbarView mToolbarView;
    private JBLActivationProfilesFragment mJBLActivationProfilesFragment;
    private JBLAudioProfilesFragment mJBLAudioProfilesFragment;
    /**
     * Set only by loadJBLAudioProfilesFragment; while it is null, onAudioProfilesUpdate drops
     * updates.
     */
    private UpdateAudioProfilesListener mUpdateAudioProfilesListener;

    private AccessCameraFragment mAccessCameraFragment;

    //Tags which allows to track what current fragment was opened
    private static final String NOT_ACTIVATED_TAG = "not_activated_tag";
    /**
     * Tags passed to loadFragment; onGrantedPermission finds the camera-access fragment by
     * ACCESS_CAMERA_TAG.
     */
    private static final String ACCESS_CAMERA_TAG = "access_camera_tag";
    private static final String JBL_AUDIO_PROFILES_TAG = "jbl_audio_profiles_tag";
    public static final String FIRST_TIME_OPEN_SCREEN = "first_time_open_screen";
    /**
     * Read once in setupViews from shared preferences, so clearing the preference in
     * loadScreensAtStart changes this field only after the activity is created again.
     */
    private boolean isFirstTimeOpenedScreen;
    /**
     * Set only by the permission callbacks and never stored, so it starts as false whenever the
     * activity is created.
     */
    private boolean isDeniedByUser;  // check whether the permission is denied by the user

    @Override
    protected JBLActivationPresenter getPresenter() {
        return new JBLActivationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_jbl_audio_profiles_not_activated);
        ButterKnife.bind(this);
        attachPresenter();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the QR reader or from system settings
        // re-checks the state and replaces the shown fragment.
        loadScreensAtStart();
    }

    @Override
    public void setupViews() {
        initMaterialToolbarView();
        isFirstTimeOpenedScreen = SharedPreferenceUtils.isFirstTimeOpenedScreen(this);
    }

    /**
     * Load the desired screen based on information about whether the audio profiles are activated or not.
     */
    private void loadScreensAtStart() {
        if (Device.INSTANCE.getEqualizerProfilesService().hasActivatedEqualizerProfiles()) {
            loadJBLAudioProfilesFragment();
        } else {
            //This operation is needed for check permission, when user has clicked "Never ask again" checkbox option
            // In this case  - Do not show dialog popup anymore.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // && binds tighter than ||, so the branch runs when the user denied during this
                // activity's life, or when no rationale is due and the screen was opened before.
                // On a first visit isFirstTimeOpenedScreen is true and isDeniedByUser false, so
                // the not-activated fragment loads; after a denial with "never ask again" the
                // rationale is false, and with the flag false a missing permission shows the
                // camera-access fragment.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !isFirstTimeOpenedScreen || isDeniedByUser) {
                    SharedPreferenceUtils.setFirstTimeOpenedScreenFalse(this);
                    if (!PermissionUtils.checkCameraPermission(this)) {
                        loadAccessCameraFragment();
                        return;
                    }
                }
            }
            // Reached below Android M, when the branch above is skipped, and when the permission
            // is already granted.
            loadNotActivatedFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Init default toolbar view with actions.
     */
    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_back);
        mToolbarView.setToolbarTitleText(R.string.equalizerAudioProfilesTitle);

        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackPressedWithBackAnim();
    }

    private void loadNotActivatedFragment() {
        mJBLActivationProfilesFragment = JBLActivationProfilesFragment.newInstance();
        loadFragment(mJBLActivationProfilesFragment, NOT_ACTIVATED_TAG);
    }

    private void loadJBLAudioProfilesFragment() {
        mJBLAudioProfilesFragment = JBLAudioProfilesFragment.newInstance();
        mUpdateAudioProfilesListener = mJBLAudioProfilesFragment;
        loadFragment(mJBLAudioProfilesFragment, JBL_AUDIO_PROFILES_TAG);
    }

    private void loadAccessCameraFragment() {
        mAccessCameraFragment = AccessCameraFragment.newInstance();
        loadFragment(mAccessCameraFragment, ACCESS_CAMERA_TAG);
    }

    private void loadFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout_container, fragment, tag);
        // commitAllowingStateLoss lets the replace run even after the activity state was saved;
        // such a change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onGrantedPermission() {
        isDeniedByUser = false;
        AccessCameraFragment accessCameraFragment = (AccessCameraFragment) getSupportFragmentManager().findFragmentByTag(ACCESS_CAMERA_TAG);
        // When the camera-access fragment is on screen, a grant only swaps it for the
        // not-activated fragment; otherwise the QR reader opens with request code 1.
        if (accessCameraFragment != null && accessCameraFragment.isVisible()) {
            loadNotActivatedFragment();
        } else {
            startActivityForResult(new Intent(this, QRCodeReaderActivityOld.class), 1);
        }
    }

    @Override
    public void onDeniedPermission() {
        isDeniedByUser = true;
        loadAccessCameraFragment();
    }

    @Override
    public void onAudioProfilesActivated() {

    }

    @Override
    public void showErrorForJBLActivationIssueDevices() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from QRCodeReaderActivityOld means activation finished, so this screen
        // closes as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onAudioProfilesUpdate(EqualizerProfile equalizerProfile) {
        if (mUpdateAudioProfilesListener != null) {
            mUpdateAudioProfilesListener.onAudioProfilesUpdates(equalizerProfile);
        }
    }
}
