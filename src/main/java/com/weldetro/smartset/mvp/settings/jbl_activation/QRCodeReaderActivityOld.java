/*
 * Scans a QR code with the camera, checks it locally as an eight-character letters-and-digits
 * code, and sends it with the device serial number and firmware version through
 * PostSendingActivationKeyService, whose replies arrive in onSuccess, onBadRequest or onFailure. A
 * successful reply hands the decoded key to the presenter, and the presenter's
 * onAudioProfilesActivated or showErrorForJBLActivationIssueDevices callback picks the final
 * dialog. Each failure path dismisses the progress dialog and shows a dialog whose buttons restart
 * the camera preview or retry the request. Confirming success, or a RESULT_OK from the
 * manual-entry screen, sets RESULT_OK and finishes, so the calling screen can close too.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.jbl.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.google.zxing.Result;

import java.net.UnknownHostException;

/**
 * Serves as both the activation service's listener and the presenter's view, so callbacks from the
 * network and from the device meet here and share the same dialog fields.
 */
public class QRCodeReaderActivityOld extends BaseActivity<JBLActivationPresenter> implements PostActivationKeyResponseListener, IAudioProfilesView {

    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;
    /**
     * Created in initScannerView after view binding, started in onResume and onScannerViewClick,
     * and released in onPause and onBackPressed.
     */
    private CodeScanner mCodeScanner;
    /**
     * Built in onCreate with this activity as its listener and kept, so the network dialog's retry
     * and onDestroy work on the same instance.
     */
    private PostSendingActivationKeyService mPostSendingActivationKeyService;
    /**
     * Null until the first valid scan, then replaced by a new instance whenever it is shown while
     * not visible.
     */
    private QRCodeScanningDialog mQRCodeScanningDialog;
    private MaterialDialog mIncorrectCodeDialog;
    private MaterialDialog mNoInternetConnectionDialog;
    private MaterialDialog mSuccessActivatedProfilesDialog;
    private MaterialDialog jblActivationIssueForFCPlus;

    private static final int RC_PERMISSION = 10;

    @Override
    protected JBLActivationPresenter getPresenter() {
        return new JBLActivationPresenter();
    }

    @Override
    public void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_reader);
        ButterKnife.bind(this);
        attachPresenter();
        // Must follow ButterKnife.bind, because the CodeScanner wraps the bound scannerView field.
        initScannerView();
        initMaterialsDialogs();

        // The JBL activation API service is created on the application before getApiService() and
        // getRetrofit() are read to build the request service.
        getCardoConnectApplication().createCardoJBLActivationApiService();
        mPostSendingActivationKeyService = new PostSendingActivationKeyService(getCardoConnectApplication().getApiService(), this, getCardoConnectApplication().getRetrofit());
    }

    /**
     * Builds the four non-cancelable dialogs once; the show helpers only check isShowing, so the
     * same instances are reused for every scan in this activity.
     */
    private void initMaterialsDialogs() {
        mIncorrectCodeDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationIncorrectQrCodeTitle)
                .content(R.string.jblActivationIncorrectQrCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Resumes scanning so another code can be tried after a rejected one.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        mNoInternetConnectionDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationNetworkErrorTitle)
                .content(R.string.jblActivationNetworkErrorMessage)
                .positiveText(R.string.jblActivationNetworkErrorRetry)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeText(R.string.commonActionsCancel)
                .negativeColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The progress dialog is dismissed and then created again before the
                        // retry, so a fresh instance is on screen while the retried request runs.
                        dissmissQRCodeScanningDialog();
                        showQRCodeScanningDialog();
                        mPostSendingActivationKeyService.retryRequest();
                        AnalyticsUtils.addEvent(getString(R.string.jbl_qr_code_activation));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel gives up on the request: the progress dialog goes away and the
                        // camera preview restarts.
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
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Only this OK button ends the screen, so the result reaches the caller
                        // only after the user confirms.
                        successValidation();
                    }
                }).build();

        jblActivationIssueForFCPlus = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationDeviceErrorTitle)
                .content(R.string.jblActivationDeviceErrorMessage)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeText(R.string.jblActivationDeviceErrorGoToWebSite)
                .negativeColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        mCodeScanner.startPreview();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the URL from the cardo_update_url string resource in a custom tab;
                        // this button does not restart the preview.
                        ChromeCustomTabsUtils.openURL(QRCodeReaderActivityOld.this, QRCodeReaderActivityOld.this.getString(R.string.cardo_update_url));
                    }
                })
                .build();
    }

    private void initScannerView() {
        mCodeScanner = new CodeScanner(this, scannerView);
        // The handling is posted with runOnUiThread, so the dialogs and the Handler below are used
        // on the main thread.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Invalid codes never reach the network: "AB12cd34" goes on to the
                        // request, while "AB12-cd3" or a seven-character code shows the
                        // incorrect-code dialog.
                        if (!isActivationCodeIsValid(result.getText())) {
                            showIncorrectCodeDialog();
                        } else {
                            showQRCodeScanningDialog();
                            // Send the activation request after a short delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the presenter is gone when the delay ends, the request
                                    // and its analytics event are skipped.
                                    if (mPresenter == null) {
                                        return;
                                    }
                                    // Sends the scanned text together with the raw serial number
                                    // and firmware version that the presenter reports.
                                    mPostSendingActivationKeyService.getActivationCodeData(result.getText(), mPresenter.getDeviceRawSerialNumber(), mPresenter.getDeviceFirmwareVersion());
                                    //send analytics event
                                    AnalyticsUtils.addEvent(getString(R.string.jbl_qr_code_activation));
                                }
                            }, 3000);
                        }
                    }
                });
            }
        });
        mCodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@NonNull final Exception error) {

            }
        });
    }

    /**
     * Returns true only for exactly eight ASCII letters or digits: the regex rejects any other
     * character and the length check fixes the count, so "A1B2C3D4" is true while "A1B2C3D" (7)
     * and "A1B2C3D4E" (9) are false. A null code throws NullPointerException from matches.
     */
    public static boolean isActivationCodeIsValid(String code) {
        if (code.matches("^[a-zA-Z0-9]+$") && code.length() == 8) {
            return true;
        } else {
            return false;
        }
    }

    private void showQRCodeScanningDialog() {
        // A new progress dialog is created only when none is visible, so repeated calls during one
        // request do not stack dialog fragments.
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
        }
    }

    /**
     * When there is successful validation then finishing this screen.
     */
    private void successValidation() {
        // RESULT_OK lets the calling screen, which checks request code 1, know that activation
        // finished.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Method which displays information about possible causes of a lack of connection.
     */
    private void showMessageWhenNoNetworkConnection() {
        // The isShowing check keeps repeated network failures from showing the same dialog twice.
        if (!mNoInternetConnectionDialog.isShowing()) {
            mNoInternetConnectionDialog.show();
        }
    }

    private void dissmissQRCodeScanningDialog() {
        // Does nothing when no progress dialog exists or it is already hidden, so every response
        // path can call it unconditionally.
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog.dismiss();
        }
    }

    private void showIncorrectCodeDialog() {
        if (!mIncorrectCodeDialog.isShowing()) {
            mIncorrectCodeDialog.show();
        }
    }

    /**
     * Method showing dialog informing that the user has successfully downloaded audio profiles.
     */
    private void showSuccessfullActivationDialog() {
        //send analytics event
        AnalyticsUtils.addEvent(getString(R.string.jbl_activation_successful));

        // The analytics event above is logged before this check, so it is recorded on every call
        // even when the dialog is already up.
        if (!mSuccessActivatedProfilesDialog.isShowing()) {
            mSuccessActivatedProfilesDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without camera permission the screen closes instead of starting a preview.
        if (!PermissionUtils.checkCameraPermission(this)) {
            finish();
            return;
        }
        mCodeScanner.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPostSendingActivationKeyService.cancelRequest();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause() and started again by startPreview in
        // onResume.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @OnClick(R.id.scanner_view)
    protected void onScannerViewClick() {
        // Tapping the scanner runs the same startPreview step that the dialog buttons use to
        // resume scanning.
        mCodeScanner.startPreview();
    }

    @OnClick(R.id.enter_code_btn)
    protected void onEnterCodeManuallyClick() {
        // Request code 1 is matched in onActivityResult, where a RESULT_OK from the manual screen
        // ends this one the same way a scanned activation does.
        startActivityForResult(new Intent(this, SettingsManualActivationActivityOld.class), 1);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Releases the camera and finishes without calling super, so the default back handling is
        // skipped.
        mCodeScanner.releaseResources();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            successValidation();
        }
    }

    @Override
    public void onSuccess(@NonNull final ActivationKeyResponse response) {
        // A successful reply only starts activation on the device; the progress dialog stays up
        // until onAudioProfilesActivated or showErrorForJBLActivationIssueDevices dismisses it.
        mPresenter.activateAudioProfileOnTheDevice(response.getActivationKeyDecoded());
    }

    @Override
    public void onBadRequest(@NonNull final ErrorActivationResponse response) {
        // The incorrect-code dialog is shown for every bad request; the error list only chooses
        // the analytics reason.
        dissmissQRCodeScanningDialog();
        showIncorrectCodeDialog();
        if (response.getErrorActivations() == null) {
            return;
        }
        // Only the first error entry is read: status 1000 is logged with the incorrectCode reason
        // and 1001 with codeUsed, and any other status logs nothing.
        if (response.getErrorActivations().get(0).getStatus() == 1000) {
            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.incorrectCode));
        } else if (response.getErrorActivations().get(0).getStatus() == 1001) {
            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.codeUsed));
        }
    }

    @Override
    public void onFailure(@NonNull Throwable t) {
        dissmissQRCodeScanningDialog();
        // Only UnknownHostException shows the retry dialog; any other failure just hides the
        // progress dialog.
        if (t instanceof UnknownHostException) {
            showMessageWhenNoNetworkConnection();
            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.networkError));
        }
    }

    @Override
    public void onAudioProfilesUpdate(EqualizerProfile equalizerProfile) {

    }

    @Override
    public void onAudioProfilesActivated() {
        dissmissQRCodeScanningDialog();
        showSuccessfullActivationDialog();
    }

    @Override
    public void showErrorForJBLActivationIssueDevices() {
        dissmissQRCodeScanningDialog();
        // Its OK button restarts scanning and its other button opens the update page.
        jblActivationIssueForFCPlus.show();
    }

}
