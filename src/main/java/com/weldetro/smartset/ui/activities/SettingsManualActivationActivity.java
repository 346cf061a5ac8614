/*
 * Lets the user type an activation key for the connected headset, sends it to the server, and
 * writes the returned unlock bytes to the headset. A text watcher keeps the field in the form of
 * four characters, a dash and four characters. It enables the toolbar's submit action only when
 * all nine symbols are present. Submitting shows a waiting dialog and, three seconds later, sends
 * the key with its dashes removed, together with the headset serial number; the service answers
 * through the listener methods. A success stores the decoded key in the headset configuration and
 * sends it as a settings packet, and the success dialog appears only once the settings reply
 * reports equalizer profiles.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;

import java.net.UnknownHostException;

/**
 * Uses the application and headset fields inherited from BaseActivity, and takes the network
 * results through the PostActivationKeyResponseListener callbacks.
 */
public class SettingsManualActivationActivity extends BaseActivity implements PostActivationKeyResponseListener {

    /**
     * Eight key characters plus one divider; the watcher uses it both as the length limit and as
     * the length that enables submit.
     */
    private static final int TOTAL_SYMBOLS = 9;
    /**
     * String form of the divider, used only to remove dashes before the key is sent; the watcher
     * has its own char divider of the same name.
     */
    private static final String DIVIDER = "-";
    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    @BindView(R.id.activation_key)
    TextInputEditText mActivationKeyEditText;

    /**
     * Built in onCreate with this activity as listener, so replies arrive through onSuccess,
     * onBadRequest and onFailure.
     */
    private PostSendingActivationKeyService mPostSendingActivationKeyService;
    private MaterialDialog mIncorrectCodeDialog;
    private MaterialDialog mNoInternetConnectionDialog;
    private MaterialDialog mSuccessActivatedProfilesDialog;
    /**
     * Serves as the waiting indicator between submit and a reply, and is recreated whenever it has
     * to be shown again after being hidden.
     */
    private QRCodeScanningDialog mQRCodeScanningDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_manual_activation);
        // Binding has to come before the init methods below, since they use mToolbarView and
        // mActivationKeyEditText.
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initActivationEditText();
        initMaterialDialogs();
        mPostSendingActivationKeyService = new PostSendingActivationKeyService(mCardoConnectApplication.getApiService(), this, mCardoConnectApplication.getRetrofit());
    }


    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.jblActivationManualActivationTitle);
        mToolbarView.setRightTitleText(R.string.commonActionsSubmit);
        mToolbarView.setRightTitleTextColor(R.color.reddish_orange);
        // Stays disabled until the watcher sees a complete nine-symbol key.
        mToolbarView.setRightTitleEnable(false);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mToolbarView.setRightTextClickListener(new View.OnClickListener() {

            //send request to server
            @Override
            public void onClick(View v) {
                // The waiting dialog appears at once, while the request itself goes out from the
                // runnable three seconds later.
                showQRCodeScanningDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The field is read when the runnable runs, not at the tap; for example
                        // "AB12-CD34" is sent as "AB12CD34".
                        String activationCode = mActivationKeyEditText.getText().toString().replace(DIVIDER, "");
                        mPostSendingActivationKeyService.getActivationCodeData(activationCode, DeviceConfigsUtils.getDeviceHSSerialNumberRaw(mBluetoothHeadset));
                        AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_manual_activation));
                    }
                }, 3000);

            }
        });
    }


    private void showQRCodeScanningDialog(){
        // A new dialog is created only when none exists or the last one is not visible, so
        // repeated submits or a retry do not stack dialogs.
        if(mQRCodeScanningDialog==null || !mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
        }
    }

    private void dissmissQRCodeScanningDialog(){
        // The visibility check makes this do nothing when the dialog was never shown or is already
        // closed, so every reply path can call it.
        if(mQRCodeScanningDialog!=null && mQRCodeScanningDialog.isVisible()){
            mQRCodeScanningDialog.dismiss();
        }
    }

    private void initMaterialDialogs() {
        // All three dialogs are built once and cannot be cancelled, so each one closes only
        // through its buttons.
        mIncorrectCodeDialog = new MaterialDialog.Builder(this).
                cancelable(false)
                .title(R.string.jblActivationManualActivationIncorrectCodeTitle)
                .content(R.string.jblActivationManualActivationIncorrectCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();


        mNoInternetConnectionDialog = new MaterialDialog.Builder(this).
                cancelable(false)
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
                        // Retry goes through the service's retryRequest without reading the field
                        // again, then logs the attempt and shows the waiting dialog again.
                        mPostSendingActivationKeyService.retryRequest();
                        AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_manual_activation));
                        showQRCodeScanningDialog();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();

        mSuccessActivatedProfilesDialog = new MaterialDialog.Builder(this).
                cancelable(false)
                .title(R.string.equalizerAudioProfilesSucceedActivationTitle)
                .content(R.string.equalizerAudioProfilesSucceedActivationDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The activity finishes only after the user confirms the success dialog.
                        successValidation();
                    }
                }).build();

    }

    private void successValidation() {
        // RESULT_OK tells the calling screen that activation completed.
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    private void showMessageWhenNoNetworkConnection() {
        // The isShowing guard keeps repeated failures from showing the same dialog twice.
        if (!mNoInternetConnectionDialog.isShowing())
            mNoInternetConnectionDialog.show();
    }

    private void showSuccessfullActivationDialog() {
        // The event is logged on every call, even when the dialog is already showing.
        AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_activation_successful));
        if (!mSuccessActivatedProfilesDialog.isShowing())
            mSuccessActivatedProfilesDialog.show();
    }

    private void showIncorrectCodeDialog() {
        if (!mIncorrectCodeDialog.isShowing())
            mIncorrectCodeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running in the service when the screen is destroyed.
        mPostSendingActivationKeyService.cancelRequest();
    }

    private void initActivationEditText() {
        ActivationTextChanger activationTextChanger = new ActivationTextChanger();
        mActivationKeyEditText.addTextChangedListener(activationTextChanger);
    }

    @Override
    public void onSuccess(ActivationKeyResponse response) {
        dissmissQRCodeScanningDialog();
        // The decoded key is stored in the PPF configuration kept by the headset helper, and that
        // whole configuration is then sent as a SetSettings packet; the success dialog waits for
        // onSuccessSettings.
        mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().setEncryptedBytesToUnlockAudioProfiles(response.getActivationKeyDecoded());
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig()));
    }

    @Override
    public void onBadRequest(ErrorActivationResponse response) {
        // The incorrect-code dialog is shown for every bad request; the status checks below only
        // choose the analytics label, and any other status logs nothing.
        dissmissQRCodeScanningDialog();
        showIncorrectCodeDialog();
        if(response.getErrorActivations()==null) return;
        // 1000: incorrect code, 1001: code already used
        if (response.getErrorActivations().get(0).getStatus() == 1000) {
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.incorrectCode));
        } else if (response.getErrorActivations().get(0).getStatus() == 1001) {
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.codeUsed));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        dissmissQRCodeScanningDialog();
        // Only an unknown host counts as having no connection; any other failure just closes the
        // waiting dialog and shows no message.
        if (t instanceof UnknownHostException) {
            showMessageWhenNoNetworkConnection();
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.jbl_activation_failed), getString(R.string.jbl_activation_failed_params), getString(R.string.networkError));
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigs) {
        // The base handling runs first; the success dialog then appears only if the reported PPF
        // configuration has equalizer profiles, so a reply without them leaves the screen open.
        super.onSuccessSettings(headsetConfigs);
        if (headsetConfigs.getPPFConfig().hasEqualizersProfiles()) {
            showSuccessfullActivationDialog();
        }
    }


    /**
     * Reformats the key field after each edit: text that breaks the pattern is rebuilt from its
     * first eight letters or digits, with a dash after the fourth; for example, typing "ABCDE"
     * fails the check at index 4 and becomes "ABCD-E".
     */
    private class ActivationTextChanger implements TextWatcher {

        private static final char DIVIDER = '-';
        private static final int TOTAL_DIGITS = 8;
        /**
         * Makes index 4 the divider slot in isInputCorrect, since (4 + 1) % 5 == 0.
         */
        private static final int DIVIDER_MODULO = 5;
        /**
         * In buildCorrectString the dash follows the character at index 3, since (3 + 1) % 4 == 0,
         * so it lands at index 4 of the result, matching the check.
         */
        private static final int DIVIDER_POSITION = DIVIDER_MODULO - 1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isInputCorrect(s, TOTAL_SYMBOLS, DIVIDER_MODULO, DIVIDER)) {
                // Replacing the text calls afterTextChanged again with the rebuilt string, which
                // passes the check, so the nesting stops after one level; pasting "ab12cd34ef"
                // gives "ab12-cd34" and drops the extra characters.
                s.replace(0, s.length(), buildCorrectString(getDigitArray(s, TOTAL_DIGITS), DIVIDER_POSITION, DIVIDER));
            }
            // Length 9 means eight characters plus the dash, as in "AB12-CD34"; anything shorter
            // disables submit again.
            if (s.length() == TOTAL_SYMBOLS) {
                mToolbarView.setRightTitleEnable(true);
            } else {
                mToolbarView.setRightTitleEnable(false);
            }
        }

        private boolean isInputCorrect(Editable s, int size, int dividerPosition, char divider) {
            // Text longer than size fails even if every character fits; the loop still checks
            // every character.
            boolean isCorrect = s.length() <= size;
            for (int i = 0; i < s.length(); i++) {
                // Index 0 is never a divider slot, so for size 9 only index 4 must hold the
                // divider and every other index must be a letter or digit; Character.isAlphabetic
                // also accepts letters outside the Latin alphabet.
                if (i > 0 && (i + 1) % dividerPosition == 0) {
                    isCorrect &= divider == s.charAt(i);
                } else {
                    isCorrect &= Character.isDigit(s.charAt(i)) || Character.isAlphabetic(s.charAt(i));
                }
            }
            return isCorrect;
        }


        private String buildCorrectString(char[] digits, int dividerPosition, char divider) {
            final StringBuilder formatted = new StringBuilder();

            for (int i = 0; i < digits.length; i++) {
                // Unused slots keep the char 0 they had when the array was created and are
                // skipped, so short input gives a short string.
                if (digits[i] != 0) {
                    formatted.append(digits[i]);
                    // The i < digits.length - 1 test stops a dash after the last slot; with four
                    // characters a dash is still added, so entering "!" after "ABCD" rebuilds the
                    // field as "ABCD-".
                    if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                        formatted.append(divider);
                    }
                }
            }
            return formatted.toString();
        }


        private char[] getDigitArray(final Editable s, final int size) {
            char[] digits = new char[size];
            int index = 0;
            // Collection stops after size characters, so extra input is dropped; dashes and other
            // symbols are skipped and take no slot.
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
