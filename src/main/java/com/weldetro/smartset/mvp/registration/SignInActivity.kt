/*
 * Runs an email-only sign-in screen. The typed address is mirrored into RegistrationViewModel,
 * checked locally for emptiness and format, then handed to the view model's signIn call. Results
 * come back through LiveData observers registered in onCreate. These switch the loading state,
 * show field errors or a retry dialog, and on a response open EmailValidationActivity and close
 * this screen. A sign-up button launches CreateAccountActivity for a result; an OK result starts
 * the intent it returned and finishes this screen.
 */
package com.weldetro.smartset.mvp.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySignInBinding
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.registration.EmailInfo
import com.weldetro.smartset.extensions.clearError
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.onIMEAction
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showError
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog.UpdateError.NETWORK
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.system.stringExtra

class SignInActivity : BaseViewActivity() {
    private val binding by lazy { ActivitySignInBinding.inflate(layoutInflater) }
    private val registrationViewModel: RegistrationViewModel by viewModel()
    private var errorDialog: UpdateErrorDialog? = null
    /**
     * Registered during construction, because the Activity Result API needs registration before
     * the activity is started. On RESULT_OK the privacy-policy flag is stored, then the returned
     * data intent is started as the next screen. Other result codes leave this screen open.
     */
    private val startSignUpForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            SharedPreferenceUtils.setPrivacyPolicyAccessing(this, true)
            startActivity(result.data)
            finish()
        }
    }

    /**
     * checkPrefill runs before setupEmailEdit, so appending the prefilled address does not go
     * through the text watcher. Observers are attached last, after the views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        checkPrefill()
        setupButtons()
        setupEmailEdit()
        observeChanges()
        AnalyticsUtils.addScreenView("auth_sign_in")
    }

    private fun observeChanges() {
        with(registrationViewModel) {
            progress.observe(this@SignInActivity) { onProgress(it) }
            signInResponse.observe(this@SignInActivity) { onSignIn(it) }
            signInError.observe(this@SignInActivity) { onSignInError(it) }
            emailExistenceResponse.observe(this@SignInActivity) { onEmailInfo(it) }
            emailExistenceError.observe(this@SignInActivity) { onEmailInfoError(it) }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            toolbarTitle.text = getString(R.string.signUpWelcomePageSignIn)
            toolbarLeftIcon.setOnClickListener { onBackPressed() }
        }
    }

    private fun setupButtons() {
        binding.buttonSignIn.setOnClickListener { checkEmail() }
        binding.buttonSignUp.setOnClickListener { openSignUp() }
    }

    private fun setupEmailEdit() = with(binding) {
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps the view model's email in step with the field. The error is cleared only when
            // the text differs from the stored value, so setting the same text again keeps a shown
            // error. A null Editable stores an empty string.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (s.toString() != registrationViewModel.email) {
                        editEmailContainer.clearError()
                    }
                    registrationViewModel.email = s.toString()
                } ?: run {
                    registrationViewModel.email = ""
                }
            }
        })
        // The keyboard's Next action submits like the button, but only while the button is
        // enabled, so it does nothing while loading.
        editEmail.onIMEAction(EditorInfo.IME_ACTION_NEXT) {
            if (buttonSignIn.isEnabled) {
                checkEmail()
            }
        }
    }

    /**
     * Called from the button, the IME action and the dialog's retry. Empty and badly formatted
     * addresses both show the same format error and reset the loading state without calling the
     * view model.
     */
    private fun checkEmail() {
        val email = registrationViewModel.email
        if (email.isEmpty()) {
            binding.editEmailContainer.showError(getString(R.string.signUpFirstStepErrorWrongEmailFormat))
            hideLoading()
            return
        }
        if (!registrationViewModel.isEmailValid(email)) {
            binding.editEmailContainer.showError(getString(R.string.signUpFirstStepErrorWrongEmailFormat))
            hideLoading()
            return
        }
        signIn()
    }

    private fun onProgress(show: Boolean) {
        if (show) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * If the existence check reports that the address exists, the field error is cleared and
     * sign-in proceeds. Otherwise a not-exist error is shown on the field and no request is made.
     */
    private fun onEmailInfo(emailInfo: EmailInfo) {
        if (emailInfo.exists) {
            binding.editEmailContainer.clearError()
            signIn()
        } else {
            binding.editEmailContainer.showError(getString(R.string.signInSighInErrorEmailNotExist))
        }
    }

    private fun onEmailInfoError(error: Error) {
        Log.i(TAG, "Sorry, could not validate this email address: $error ")
        showErrorDialogWithRetry()
    }

    private fun signIn() {
        registrationViewModel.signIn()
    }

    /**
     * The success event is logged only when info.success is true, but openEmailValidation is
     * called for every response delivered here.
     */
    private fun onSignIn(info: SubmitInfo) {
        if (info.success) {
            AnalyticsUtils.addEvent("auth_sign_in_success")
        }
        // Unsuccessful responses arrive as signInError, so only a successful sign-in reaches here.
        openEmailValidation()
    }

    /**
     * A NotFoundError is shown inline as an unknown address; any other error offers the retry
     * dialog.
     */
    private fun onSignInError(error: Error) {
        AnalyticsUtils.addEvent("auth_sign_in_error")
        if (error is Error.NotFoundError) {
            binding.editEmailContainer.showError(getString(R.string.signInSighInErrorEmailNotExist))
        } else {
            showErrorDialogWithRetry()
        }
    }

    private fun checkPrefill() {
        // The extra is read into the view model, then removed from the activity's intent, so later
        // reads of this intent no longer see it.
        registrationViewModel.email = intent.stringExtra("prefill_email")
        binding.editEmail.text?.append(registrationViewModel.email)
        intent.removeExtra("prefill_email")
    }

    private fun openEmailValidation() {
        val email = registrationViewModel.email
        // Only emptiness is checked here. With an empty address nothing is started and this screen
        // stays open.
        val isEmailValid = email.isNotEmpty()

        if (!isEmailValid) {
            return
        }

        // EmailValidationActivity receives the address and a login flag. RESULT_OK is set before
        // finishing, so a caller that started this screen for a result sees success.
        val emailValidationIntent = Intent(this, EmailValidationActivity::class.java).apply {
            putExtra("extra.is_login", true)
            putExtra("extra.email", email)
        }

        startActivity(emailValidationIntent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openSignUp() {
        val signUpIntent = Intent(this, CreateAccountActivity::class.java)
        val email = registrationViewModel.email

        // The address is passed on as a prefill only when it passes the format check; the login
        // flag is set either way.
        if (registrationViewModel.isEmailValid(email)) {
            signUpIntent.putExtra("prefill_email", email)
        }

        signUpIntent.putExtra("extra.is_login", true)
        startSignUpForResult.launch(signUpIntent)
    }

    private fun showErrorDialogWithRetry() {
        // Each call builds a new dialog and overwrites errorDialog, which is shown under the fixed
        // tag ErrorUpdateDialog. Retry clears the field error and reruns the whole local check
        // before signing in again.
        errorDialog = UpdateErrorDialog.newInstance(NETWORK, object : IUpdateErrorDialogListener {
            override fun onCancelClick() {
                errorDialog?.dismiss()
            }

            override fun onRetryClick() {
                errorDialog?.dismiss()
                binding.editEmailContainer.clearError()
                checkEmail()
            }
        })
        errorDialog?.showIfNotShowing(
            supportFragmentManager, "ErrorUpdateDialog"
        )
    }

    /**
     * Blanks the button label and disables input while the progress indicator is visible.
     * hideLoading restores the label from the same string resource used for the toolbar title.
     */
    private fun showLoading() = with(binding) {
        editEmailContainer.clearError()
        buttonSignIn.text = ""
        buttonSignIn.isEnabled = false
        editEmail.isEnabled = false
        progressLoading.show()
    }

    private fun hideLoading() = with(binding) {
        buttonSignIn.text = getString(R.string.signUpWelcomePageSignIn)
        progressLoading.hide()
        editEmail.isEnabled = true
        buttonSignIn.isEnabled = true
    }

    /**
     * Back, including the toolbar's left icon, finishes this screen directly without setting a
     * result.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun isDeviceRequired(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "SignInActivity"
    }
}
