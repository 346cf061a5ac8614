/*
 * Scans a QR activation code with the camera, checks its format locally, and sends valid codes
 * with the connected headset's serial number to an activation service. The service answers through
 * the PostActivationKeyResponseListener methods. On success the returned key bytes are written
 * into the headset's PPF config and pushed as a SetSettings packet, and the success dialog appears
 * only once the headset settings callback reports equalizer profiles. Bad codes and missing
 * network each open a non-cancelable dialog whose buttons restart the camera preview or retry the
 * request. A manual code entered in another activity, or a confirmed success, ends this one with
 * RESULT_OK.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.google.zxing.Result;

import java.net.UnknownHostException;

public class QRCodeReaderActivity extends BaseActivity implements PostActivationKeyResponseListener {

    private static final int RC_PERMISSION = 10;

    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;

    /**
     * Drives camera preview and decoding inside scannerView; built in initScannerView after the
     * view is bound, released in onPause and onBackPressed, and restarted in onResume.
     */
    private CodeScanner mCodeScanner;

    /**
     * Sends activation codes and reports back to this activity as its listener; onDestroy cancels
     * any request still in progress.
     */
    private PostSendingActivationKeyService mPostSendingActivationKeyService;

    private MaterialDialog mNoInternetConnectionDialog;
    private MaterialDialog mIncorrectCodeDialog;
    /**
     * Progress dialog shown while a code is being sent; a fresh instance is created whenever it is
     * shown while not visible.
     */
    private QRCodeScanningDialog mQRCodeScanningDialog;
    private MaterialDialog mSuccessActivatedProfilesDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_reader);

        // Binding must come before initScannerView, which hands scannerView to the CodeScanner.
        ButterKnife.bind(this);

        initScannerView();
        initMaterialsDialogs();

        // The API service has to be created before getApiService reads it for the activation
        // service below.
        mCardoConnectApplication.creatCardoApiService();
        mPostSendingActivationKeyService = new PostSendingActivationKeyService(
                mCardoConnectApplication.getApiService(), this, mCardoConnectApplication.getRetrofit());
    }

    /**
     * Set materials dialog.
     */
    private void initMaterialsDialogs() {
        // create incorrect code dialog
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
                        // Closing the incorrect-code dialog is the only way back to scanning,
                        // since the dialog cannot be cancelled, so the preview restarts here.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        // create no internet connection dialog
        mNoInternetConnectionDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationNetworkErrorTitle)
                .content(R.string.jblActivationNetworkErrorMessage)
                .positiveText(R.string.jblActivationNetworkErrorRetry)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeText(R.string.commonActionsCancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The progress dialog is dismissed and shown again so a visible instance
                        // is up while the request is resent.
                        dissmissQRCodeScanningDialog();
                        showQRCodeScanningDialog();
                        mPostSendingActivationKeyService.retryRequest();
                        AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_qr_code_activation));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        dissmissQRCodeScanningDialog();
                        // Cancelling drops the retry, closes the progress dialog and returns to
                        // scanning.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        // create message dialog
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
                            // Confirming success ends the activity with RESULT_OK.
                            successValidation();
                    }
                }).build();
    }

    /**
     * Init code reader view.
     */
    private void initScannerView() {

        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Dialogs and the Handler are created inside runOnUiThread so they run on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Codes that fail the local format check never reach the network;
                        // "AB12-d34", for example, has a hyphen and goes straight to the
                        // incorrect-code dialog.
                        if (!isActivationCodeIsValid(result.getText())) {
                            showIncorrectCodeDialog();
                        } else {
                            showQRCodeScanningDialog();
                            // The request is posted 3000 ms after the progress dialog appears, so
                            // the dialog stays up at least that long; the Handler uses the main
                            // looper because it is created on the UI thread.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The scanned text is sent with the raw headset serial number,
                                    // read from mBluetoothHeadset when the delayed task runs.
                                    mPostSendingActivationKeyService.getActivationCodeData(result.getText(),
                                            DeviceConfigsUtils.getDeviceHSSerialNumberRaw(mBluetoothHeadset));
                                    AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(),
                                            getString(R.string.jbl_qr_code_activation));
                                }
                            }, 3000);
                        }
                    }
                });
            }
        });
        mCodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@androidx.annotation.NonNull Exception error) {

            }
        });
    }

    /**
     * Validation code for correction.
     *
     * @param code {@link String} code
     * @return true if code is match, otherwise false
     */
    public static boolean isActivationCodeIsValid(String code){
        // Accepts exactly eight ASCII letters or digits: "AB12cd34" passes, "AB12cd3" fails on
        // length and "AB12cd3!" fails the pattern; code must not be null, since matches is called
        // on it.
        return code.matches("^[a-zA-Z0-9]+$") && code.length() == 8;
    }

    /**
     * Show QR code scanning dialog.
     */
    private void showQRCodeScanningDialog(){
        // Shows a new instance only when none is visible, so repeated decodes or retries do not
        // stack dialogs.
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()){
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
        }
    }

    /**
     * Sets successful result and completes activity.
     */
    private void successValidation() {
        // The caller receives RESULT_OK with no data Intent.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Show message when no network connection
     */
    private void showMessageWhenNoNetworkConnection(){
        // The guard keeps a repeated failure from showing an already visible dialog a second time.
        if (!mNoInternetConnectionDialog.isShowing()){
            mNoInternetConnectionDialog.show();
        }
    }

    /**
     * Remove QR code scanning dialog.
     */
    private void dissmissQRCodeScanningDialog(){
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible()){
            mQRCodeScanningDialog.dismiss();
        }
    }

    /**
     * Show incorrect code dialog.
     */
    private void showIncorrectCodeDialog(){
        if (!mIncorrectCodeDialog.isShowing()){
            mIncorrectCodeDialog.show();
        }
    }

    /**
     * Show successful activation dialog.
     */
    private void showSuccessfullActivationDialog(){
        // The success event is logged on every call, even when the dialog is already showing.
        AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_activation_successful));
        if (!mSuccessActivatedProfilesDialog.isShowing()) {
            mSuccessActivatedProfilesDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!PermissionUtils.checkCameraPermission(this)){
            finish();
        }
        // The preview restarts on each resume because onPause releases the scanner.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPostSendingActivationKeyService.cancelRequest();
    }

    @Override
    protected void onPause() {
        // Camera resources are released before the superclass pause, so the camera is freed
        // whenever the activity leaves the foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @OnClick (R.id.scanner_view)
    protected void onScannerViewClick(){
        // Tapping the scanner view starts the preview again, for example after a decode.
        mCodeScanner.startPreview();
    }

    @OnClick (R.id.enter_code_btn)
    protected void onEnterCodeManuallyClick(){
        // Request code 1 is the value checked in onActivityResult.
        startActivityForResult(new Intent(this, SettingsManualActivationActivity.class), 1);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClick(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Releases the scanner and finishes without calling the superclass back handling.
        mCodeScanner.releaseResources();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful manual activation also finishes this screen with RESULT_OK; any other
        // result is ignored.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            successValidation();
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // The success dialog is shown only when the reported PPF config has equalizer profiles;
        // otherwise the progress dialog stays up.
        if (headsetConfigsHelper.getPPFConfig().hasEqualizersProfiles()){
            dissmissQRCodeScanningDialog();
            showSuccessfullActivationDialog();
        }
    }

    @Override
    public void onSuccess(ActivationKeyResponse response) {
        // The decoded key bytes are stored on the headset's PPF config, and then the whole config
        // is sent back to the headset; no dialog changes here.
        mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().setEncryptedBytesToUnlockAudioProfiles(response.getActivationKeyDecoded());
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig()));
    }

    @Override
    public void onBadRequest(ErrorActivationResponse errorActivationResponse) {
        // The incorrect-code dialog is shown for every bad request, including ones that carry no
        // error entries.
        dissmissQRCodeScanningDialog();
        showIncorrectCodeDialog();
        if (errorActivationResponse.getErrorActivations() == null || errorActivationResponse.getErrorActivations().isEmpty()){
            return;
        }
        // Only the first error's status is checked: 1000 logs an incorrect-code event, 1001 a
        // code-used event, and any other status logs nothing.
        if (errorActivationResponse.getErrorActivations().get(0).getStatus() == 1000) {
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(),
                    getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.incorrectCode));

        } else if (errorActivationResponse.getErrorActivations().get(0).getStatus() == 1001){
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(),
                    getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.codeUsed));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        dissmissQRCodeScanningDialog();
        // Only an unresolved host counts as no network; any other failure just closes the progress
        // dialog.
        if (throwable instanceof UnknownHostException) {
            showMessageWhenNoNetworkConnection();
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(),
                    getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params),
                    getString(R.string.networkError));
        }
    }
}
