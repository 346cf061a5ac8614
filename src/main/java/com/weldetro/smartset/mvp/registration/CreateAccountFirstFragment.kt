/*
 * Runs the first step of account sign-up. It collects an email, a first name and a last name,
 * copies each edit into the shared RegistrationViewModel, and enables Continue only when the view
 * model accepts the step and no field shows an error. The email gets a local format check first
 * and then an existence check through the view model, whose LiveData results come back to
 * onEmailInfo or onEmailError. Navigation is never done here; it is requested from the view model
 * with a SignUpNavigation value. In partial mode the email field is locked, the sign-in link is
 * hidden, and Continue navigates without checking the email.
 */
package com.weldetro.smartset.mvp.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCreateAccountFirstBinding
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.models.registration.EmailInfo
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.clearIMEAction
import com.weldetro.smartset.extensions.clearError
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.onIMEAction
import com.weldetro.smartset.extensions.showError
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog
import com.weldetro.smartset.mvp.registration.navigation.SignUpNavigation
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements IUpdateErrorDialogListener, but the dialog built in onEmailError is given its own
 * anonymous listener rather than this fragment.
 */
class CreateAccountFirstFragment : Fragment(), IUpdateErrorDialogListener {
    companion object {
        const val TAG = "CreateAccountFirstFragment"

        @JvmStatic
        fun newInstance(): CreateAccountFirstFragment {
            return CreateAccountFirstFragment()
        }
    }

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity, and the
     * entered values and check results outlive this fragment's view.
     */
    private val registrationViewModel by sharedViewModel<RegistrationViewModel>()

    /**
     * Set to null in onDestroyView; every access goes through ?. and so does nothing once the view
     * is gone.
     */
    private var binding: FragmentCreateAccountFirstBinding? = null
    /**
     * Holds the email most recently reported as not registered, which lets Continue and focus loss
     * skip a repeat existence check. It starts empty, so the first non-empty email is always
     * checked.
     */
    private var lastValidEmail: String = ""
    /**
     * True only when a Continue click started the check, so a passing result navigates straight
     * on; a check started by focus loss sets it false and only refreshes the button.
     */
    private var autoContinue: Boolean = false

    private var errorDialog: UpdateErrorDialog? = null

    private var prefillEmail: String = ""
    private var disableEmailInput: Boolean = false
    private var onContinue: () -> Unit = {}
    private var hideBackToSignIn = false
    private var onOpenSignIn: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateAccountFirstBinding.inflate(inflater, container, false)
        // Partial mode must be applied before setupView, because setupView reads the flags that
        // setIsPartial sets.
        if (registrationViewModel.isPartial) {
            setIsPartial()
        }
        // Observers are attached after setup; LiveData hands any value it already holds to a new
        // observer, so an earlier check result can arrive at once.
        setupView()
        observeChanges()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupView() {
        setupButtons()
        checkPrefill()
        if (hideBackToSignIn) binding?.layoutSingIn?.hide()
        if (disableEmailInput) {
            disableEmailInput()
        } else {
            setupEmailInput()
        }
        setupNameInputs()
        // With the email locked, no email watcher ever enables Continue, so the button state is
        // computed once here from the prefilled values.
        if (disableEmailInput) {
            checkEnableContinue()
            binding?.editFirstName?.requestFocus()
        } else {
            binding?.editEmail?.requestFocus()
        }
    }

    private fun setupButtons() {
        binding?.buttonContinue?.let { buttonContinue ->
            buttonContinue.isEnabled = false
            // Handles three cases. A locked email navigates directly. A changed email saves input,
            // disables the button and starts a check that navigates on success through
            // autoContinue. An email equal to lastValidEmail navigates without a new request. An
            // empty email does nothing.
            buttonContinue.setOnClickListener {
                if (disableEmailInput) {
                    registrationViewModel.setSignUpNavigation(SignUpNavigation.FIRST_FRAGMENT_CONTINUE)
                    return@setOnClickListener
                }
                val email = binding?.editEmail?.text.toString()
                if (email.isNotEmpty()) {
                    if (lastValidEmail != email) {
                        binding?.buttonContinue?.isEnabled = false
                        saveInput()
                        autoContinue = true
                        checkEmail()
                    } else {
                        registrationViewModel.setSignUpNavigation(SignUpNavigation.FIRST_FRAGMENT_CONTINUE)
                    }
                }
            }
        }
        // Input is saved first so the typed values stay in the view model after leaving this
        // screen.
        binding?.buttonSignIn?.setOnClickListener {
            saveInput()
            registrationViewModel.setSignUpNavigation(SignUpNavigation.OPEN_SIGN_IN)
        }
    }

    private fun observeChanges() {
        // Bound to viewLifecycleOwner, so callbacks stop once the view is destroyed and binding is
        // null.
        registrationViewModel.emailExistenceResponse.observe(viewLifecycleOwner, ::onEmailInfo)
        registrationViewModel.emailExistenceError.observe(viewLifecycleOwner, ::onEmailError)
    }

    private fun checkPrefill() {
        binding.applyBinding {
            // The fields are restored before setupEmailInput and setupNameInputs add their text
            // watchers, so restoring values triggers no validation or saving.
            editEmail.text?.append(registrationViewModel.email)
            editFirstName.text?.append(registrationViewModel.firstName)
            editLastName.text?.append(registrationViewModel.lastName)
        }
    }

    private fun disableEmailInput() {
        binding?.editEmail?.clearIMEAction()
        binding?.editEmail?.isEnabled = false
        binding?.editEmailContainer?.isEnabled = false
    }

    private fun setupEmailInput() {
        binding?.apply {
            editEmail.onIMEAction(EditorInfo.IME_ACTION_NEXT, {
                binding?.editFirstName?.requestFocus()
            })
            editEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // Text equal to the saved email is ignored. The view model's email is only
                        // updated by saveInput, so this compares against the last saved value, not
                        // the last keystroke.
                        if (it.toString() != registrationViewModel.email) {
                            binding?.editEmailContainer?.clearError()
                            checkEnableContinue()
                        }
                    }
                }
            })
            editEmail.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    // on focus lost
                    saveInput()
                    // Leaving the field saves all three inputs, then checks a non-empty email that
                    // differs from lastValidEmail with autoContinue false, so a passing result
                    // only re-enables Continue.
                    if (registrationViewModel.email.isNotEmpty()) {
                        if (registrationViewModel.email != lastValidEmail) {
                            binding?.buttonContinue?.isEnabled = false
                            autoContinue = false
                            checkEmail()
                        }
                    }
                }
            }
        }
    }

    private fun setupNameInputs() {
        binding?.apply {
            editFirstName.onIMEAction(EditorInfo.IME_ACTION_NEXT, {
                binding?.editLastName?.requestFocus()
            })
            editFirstName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    binding?.editFirstNameContainer?.let { container ->
                        checkOnlyLetters(s, container)
                    }
                    onAfterInput()
                }
            })
            editLastName.onIMEAction(EditorInfo.IME_ACTION_DONE, {
                binding?.buttonContinue?.let { buttonContinue ->
                    if (buttonContinue.isEnabled) {
                        // Done on the last name submits only when Continue is already enabled,
                        // reusing the click handler's logic.
                        binding?.buttonContinue?.performClick()
                    }
                }
            })
            editLastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    binding?.editLastNameContainer?.let { container ->
                        checkOnlyLetters(s, container)
                    }
                    onAfterInput()
                }
            })
        }
    }

    /**
     * Reads the saved email, not the field, so callers run saveInput first. An empty email returns
     * silently. A bad format shows the format error and re-evaluates the button. Otherwise the
     * existence request is sent and the answer arrives in onEmailInfo or onEmailError.
     */
    private fun checkEmail() {
        val email = registrationViewModel.email
        if (email.isEmpty()) return

        if (!registrationViewModel.isEmailValid(email)) {
            binding?.editEmailContainer?.showError(getString(R.string.signUpFirstStepErrorWrongEmailFormat))
            checkEnableContinue()
            return
        }

        checkExistence(email)
    }

    private fun checkExistence(email: String) {
        registrationViewModel.checkEmailExistence(email)
    }

    private fun onEmailInfo(emailInfo: EmailInfo) {
        if (emailInfo.exists) {
            binding?.editEmailContainer?.showError(getString(R.string.signUpFirstStepErrorRegisteredEmail))
        } else {
            binding?.editEmailContainer?.clearError()
            lastValidEmail = emailInfo.email
            if (autoContinue) {
                registrationViewModel.setSignUpNavigation(SignUpNavigation.FIRST_FRAGMENT_CONTINUE)
                return
            }
        }
        checkEnableContinue()
    }

    private fun onEmailError(error: Error) {
        Log.i(TAG, "Sorry, could not validate this email address: $error ")
        // Each error builds a new dialog and replaces errorDialog. Retry dismisses it, clears the
        // email error and reruns checkEmail with the saved email and the current autoContinue
        // value.
        errorDialog = UpdateErrorDialog.newInstance(
            UpdateErrorDialog.UpdateError.NETWORK,
            object : IUpdateErrorDialogListener {
                override fun onRetryClick() {
                    errorDialog?.dismiss()
                    binding?.editEmailContainer?.clearError()
                    checkEmail()
                }

                override fun onCancelClick() {
                    errorDialog?.dismiss()
                }
            }
        )
        // Guards childFragmentManager, which can't be used once the fragment is no longer added.
        if (isAdded) {
            errorDialog?.showIfNotShowing(childFragmentManager, "ErrorUpdateDialog")
        }
    }

    private fun checkOnlyLetters(editable: Editable?, container: TextInputLayout) {
        // Null or empty text clears the error, so a blank name shows none; any other text must
        // satisfy namePattern.matches on the whole string.
        if (editable != null && editable.isNotEmpty()) {
            if (registrationViewModel.namePattern.matches(editable.toString())) {
                container.clearError()
            } else {
                container.showError(getString(R.string.signUpFirstStepErrorWrongNameFormat))
            }
        } else {
            container.clearError()
        }
    }

    private fun onAfterInput() {
        saveInput()
        checkEnableContinue()
    }

    /**
     * Copies all three fields even when only one changed; a missing view yields empty strings
     * through orEmpty.
     */
    private fun saveInput() {
        registrationViewModel.email = binding?.editEmail?.text?.toString().orEmpty()
        registrationViewModel.firstName = binding?.editFirstName?.text?.toString().orEmpty()
        registrationViewModel.lastName = binding?.editLastName?.text?.toString().orEmpty()
    }

    /**
     * True only when none of the three containers currently has error text.
     */
    private fun noInputErrors(): Boolean =
        binding?.editEmailContainer?.error == null
                && binding?.editFirstNameContainer?.error == null
                && binding?.editLastNameContainer?.error == null

    private fun checkEnableContinue() {
        binding?.buttonContinue?.isEnabled = false
        // The view model's own step rule and the on-screen errors must both pass.
        val canSingUp = registrationViewModel.canSingUpFirstStep() && noInputErrors()
        binding?.buttonContinue?.isEnabled = canSingUp
    }

    override fun onRetryClick() {}
    override fun onCancelClick() { errorDialog?.dismiss() }

    /**
     * Only sets flags, so it has effect only when called before setupView.
     */
    private fun setIsPartial() {
        hideBackToSignIn = true
        disableEmailInput = true
    }
}
