/*
 * Scans a QR code with the camera, sends it to JBLActivationPresenter for activation and shows the
 * outcome in dialogs built once in onCreate. A decoded code brings up a progress dialog, and 3
 * seconds later its text goes to activateJBL. The presenter answers through the JBLActivationView
 * callbacks, each of which first dismisses the progress dialog. After the user confirms success,
 * the activity finishes with RESULT_OK; the manual-entry activity, started with request code 1,
 * ends the same way when it returns RESULT_OK. The scanner is released on pause and restarted on
 * resume; resume also finishes the activity if the camera permission is gone.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.databinding.ActivityQrcodeReaderBinding;
import com.weldetro.smartset.domain.models.jbl.JblActivationError;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.mvp.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.mvp.settings.audio_profiles.ActivatedProfile;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.google.zxing.Result;

import java.net.UnknownHostException;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class QRCodeReaderActivityOld extends BaseActivity<JBLActivationPresenter> implements JBLActivationView {

    private ActivityQrcodeReaderBinding binding;

    private CodeScanner mCodeScanner;
    private MaterialDialog mIncorrectCodeDialog;
    private MaterialDialog mNoInternetConnectionDialog;
    private MaterialDialog mSuccessActivatedProfilesDialog;
    private MaterialDialog jblActivationIssueForFCPlus;
    private QRCodeScanningDialog mQRCodeScanningDialog;

    /**
     * Koin resolves this lazily. getPresenter returns this same instance, so every presenter call
     * made in this class reaches one object.
     */
    private final Lazy<JBLActivationPresenter> jblActivationPresenter = KoinJavaComponent.inject(JBLActivationPresenter.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeReaderBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        attachPresenter();

        initScannerView();
        initMaterialsDialogs();
        initClickListeners();
    }

    private void initMaterialsDialogs() {
        // Each dialog is built once here and reused afterwards. cancelable(false) means only their
        // buttons close them, so each button decides whether the camera preview starts again.
        mIncorrectCodeDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationIncorrectQrCodeTitle)
                .content(R.string.jblActivationIncorrectQrCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Restarts the camera preview so the user can scan another code after a
                        // rejected one.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        mNoInternetConnectionDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationNetworkErrorTitle)
                .content(R.string.jblActivationNetworkErrorMessage)
                .positiveText(R.string.jblActivationNetworkErrorRetry)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .negativeText(R.string.commonActionsCancel)
                .negativeColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The progress dialog is dismissed and shown again, so the retry runs with
                        // a fresh progress dialog instance on screen.
                        dissmissQRCodeScanningDialog();
                        showQRCodeScanningDialog();
                        // Uses the no-argument activateJBL, so the decoded text is not passed
                        // again on this retry path.
                        jblActivationPresenter.getValue().activateJBL();
                        AnalyticsUtils.addEvent("jbl_qr_code_activation");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        dissmissQRCodeScanningDialog();
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        mSuccessActivatedProfilesDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.equalizerAudioProfilesSucceedActivationTitle)
                .content(R.string.equalizerAudioProfilesSucceedActivationDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        successValidation();
                    }
                })
                .build();

        jblActivationIssueForFCPlus = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationDeviceErrorTitle)
                .content(R.string.jblActivationDeviceErrorMessage)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .negativeText(R.string.jblActivationDeviceErrorGoToWebSite)
                .negativeColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    mCodeScanner.startPreview();
                })
                .onNegative((dialog, which) -> ChromeCustomTabsUtils.openURL(this, getString(R.string.cardo_update_url)))
                .build();
    }

    private void initScannerView() {
        mCodeScanner = new CodeScanner(this, binding.scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The decode callback can arrive off the main thread, so showing the dialog and
                // scheduling the request are posted to the UI thread.
                QRCodeReaderActivityOld.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showQRCodeScanningDialog();
                        // The 3000 ms delay keeps the progress dialog on screen before the request
                        // goes out. The Handler is created on the UI thread here, so the delayed
                        // Runnable also runs on it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If mPresenter is null when the delay ends, no activation request
                                // is sent for this decode.
                                if (mPresenter == null) {
                                    return;
                                }
                                sendActivationRequestByCaip(result.getText());
                            }
                        }, 3000);
                    }
                });
            }
        });
        mCodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@NonNull Exception error) {
            }
        });
    }

    /**
     * Sends the raw decoded text as the activation code and logs the same analytics event as the
     * retry path.
     */
    private void sendActivationRequestByCaip(String ciap) {
        jblActivationPresenter.getValue().activateJBL(ciap);
        AnalyticsUtils.addEvent("jbl_qr_code_activation");
    }

    private void showQRCodeScanningDialog() {
        // The isVisible check stops a second progress dialog from stacking on top of one that is
        // already showing.
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible()) {
            return;
        }
        mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
        mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
    }

    private void successValidation() {
        // RESULT_OK tells the caller that activation succeeded, both after a scan and after manual
        // entry.
        setResult(RESULT_OK);
        finish();
    }

    private void showMessageWhenNoNetworkConnection() {
        // isShowing checks like this one keep repeated failures from showing the same dialog
        // twice.
        if (!mNoInternetConnectionDialog.isShowing()) {
            mNoInternetConnectionDialog.show();
        }
    }

    private void dissmissQRCodeScanningDialog() {
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()) {
            return;
        }
        mQRCodeScanningDialog.dismiss();
    }

    private void showIncorrectCodeDialog() {
        if (!mIncorrectCodeDialog.isShowing()) {
            mIncorrectCodeDialog.show();
        }
    }

    private void showSuccessfullActivationDialog() {
        AnalyticsUtils.addEvent("jbl_activation_successful");
        if (!mSuccessActivatedProfilesDialog.isShowing()) {
            mSuccessActivatedProfilesDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a permission revoked while the screen was in the background: the activity closes
        // instead of starting the preview without camera access.
        if (!FragmentExtensionsKt.hasPermission(this, PermissionType.CAMERA)) {
            finish();
            return;
        }
        mCodeScanner.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected JBLActivationPresenter getPresenter() {
        return jblActivationPresenter.getValue();
    }

    @Override
    protected void onPause() {
        // Resources are released before super.onPause so the camera is free whenever the activity
        // is not in front; onResume starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    private void initClickListeners() {
        binding.scannerView.setOnClickListener(v -> mCodeScanner.startPreview());
        // Request code 1 is the value matched in onActivityResult to detect a finished manual
        // activation.
        binding.enterCodeBtn.setOnClickListener(v -> startActivityForResult(new Intent(this, SettingsManualActivationActivityOld.class), 1));
        binding.backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Releases the camera before finishing, the same step onPause takes.
        mCodeScanner.releaseResources();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful manual activation closes this screen. Any other result leaves the
        // scanner as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            successValidation();
        }
    }

    @Override
    public void setupViews() {

    }

    public void onBadQRRequest() {
        dissmissQRCodeScanningDialog();
        showIncorrectCodeDialog();
    }

    public void onFailureQRRequest(Throwable failureError) {
        dissmissQRCodeScanningDialog();
        // Only an UnknownHostException shows the network dialog here. Any other failure only
        // removes the progress dialog.
        if (failureError instanceof UnknownHostException) {
            showMessageWhenNoNetworkConnection();
            AnalyticsUtils.addEvent("jbl_activation_failed", "params", "networkError");
        }
    }

    @Override
    public void setupProfilesView(ActivatedProfile activatedProfile) {

    }

    @Override
    public void onActivationFailed(@NonNull JblActivationError errorResponse) {
        dissmissQRCodeScanningDialog();
        // Every activation error shows the same incorrect-code dialog, whatever errorResponse
        // contains.
        showIncorrectCodeDialog();
    }

    @Override
    public void onNetworkFailed(Throwable failureError) {
        dissmissQRCodeScanningDialog();
        // The network dialog is shown for any failure here, while the analytics event is logged
        // only for an UnknownHostException.
        showMessageWhenNoNetworkConnection();
        if (failureError instanceof UnknownHostException) {
            AnalyticsUtils.addEvent("jbl_activation_failed", "params", "networkError");
        }
    }

    @Override
    public void onAudioProfilesActivated() {
        dissmissQRCodeScanningDialog();
        // Once the user confirms the success dialog, successValidation sets RESULT_OK and finishes
        // the activity.
        showSuccessfullActivationDialog();
    }

    @Override
    public void showErrorForJBLActivationIssueDevices() {
        dissmissQRCodeScanningDialog();
        // Its OK button restarts the preview, and its other button opens the update page in a
        // custom tab.
        jblActivationIssueForFCPlus.show();
    }

}
