/*
 * Lets the user type a JBL activation key by hand, send it to the presenter and see the outcome in
 * dialogs. onCreate inflates the binding and then calls setupViews, which wires the toolbar, sets
 * up the key field and builds the four dialogs that the show methods later use. Submitting shows
 * the scanning dialog while the request is pending and sends the key after a delay. Each presenter
 * callback first dismisses that dialog and then shows the success, incorrect-code, network or
 * device-error dialog. Closing the success dialog ends the activity with RESULT_OK.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseActivity;
import com.weldetro.smartset.databinding.ActivitySettingsManualActivationBinding;
import com.weldetro.smartset.domain.models.jbl.JblActivationError;
import com.weldetro.smartset.mvp.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.mvp.settings.audio_profiles.ActivatedProfile;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.EditTextUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

import java.net.UnknownHostException;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SettingsManualActivationActivityOld extends BaseActivity<JBLActivationPresenter> implements JBLActivationView {

    /**
     * Koin resolves the presenter lazily on the first getValue, and later calls return that same
     * instance, so getPresenter and the activation calls share one presenter.
     */
    private final Lazy<JBLActivationPresenter> jblActivationPresenter = KoinJavaComponent.inject(JBLActivationPresenter.class);

    /**
     * Upper bound on the key length, enforced by the LengthFilter on the input field.
     */
    private static final int TOTAL_SYMBOLS = 36;

    /**
     * Built once in initMaterialDialogs; the show helpers assume setupViews has already run, so
     * they must not be called before onCreate finishes.
     */
    private MaterialDialog mNoInternetConnectionDialog, mIncorrectCodeDialog, mSuccessActivatedProfilesDialog;
    /**
     * Recreated on each show when none exists or the previous one is no longer visible.
     */
    private QRCodeScanningDialog mQRCodeScanningDialog;
    private MaterialDialog jblActivationIssueForFCPlus;

    private ActivitySettingsManualActivationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, because every init method reads views through
        // it.
        binding = ActivitySettingsManualActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        attachPresenter();
        setupViews();
    }

    // Material Toolbar View
    private void initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back);
        binding.toolbar.setToolbarTitleText(R.string.jblActivationManualActivationTitle);
        binding.toolbar.setRightTitleText(R.string.commonActionsSubmit);
        // Submit starts greyed and disabled; ActivationTextChanger enables it once the key is long
        // enough.
        binding.toolbar.setRightTitleTextColor(ContextCompat.getColor(this, R.color.deprecated_disabled_color_lighter));
        binding.toolbar.setRightTitleEnable(false);
        binding.toolbar.setLeftIconClickListener(view -> onBackPressed());
        binding.toolbar.setRightTextClickListener(view -> {
            showQRCodeScanningDialog();
            // The key is read when the delayed task runs, three seconds after the tap, not at the
            // tap itself, so text edited during that wait is what gets sent.
            new Handler().postDelayed(() -> sendActivationRequestByCaip(binding.activationKey.getText().toString()), 3000);
        });
    }

    /**
     * Hands the key to the presenter and logs one manual-activation event per attempt.
     */
    private void sendActivationRequestByCaip(String result) {
        jblActivationPresenter.getValue().activateJBL(result);
        AnalyticsUtils.addEvent("jbl_manual_activation");
    }

    private void showQRCodeScanningDialog() {
        // Prevents stacking a second scanning dialog on top of one that is already visible.
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
        }
    }

    private void dissmissQRCodeScanningDialog() {
        // Safe to call when no dialog was ever shown, so every result callback can call it
        // unconditionally.
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog.dismiss();
        }
    }

    private void initMaterialDialogs() {
        // All four dialogs are non-cancelable, so they close only through their buttons.
        mIncorrectCodeDialog = new MaterialDialog
                .Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationManualActivationIncorrectCodeTitle)
                .content(R.string.jblActivationManualActivationIncorrectCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        mNoInternetConnectionDialog = new MaterialDialog
                .Builder(this)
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

                        dissmissQRCodeScanningDialog();

                        // Retry calls the presenter's no-argument activateJBL rather than
                        // resending the typed key, then shows the scanning dialog again while that
                        // request runs.
                        jblActivationPresenter.getValue().activateJBL();
                        AnalyticsUtils.addEvent("jbl_manual_activation");

                        showQRCodeScanningDialog();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Cancel closes both the error dialog and any scanning dialog that is
                        // still up, leaving the user on the entry screen.
                        dissmissQRCodeScanningDialog();
                    }
                })
                .build();

        mSuccessActivatedProfilesDialog = new MaterialDialog
                .Builder(this)
                .cancelable(false)
                .title(R.string.equalizerAudioProfilesSucceedActivationTitle)
                .content(R.string.equalizerAudioProfilesSucceedActivationDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Only this button leads to successValidation, so the activity finishes
                        // only after the user acknowledges success.
                        successValidation();
                    }
                })
                .build();

        jblActivationIssueForFCPlus = new MaterialDialog
                .Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationDeviceErrorTitle)
                .content(R.string.jblActivationDeviceErrorMessage)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .negativeText(R.string.jblActivationDeviceErrorGoToWebSite)
                .negativeColor(ContextCompat.getColor(this, R.color.deprecated_reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the update page in a custom tab without dismissing this dialog, so
                        // the dialog is still showing when the user comes back.
                        ChromeCustomTabsUtils.openURL(SettingsManualActivationActivityOld.this, getString(R.string.cardo_update_url));
                    }
                })
                .build();
    }

    private void successValidation() {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    //region Show Material Dialogs
    private void showMessageWhenNoNetworkConnection() {
        // The isShowing guard keeps repeated failures from opening duplicate copies of the same
        // dialog.
        if (!mNoInternetConnectionDialog.isShowing()) {
            mNoInternetConnectionDialog.show();
        }
    }

    private void showSuccessfullActivationDialog() {
        // The success event is logged on every call, even when the dialog is already showing and
        // is not shown again.
        AnalyticsUtils.addEvent("jbl_activation_successful");
        if (!mSuccessActivatedProfilesDialog.isShowing()) {
            mSuccessActivatedProfilesDialog.show();
        }
    }

    private void showIncorrectCodeDialog() {
        if (!mIncorrectCodeDialog.isShowing()) {
            mIncorrectCodeDialog.show();
        }
    }

    @Override
    protected JBLActivationPresenter getPresenter() {
        return jblActivationPresenter.getValue();
    }
    //endregion

    // Action EditText listening
    private class ActivationTextChanger implements TextWatcher {
        /**
         * Minimum key length that enables Submit: a 7-character key leaves it disabled, and 8 or
         * more characters enable it.
         */
        private static final int MIN_ALLOWED_DIGITS = 8;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is checked here; which characters are allowed is left to the input
            // filters.
            boolean valueOk = s.length() >= MIN_ALLOWED_DIGITS;
            binding.toolbar.setRightTitleTextColor(ContextCompat
                    .getColor(
                            SettingsManualActivationActivityOld.this, valueOk
                                    ? R.color.deprecated_reddish_orange
                                    : R.color.deprecated_disabled_color_lighter)
            );
            binding.toolbar.setRightTitleEnable(valueOk);
        }
    }


    private void initActivationEditText() {
        // Filters run in array order: the activation-code filter first, then the cap at 36
        // characters.
        binding.activationKey.setFilters(new InputFilter[]{EditTextUtils.INSTANCE.getActivationCodeFilter(), new InputFilter.LengthFilter(TOTAL_SYMBOLS)});
        binding.activationKey.addTextChangedListener(new ActivationTextChanger());
    }

    // JBL Activation Connection
    @Override
    public void onNetworkFailed(Throwable t) {
        // Every result callback dismisses the pending scanning dialog before showing its own
        // dialog.
        dissmissQRCodeScanningDialog();
        showMessageWhenNoNetworkConnection();
        // Only UnknownHostException is logged as a network error.
        if (t instanceof UnknownHostException) {
            AnalyticsUtils.addEvent("jbl_activation_failed", "params", "networkError");
        }
    }

    @Override
    public void onActivationFailed(JblActivationError activationError) {
        dissmissQRCodeScanningDialog();
        // Every activation error shows the same incorrect-code dialog; the error details are not
        // read.
        showIncorrectCodeDialog();
    }

    @Override
    public void setupViews() {
        // Toolbar and field setup come before the dialogs are built, and all three must finish
        // before any presenter callback can show a dialog.
        initMaterialToolbarView();
        initActivationEditText();
        initMaterialDialogs();
    }


    @Override
    public void onAudioProfilesActivated() {
        dissmissQRCodeScanningDialog();
        showSuccessfullActivationDialog();
    }

    @Override
    public void showErrorForJBLActivationIssueDevices() {
        dissmissQRCodeScanningDialog();
        jblActivationIssueForFCPlus.show();
    }

    @Override
    public void setupProfilesView(ActivatedProfile profile) {
    }

}
