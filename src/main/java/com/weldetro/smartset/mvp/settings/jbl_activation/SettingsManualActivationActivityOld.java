/*
 * Lets the user type an activation key by hand, sends it to a remote activation service, then has
 * the presenter activate audio profiles on the connected device. A TextWatcher keeps the field
 * shaped as four characters, a dash and four more, and enables the toolbar's submit text only at
 * full length. Submit shows the scanning dialog as a wait indicator and, three seconds later,
 * posts the key without its dash along with the device serial and firmware version. Service
 * replies arrive in onSuccess, onBadRequest or onFailure, and the presenter's outcome in
 * onAudioProfilesActivated or showErrorForJBLActivationIssueDevices.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.jbl.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.net.UnknownHostException;

public class SettingsManualActivationActivityOld extends BaseActivity<JBLActivationPresenter> implements PostActivationKeyResponseListener, IAudioProfilesView {

    /**
     * Full formatted key length: eight letters or digits plus one divider, e.g. "AB12-CD34" has 9
     * characters; submit is enabled only at exactly this length.
     */
    private static final int TOTAL_SYMBOLS = 9;
    /**
     * Stripped from the text before sending, so the service receives only the eight key
     * characters.
     */
    private static final String DIVIDER = "-";

    /**
     * Dialogs are built once in initMaterialDialogs and reused; the show helpers check isShowing
     * so a repeated callback does not open a second copy.
     */
    private MaterialDialog mIncorrectCodeDialog;
    private MaterialDialog mNoInternetConnectionDialog;
    private MaterialDialog mSuccessActivatedProfilesDialog;
    private MaterialDialog mCodeAlreadyUsedDialog;
    private MaterialDialog jblActivationIssueForFCPlus;

    /**
     * Created in setupViews with this activity as its response listener; its callbacks drive the
     * dialog flow below.
     */
    private PostSendingActivationKeyService mPostSendingActivationKeyService;
    private QRCodeScanningDialog mQRCodeScanningDialog;

    @BindView(R.id.toolbar_view)
    MaterialToolbarView mToolbarView;

    @BindView(R.id.activation_key)
    TextInputEditText mActivationKeyEditText;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_manual_activation);
        // Binding must come before setupViews, which dereferences the bound toolbar and edit text.
        ButterKnife.bind(this);

        attachPresenter();

        setupViews();
    }

    private void initMaterialToolbarView () {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_back);
        mToolbarView.setToolbarTitleText(R.string.jblActivationManualActivationTitle);
        mToolbarView.setRightTitleText(R.string.commonActionsSubmit);
        mToolbarView.setRightTitleTextColor(R.color.reddish_orange);
        // Submit starts disabled; ActivationTextChanger enables it once the text reaches
        // TOTAL_SYMBOLS characters.
        mToolbarView.setRightTitleEnable(false);

        mToolbarView.setLeftIconClickListener(view -> onBackPressed());
        mToolbarView.setRightTextClickListener(view -> {
            // The scanning dialog acts as a progress indicator while the request is pending; each
            // outcome callback dismisses it.
            showQRCodeScanningDialog();

            // The no-argument Handler binds to the current thread's looper, here the main thread,
            // so the delayed block runs on the UI thread and may read the edit text.
            new Handler().postDelayed(() -> {
                // Read when the delay ends, not at tap time, so edits made during the wait go into
                // the request; e.g. "AB12-CD34" is sent as "AB12CD34".
                String code = mActivationKeyEditText.getText()
                        .toString()
                        .replace(DIVIDER, "");

                mPostSendingActivationKeyService.getActivationCodeData(
                        code,
                        mPresenter.getDeviceRawSerialNumber(),
                        mPresenter.getDeviceFirmwareVersion());

                AnalyticsUtils.addEvent(getString(R.string.jbl_manual_activation));

            }, 3000);
        });
    }

    private void showQRCodeScanningDialog () {
        // A new dialog is created only when none exists or the current one is hidden, so repeated
        // taps do not stack scanning dialogs.
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), QRCodeScanningDialog.class.getSimpleName());
        }
    }

    private void dissmissQRCodeScanningDialog () {
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog.dismiss();
        }
    }

    /**
     * Every dialog here is non-cancelable, so it closes only through its buttons.
     */
    private void initMaterialDialogs () {
        mIncorrectCodeDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationManualActivationIncorrectCodeTitle)
                .content(R.string.jblActivationManualActivationIncorrectCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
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
                        dissmissQRCodeScanningDialog();

                        // Resends the previous request through the service instead of re-reading
                        // the field, then reopens the scanning dialog as the wait indicator.
                        mPostSendingActivationKeyService.retryRequest();
                        AnalyticsUtils.addEvent(getString(R.string.jbl_manual_activation));

                        showQRCodeScanningDialog();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        dissmissQRCodeScanningDialog();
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
                        successValidation();
                    }
                })
                .build();

        // Shown when the presenter reports that the device cannot take the activation; the
        // negative button opens, in a custom tab, an address taken from a string resource.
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
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ChromeCustomTabsUtils.openURL(SettingsManualActivationActivityOld.this,
                                getString(R.string.cardo_update_url));
                    }
                })
                .build();

    }

    private void successValidation () {
        // Reports success to the activity that started this screen for a result; only the success
        // dialog's OK button reaches here.
        setResult(RESULT_OK);
        finish();
    }

    private void showMessageWhenNoNetworkConnection () {
        if (!mNoInternetConnectionDialog.isShowing()) {
            mNoInternetConnectionDialog.show();
        }
    }

    private void showSuccessfullActivationDialog () {
        // Logged on every call, before the isShowing check.
        AnalyticsUtils.addEvent(getString(R.string.jbl_activation_successful));

        if (!mSuccessActivatedProfilesDialog.isShowing()) {
            mSuccessActivatedProfilesDialog.show();
        }
    }

    private void showIncorrectCodeDialog () {
        if (!mIncorrectCodeDialog.isShowing()) {
            mIncorrectCodeDialog.show();
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();

        // Cancels any pending request so its callbacks do not arrive after the activity is gone.
        mPostSendingActivationKeyService.cancelRequest();
    }

    @Override
    protected JBLActivationPresenter getPresenter () {
        // A new presenter is built on each call.
        return new JBLActivationPresenter();
    }

    private void initActivationEditText () {
        mActivationKeyEditText.addTextChangedListener(new ActivationTextChanger());
    }


    @Override
    public void onSuccess (ActivationKeyResponse activationKey) {
        // Activation has two steps: the server returns a key, and the presenter writes its decoded
        // form to the device; the scanning dialog stays open until the presenter reports back.
        mPresenter.activateAudioProfileOnTheDevice(activationKey.getActivationKeyDecoded());
    }

    @Override
    public void onBadRequest (ErrorActivationResponse response) {
        // The incorrect-code dialog is shown for every bad request; the status checks below only
        // choose the analytics label.
        dissmissQRCodeScanningDialog();
        showIncorrectCodeDialog();
        if (response.getErrorActivations() == null) {
            return;
        }

        // Only the first error entry is read: status 1000 is logged as an incorrect code and 1001
        // as an already used code; any other status is not logged.
        if (response.getErrorActivations().get(0).getStatus() == 1000) {

            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.incorrectCode));

        }
        else if (response.getErrorActivations().get(0).getStatus() == 1001) {

            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.codeUsed));

        }

    }

    @Override
    public void onFailure (Throwable throwable) {
        Log.e("onFailure", throwable.getMessage());
        dissmissQRCodeScanningDialog();
        // Only an unknown host is treated as no connection and offers a retry; any other failure
        // just closes the scanning dialog after logging.
        if (throwable instanceof UnknownHostException) {
            showMessageWhenNoNetworkConnection();

            AnalyticsUtils.addEvent(getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.networkError));

        }

    }

    @Override
    public void setupViews () {
        // The submit handler set up here reads the service only after its three-second delay, so
        // creating the service last in this method still precedes its use.
        initMaterialToolbarView();
        initActivationEditText();
        initMaterialDialogs();
        mPostSendingActivationKeyService =
                new PostSendingActivationKeyService(
                        getCardoConnectApplication()
                                .getApiService(),
                        this,
                        getCardoConnectApplication().getRetrofit());
    }

    @Override
    public void onAudioProfilesUpdate (EqualizerProfile equalizerProfile) {

    }

    @Override
    public void onAudioProfilesActivated () {
        // Reached after the presenter has activated the profiles on the device.
        dissmissQRCodeScanningDialog();
        showSuccessfullActivationDialog();
    }

    @Override
    public void showErrorForJBLActivationIssueDevices () {
        // Closes the wait indicator before reporting that the device cannot take the activation.
        dissmissQRCodeScanningDialog();
        jblActivationIssueForFCPlus.show();
    }


    // Keeps the key in the form XXXX-XXXX (letters or digits) and enables submit once complete
    private class ActivationTextChanger implements TextWatcher {

        /**
         * Number of key characters without the divider, used as the capacity of getDigitArray.
         */
        private static final int TOTAL_DIGITS = 8;
        /**
         * The divider follows the fourth key character.
         */
        private static final int DIVIDER_POSITION = 4;
        /**
         * isInputCorrect counts 1-based positions, so the divider sits at position 5 (index 4),
         * while buildCorrectString counts key characters and inserts it after the fourth.
         */
        private static final int DIVIDER_MODULO = DIVIDER_POSITION + 1;
        /**
         * Shadows the enclosing activity's String DIVIDER inside this class.
         */
        private static final char DIVIDER = '-';

        @Override
        public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged (Editable editable) {
            // Only invalid text is rewritten; replace fires this method again, and the rebuilt
            // string always passes the check, so it recurses just one level. E.g. typing "ABCDE"
            // fails because index 4 is not a dash, and becomes "ABCD-E".
            if (!isInputCorrect(editable, TOTAL_SYMBOLS, DIVIDER_MODULO, DIVIDER)) {
                editable.replace(0, editable.length(), buildCorrectString(getDigitArray(editable, TOTAL_DIGITS), DIVIDER_POSITION, DIVIDER));
            }

            mToolbarView.setRightTitleEnable(editable.length() == TOTAL_SYMBOLS);

        }

        /**
         * Valid text has at most size characters, the divider at each index i where i+1 is a
         * multiple of dividerPosition, and letters or digits elsewhere; with 5 and 9 that is a
         * dash at index 4 only. "ABCD" is valid, so the dash appears once the fifth character is
         * typed.
         */
        private boolean isInputCorrect (Editable s, int size, int dividerPosition, char divider) {
            boolean isCorrect = s.length() <= size;
            for (int i = 0; i < s.length(); i++) {
                if (i > 0 && (i + 1) % dividerPosition == 0) {
                    isCorrect &= divider == s.charAt(i);
                }
                else {
                    isCorrect &= Character.isDigit(s.charAt(i)) || Character.isAlphabetic(s.charAt(i));
                }
            }
            return isCorrect;
        }

        /**
         * Zero entries mark unused array slots and are skipped. The divider follows index 3 unless
         * that is the last slot, so "AB-CD" is rebuilt as "ABCD-" and eight characters give
         * "ABCD-EFGH" with no trailing dash.
         */
        private String buildCorrectString (char[] digits, int dividerPosition, char divider) {
            final StringBuilder formatted = new StringBuilder();

            for (int i = 0; i < digits.length; i++) {
                if (digits[i] != 0) {
                    formatted.append(digits[i]);
                    if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                        formatted.append(divider);
                    }
                }
            }

            return formatted.toString();
        }

        /**
         * Collects letters and digits in order, dropping dashes and other symbols, and stops at
         * size, so characters after the eighth are discarded; unfilled slots keep the char default
         * 0.
         */
        private char[] getDigitArray (final Editable s, final int size) {
            char[] digits = new char[size];
            int index = 0;
            for (int i = 0; i < s.length() && index < size; i++) {
                char current = s.charAt(i);
                if (Character.isDigit(current) || Character.isAlphabetic(s.charAt(i))) {
                    digits[index] = current;
                    index++;
                }
            }
            return digits;
        }
    }
}
