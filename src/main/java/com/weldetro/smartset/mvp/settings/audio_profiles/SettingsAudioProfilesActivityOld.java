/*
 * Shows the audio profiles settings screen by swapping one fragment in R.id.fragment according to
 * the ActivatedProfile that the JBLActivationPresenter reports through setupProfilesView: Cardo
 * with JBL, Rockford with JBL in tabs, JBL only, or the not-activated flow. The not-activated flow
 * goes through camera permission. Without it an access-camera fragment appears, and the permission
 * callbacks either advance to the activation fragment or launch the QR code reader with request
 * code 1. A successful reader result pops the activation fragment and asks the presenter to
 * refresh. The presenter is resolved lazily from Koin and attached in onCreate.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.databinding.ActivitySettingsJblAudioProfilesNotActivatedBinding;
import com.weldetro.smartset.domain.models.jbl.JblActivationError;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.mvp.quick_access.interfaces.SubscriptionCallback;
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.CardoAudioProfilesFragment;
import com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.tab_layout_view.CardoAudioProfilesTabLayoutFragment;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.AccessCameraFragment;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.ActivityInteractionListener;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLActivationPresenter;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLActivationProfilesFragment;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.JBLActivationView;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.QRCodeReaderActivityOld;
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_only.JBLOnlyAudioProfilesFragment;
import com.weldetro.smartset.utils.AuthorizationState;
import com.weldetro.smartset.utils.DeviceSupportUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.system.ContextKt;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SettingsAudioProfilesActivityOld extends BaseActivity<JBLActivationPresenter> implements CameraPermissionsListener, JBLActivationView, ActivityInteractionListener, SubscriptionCallback {
    private static final String ACCESS_CAMERA_TAG = "access_camera_tag";
    private static final String CARDO_AUDIO_PROFILES_TAG = "cardo_audio_profiles_tag";
    public static final String FIRST_TIME_OPEN_SCREEN = "first_time_open_screen";
    private static final String NOT_ACTIVATED_TAG = "not_activated_tag";
    private static final String JBL_AUDIO_PROFILES_TAG = "jbl_audio_profiles_tag";

    /**
     * Injected lazily: the instance is created on the first getPresenter call and reused after
     * that.
     */
    private final Lazy<JBLActivationPresenter> jblActivationPresenter = KoinJavaComponent.inject(JBLActivationPresenter.class);
    private ActivitySettingsJblAudioProfilesNotActivatedBinding binding;
    /**
     * Read once in onCreate. The stored preference is cleared in loadNotActivatedView, but this
     * field keeps its creation-time value.
     */
    private boolean isFirstTimeOpenedScreen;
    /**
     * Set by onDeniedPermission and cleared by onGrantedPermission. While true,
     * loadNotActivatedView checks the camera permission regardless of the rationale and first-time
     * state.
     */
    private boolean isDeniedByUser;

    /**
     * Last profile shown by setupProfilesView. It starts null, so the first reported profile
     * always loads a fragment, and repeated reports of the same profile leave the fragments
     * untouched.
     */
    private ActivatedProfile currentChosenProfile;

    @Override
    protected JBLActivationPresenter getPresenter() {
        return jblActivationPresenter.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsJblAudioProfilesNotActivatedBinding.inflate(getLayoutInflater());
        RelativeLayout view = binding.getRoot();

        // Read before the presenter is attached and the views are set up.
        isFirstTimeOpenedScreen = SharedPreferenceUtils.isFirstTimeOpenedScreen(this);

        setContentView(view);
        attachPresenter();
        setupViews();
        getWindow().setStatusBarColor(ContextKt.getAttrColor(this, R.attr.color_surface_secondary, R.color.grey_100));
    }

    /**
     * Worked cases: on the first visit isFirstTimeOpenedScreen is true and isDeniedByUser false,
     * so the block is skipped and the activation fragment loads. On a later visit where no
     * rationale is due, or after a denial, the first-time flag is cleared and the camera
     * permission decides between the access-camera and activation fragments.
     */
    private void loadNotActivatedView() {
        // Ask for camera access only when the permission is missing and the rationale flow no longer applies
        if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !isFirstTimeOpenedScreen) || isDeniedByUser) {
            SharedPreferenceUtils.setFirstTimeOpenedScreenFalse(this);

            if (!FragmentExtensionsKt.hasPermission(this, PermissionType.CAMERA)) {
                loadAccessCameraFragment();
                return;
            }
        }
        loadNotActivatedFragment(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back);
        binding.toolbar.setToolbarTitleText(R.string.equalizerAudioProfilesTitle);
        binding.toolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only onJBLActivationClicked adds back-stack entries, so a non-empty stack holds the
        // activation fragment. Popping it always sets the Cardo title icon, which
        // updateToolbarIcon leaves unchanged on Lazer devices.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onBackPressedWithBackAnim();
        } else {
            getSupportFragmentManager().popBackStack();
            updateToolbarIcon(true);
        }
    }

    private void loadNotActivatedFragment(Boolean saveToBackStack) {
        binding.toolbar.setToolbarTitleIcon(R.drawable.ic_jbl_profiles_toolbar);
        loadFragment(JBLActivationProfilesFragment.newInstance(), NOT_ACTIVATED_TAG, saveToBackStack);
    }

    private void loadCardoAudioProfilesFragment() {
        // The title icon follows the presenter's current choice between Cardo and JBL profiles.
        updateToolbarIcon(mPresenter.isCardoProfileChosen());
        loadFragment(CardoAudioProfilesFragment.Companion.newInstance(), CARDO_AUDIO_PROFILES_TAG, false);
    }

    private void loadCardoAudioProfilesTabLayoutFragment() {
        loadFragment(new CardoAudioProfilesTabLayoutFragment(), CARDO_AUDIO_PROFILES_TAG, false);
    }

    private void loadJBLAudioProfilesFragment() {
        binding.toolbar.setToolbarTitleIcon(R.drawable.ic_jbl_profiles_toolbar);
        loadFragment(JBLOnlyAudioProfilesFragment.newInstance(), JBL_AUDIO_PROFILES_TAG, false);
    }

    private void loadAccessCameraFragment() {
        binding.toolbar.setToolbarTitleIcon(R.drawable.ic_jbl_profiles_toolbar);
        loadFragment(AccessCameraFragment.newInstance(), ACCESS_CAMERA_TAG, false);
    }

    /**
     * Replaces whatever occupies R.id.fragment and tags the new fragment so it can be found later,
     * as onGrantedPermission does with ACCESS_CAMERA_TAG. commitAllowingStateLoss lets the swap
     * run even after state has been saved, such as from permission or activity-result callbacks,
     * at the cost of losing the transaction if the activity is recreated.
     */
    private void loadFragment(Fragment fragment, String tag, Boolean needAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);

        if (needAddToBackStack) {
            transaction.addToBackStack(tag);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onGrantedPermission() {
        isDeniedByUser = false;
        // A visible access-camera fragment means the grant came from that screen, so the
        // activation fragment replaces it. Otherwise the grant is taken as a request to scan, and
        // the QR reader is started with request code 1.
        AccessCameraFragment fragment = (AccessCameraFragment) getSupportFragmentManager().findFragmentByTag(ACCESS_CAMERA_TAG);
        if (fragment != null && fragment.isVisible()) {
            loadNotActivatedFragment(false);
        } else {
            Intent intentQRCode = new Intent(this, QRCodeReaderActivityOld.class);
            startActivityForResult(intentQRCode, 1);
        }
    }

    @Override
    public void onDeniedPermission() {
        // Remembering the denial makes the next loadNotActivatedView go to the camera check.
        isDeniedByUser = true;
        loadAccessCameraFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the QR reader launch. On success the one back-stack entry, the
        // activation fragment pushed by onJBLActivationClicked, is popped before the presenter
        // refreshes the profile views.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
            mPresenter.updateProfilesViews();
        }
    }

    @Override
    public void setupViews() {
        initMaterialToolbarView();
        checkNotifyPhase1(AuthorizationState.EnterActivity.PHASE1_AUDIO_PROFILES);

    }

    @Override
    public void setupProfilesView(ActivatedProfile profile) {
        if (currentChosenProfile != profile) {
            switch (profile) {
                case CARDO_JBL:
                    loadCardoAudioProfilesFragment();
                    break;
                case ROCKFORD_JBL:
                    loadCardoAudioProfilesTabLayoutFragment();
                    break;
                case JBL_ONLY:
                    loadJBLAudioProfilesFragment();
                    break;
                case NOT_ACTIVATED:
                    loadNotActivatedView();
                    break;
            }
            currentChosenProfile = profile;
        }
    }

    @Override
    public void onJBLActivationClicked() {
        loadNotActivatedFragment(true);
    }

    private void updateToolbarIcon(boolean isCardoProfile) {
        // When a Cardo profile is chosen, Lazer devices keep whatever title icon was set before.
        // Any other choice sets the JBL icon.
        if (isCardoProfile) {
            if (!DeviceSupportUtils.INSTANCE.isLazer())
                binding.toolbar.setToolbarTitleIcon(R.drawable.ic_cardo_profiles_toolbar);
        } else {
            binding.toolbar.setToolbarTitleIcon(R.drawable.ic_jbl_profiles_toolbar);
        }
    }


    @Override
    public void showErrorForJBLActivationIssueDevices() {
    }

    @Override
    public void onAudioProfilesActivated() {
    }

    @Override
    public void onActivationFailed(JblActivationError jblActivationError) {

    }

    @Override
    public void onNetworkFailed(Throwable exception) {

    }

    @Override
    public void notifySWUpdateNeeded() {
        super.notifySWUpdateNeeded();

        // The listener is set again on every call, and the close button only hides the banner
        // until the next notification shows it.
        binding.notifyFwUpdate.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.notifyFwUpdate.getRoot().setVisibility(View.GONE);
            }
        });
        binding.notifyFwUpdate.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnlockFeatureDialog() {
        getDialogsHelper().showUnlockFeatureDialog();
    }
}
