/*
 * Hosts one of three fragments in the R.id.fragment container and picks it again on every resume.
 * When the connected headset supports it, that is the equalizer profiles screen; otherwise it is a
 * camera-access prompt or the activation screen. For the last two, the choice depends on the
 * Android version, the camera permission, whether the screen was opened before, and whether the
 * user denied the camera in this session. Permission outcomes arrive through the
 * CameraPermissionsListener callbacks, which swap fragments or launch QRCodeReaderActivity; a
 * successful scan closes this activity. Headset state changes are forwarded to the profiles
 * fragment once it is shown.
 */
package com.weldetro.smartset.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.listener.UpdateAudioProfilesListener;
import com.weldetro.smartset.ui.fragments.AccessCameraFragment;
import com.weldetro.smartset.ui.fragments.JBLActivationProfilesFragment;
import com.weldetro.smartset.ui.fragments.JBLAudioProfilesFragment;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

public class SettingsJBLAudioProfilesActivity extends BaseActivity implements CameraPermissionsListener {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    private JBLActivationProfilesFragment mJBLActivationProfilesFragment;
    private JBLAudioProfilesFragment mJBLAudioProfilesFragment;
    private AccessCameraFragment mAccessCameraFragment;
    public static final String FIRST_TIME_OPEN_SCREEN = "first_time_open_screen";
    /**
     * isFirstTimeOpenedScreen is read once in onCreate and not refreshed, so clearing the
     * preference only affects later creations of this activity. isDeniedByUser lives only as long
     * as this instance.
     */
    private boolean isFirstTimeOpenedScreen, isDeniedByUser;
    private static final String NOT_ACTIVATED_TAG = "not_activated_tag";
    private static final String JBL_AUDIO_PROFILES_TAG = "jbl_audio_profiles_tag";
    private static final String ACCESS_CAMERA_TAG = "access_camera_tag";
    /**
     * Set only when the profiles fragment is loaded; it stays null while the activation or camera
     * fragment is shown, so headset updates are not forwarded then.
     */
    private UpdateAudioProfilesListener mUpdateAudioProfilesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_jbl_audio_profiles_not_activated);
        ButterKnife.bind(this);

        initMaterialToolbarView();
        // Read here rather than in onResume, so the value stays fixed for this instance while
        // onResume runs many times.
        isFirstTimeOpenedScreen = SharedPreferenceUtils.isFirstTimeOpenedScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume so the screen follows changes made elsewhere, such as in system
        // settings; each call builds and shows a fresh fragment.
        loadScreensAtStart();
    }

    private void loadScreensAtStart() {

        // Headset support wins outright. Otherwise, on Android M and later, the camera branch runs
        // when the user denied in this session, or when no rationale is due and this is not the
        // first visit (&& binds tighter than ||). For example, a first visit with no denial gives
        // (true && false) || false = false, so the activation fragment loads without asking.
        if (GeneralDeviceUtils.isDeviceSupportEqualizersProfiles(mBluetoothHeadset))
            loadJBLAudioProfilesFragment();
        else {
            // Camera access was refused before: ask for it unless it has been granted meanwhile
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !isFirstTimeOpenedScreen || isDeniedByUser)) {
                // Cleared as soon as the camera branch is entered, so later creations of this
                // activity no longer get the first-visit pass.
                SharedPreferenceUtils.setFirstTimeOpenedScreenFalse(this);
                // If the permission is already granted, the code falls through to the activation
                // screen. The return keeps the camera prompt from being replaced straight away.
                if (!PermissionUtils.checkCameraPermission(this)) {
                    loadAccessCameraFragment();
                    return;
                }
            }
            loadNotActivatedFragment();
        }
    }

    /**
     * Adds nothing to the superclass handling of permission results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.equalizerAudioProfilesTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadNotActivatedFragment() {
        mJBLActivationProfilesFragment = JBLActivationProfilesFragment.newInstance();
        loadFragment(mJBLActivationProfilesFragment, NOT_ACTIVATED_TAG);
    }

    private void loadJBLAudioProfilesFragment() {
        mJBLAudioProfilesFragment = JBLAudioProfilesFragment.newInstance();
        // The profiles fragment itself becomes the receiver of the profile updates sent from
        // onServiceStateChanged.
        mUpdateAudioProfilesListener = mJBLAudioProfilesFragment;
        loadFragment(mJBLAudioProfilesFragment, JBL_AUDIO_PROFILES_TAG);
    }

    private void loadAccessCameraFragment() {
        mAccessCameraFragment = AccessCameraFragment.newInstance();
        loadFragment(mAccessCameraFragment, ACCESS_CAMERA_TAG);
    }

    /**
     * Each load replaces whatever fragment is in R.id.fragment. The tag lets onGrantedPermission
     * find the camera fragment by ACCESS_CAMERA_TAG.
     */
    private void loadFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        // Lets the switch go through even after the activity state was saved, for example from a
        // late permission callback. The price is that the switch can be lost if the activity is
        // later restored from that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onGrantedPermission() {
        isDeniedByUser = false;
        // While the camera prompt is visible, a grant just moves on to the activation screen.
        // Otherwise the grant opens the QR scanner with request code 1, which onActivityResult
        // checks.
        AccessCameraFragment accessCameraFragment = (AccessCameraFragment) getSupportFragmentManager().findFragmentByTag(ACCESS_CAMERA_TAG);
        if (accessCameraFragment != null && accessCameraFragment.isVisible())
            loadNotActivatedFragment();
        else
            startActivityForResult(new Intent(this, QRCodeReaderActivity.class), 1);
    }

    @Override
    public void onDeniedPermission() {
        isDeniedByUser = true;
        // The flag is set before reloading so that the next loadScreensAtStart also takes the
        // camera branch and keeps showing the prompt.
        loadAccessCameraFragment();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        // Null until the profiles fragment has been loaded, so earlier state changes are only
        // passed to the superclass.
        if (mUpdateAudioProfilesListener != null)
            mUpdateAudioProfilesListener.onAudioProfilesUpdates(headsetStateHelper.getEqualizerProfile().getProfile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with request code 1 closes this screen. A cancelled scan leaves
        // it open, and the following onResume picks the fragment again.
        if (requestCode == 1 && resultCode == RESULT_OK)
            finish();
    }
}
