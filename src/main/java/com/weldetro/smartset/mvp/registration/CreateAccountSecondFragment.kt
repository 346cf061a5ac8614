/*
 * Drives the second registration step, where the user picks a country, sees the consent text with
 * two tappable links, chooses the marketing opt-in and submits through the RegistrationViewModel
 * shared with the host activity. The country field is first filled from the device locale, then
 * from a stored ISO code if one is pending, and after that from the picker dialog. Results come
 * back through the LiveData observed in observeChanges: a sign-up result opens
 * EmailValidationActivity, a user-info result navigates through AuthorizationState, and either
 * error opens a network error dialog whose retry clicks the submit button again. In partial mode,
 * read once when the view is created, the button reads "Done", submits setUserInfo instead of
 * signUp, and the sign-in link is hidden.
 */
package com.weldetro.smartset.mvp.registration

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.observe
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCreateAccountSecondBinding
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.extensions.defaultLocale
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.setTextClick
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.extensions.tryHideKeyboard
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog
import com.weldetro.smartset.mvp.registration.state.ErrorState
import com.weldetro.smartset.mvp.settings.SettingsTermsAndConditionsActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.custom_view.country_picker.CountryPicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CreateAccountSecondFragment : Fragment() {

    companion object {
        const val TAG = "CreateAccountSecondFragment"

        @JvmStatic
        fun newInstance(onOpenSignIn: () -> Unit): CreateAccountSecondFragment {
            return CreateAccountSecondFragment().apply {
                registerOpenSignIn(onOpenSignIn)
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through a
     * safe call.
     */
    private var binding: FragmentCreateAccountSecondBinding? = null

    /**
     * Koin scopes this to the host activity, so country, email and the marketing flag are shared
     * with the activity's other fragments.
     */
    private val registrationViewModel: RegistrationViewModel by sharedViewModel()
    /**
     * Built on first access; the result is cached, including null if there was no context at that
     * moment. On a pick, the listener stores the country in the view model, shows it in the field,
     * then schedules hiding the keyboard.
     */
    private val countryPicker: CountryPicker? by lazy {
        context?.let {
            CountryPicker.Builder().with(it).sortBy(1).style(R.style.CountryPickerStyle).listener { country ->
                registrationViewModel.country = country
                displayCountry(country)
                endCountryPickProcess()
            }.build()
        }
    }
    private val linkColor: Int by lazy {
        context?.getColor(R.color.primary_blue_600) ?: R.color.primary_blue_500
    }
    private var errorDialog: UpdateErrorDialog? = null
    /**
     * This flag and hideBackToSignIn are set by setIsPartial and read by setupView and by the
     * submit listener.
     */
    private var changeToDone: Boolean = false
    private var hideBackToSignIn: Boolean = false
    /**
     * Set by resetLocaleOnResume() and cleared after one use in onResume.
     */
    private var resetLocaleOnResume = false

    private var onOpenSignIn: () -> Unit = {}

    fun registerOpenSignIn(method: () -> Unit) {
        onOpenSignIn = method
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCreateAccountSecondBinding.inflate(inflater, container, false)

        // Must run before setupView, which reads the flags that setIsPartial sets.
        if (registrationViewModel.isPartial) {
            setIsPartial()
        }

        setupView()
        observeChanges()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupView() {
        setupCountry()
        setupButtons()
        setupPrivacy(changeToDone)
        setupMarketing()

        if (hideBackToSignIn) binding?.layoutSingIn?.hide()
        if (changeToDone) binding?.buttonSignUp?.setText(getString(R.string.commonActionsDone))
    }

    private fun setupCountry() {
        // The locale match is applied first, and a pending ISO code then overrides it. For
        // example, a countryCode of "DE" is looked up, shown and reset to "", so it is applied
        // only once.
        checkFindDefaultCountry()

        if (registrationViewModel.countryCode.isNotEmpty()) {
            registrationViewModel.country = countryPicker?.getCountryByISO(registrationViewModel.countryCode)
            registrationViewModel.country?.let { displayCountry(it) }
            registrationViewModel.countryCode = ""
        }

        binding?.editCountry?.setOnClickListener { showCountryPicker() }
        // Opens the picker on ACTION_DOWN and returns true for every event, so the field's own
        // touch handling, including keyboard editing, never runs.
        binding?.editCountry?.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                binding?.editCountry?.requestFocus()
                showCountryPicker()
            }
            true
        }
    }

    private fun setupButtons() {
        binding?.buttonSignIn?.setOnClickListener {
            onOpenSignIn()
        }
        binding?.buttonSignUp?.setOnClickListener {
            // performClick from the error dialog's retry also reaches this listener, so this
            // enabled check gates both a real tap and a retry.
            val isSignUpEnabled = binding?.buttonSignUp?.isEnabled ?: false
            if (changeToDone) {
                if (isSignUpEnabled) setUserInfo()
            } else {
                if (isSignUpEnabled) signUp()
            }
        }
    }

    /**
     * The same two label strings are used in the format call and as partialText, so the tappable
     * spans cover exactly the inserted words. The flag picks which consent sentence is shown.
     */
    private fun setupPrivacy(isChangedToDone: Boolean) {
        val tos = getString(R.string.signUpSecondStepPrivacyPolicy)
        val termsAndCondition = getString(R.string.signUpSecondStepTermsOfUse)

        if (isChangedToDone) {
            binding?.textPrivacy?.text = String.format(getString(R.string.signInCompleteDetailsConsentDescription), tos, termsAndCondition)
        } else {
            binding?.textPrivacy?.text = String.format(getString(R.string.signUpSecondStepConsentDescription), tos, termsAndCondition)
        }

        binding?.textPrivacy?.setTextClick(partialText = tos, color = linkColor) {
            context?.let { ChromeCustomTabsUtils.openURL(it, getString(R.string.privacy_policy_web)) }
        }
        binding?.textPrivacy?.setTextClick(partialText = termsAndCondition, color = linkColor) {
            context?.let { startActivity(Intent(it, SettingsTermsAndConditionsActivity::class.java)) }
        }
    }

    private fun setupMarketing() {
        // Restores the choice from the view model so that a recreated view keeps the checkbox
        // state.
        binding?.checkboxMarketing?.isChecked = registrationViewModel.marketingEmails
        binding?.checkboxMarketing?.setOnCheckedChangeListener { _, isChecked ->
            registrationViewModel.marketingEmails = isChecked
        }
    }

    private fun observeChanges() {
        // The observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again on each onCreateView.
        registrationViewModel.progress.observe(viewLifecycleOwner) { showProgress(it) }
        registrationViewModel.signUpResponse.observe(viewLifecycleOwner) { onSignUp(it) }
        registrationViewModel.signUpError.observe(viewLifecycleOwner) { onSignUpError(it) }
        registrationViewModel.userInfoResponse.observe(viewLifecycleOwner) { onUserInfoSet(it) }
        registrationViewModel.userInfoError.observe(viewLifecycleOwner) { onUserInfoError(it) }
    }

    private fun showProgress(show: Boolean) {
        if (show) showLoading() else hideLoading()
    }

    private fun displayCountry(country: Country) {
        // If the flag drawable can't be loaded, only this insert takes effect, and
        // checkEnableSignUp is not called.
        binding?.editCountry?.text?.insert(0, country.name)
        context?.let { context ->
            ContextCompat.getDrawable(context, country.flag)?.also { flag ->
                flag.setBounds(0, 0, 64, 64)
                val imageSpan = ImageSpan(flag)
                // Three leading spaces: the span below replaces index 0 with the 64x64 flag, and
                // the two remaining spaces separate it from the name, as in flag plus "  France".
                val str = SpannableStringBuilder("   ${country.name}")
                str.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding?.editCountry?.setText(str)
                // The country is part of the second-step check, so the button state is recomputed
                // after each display.
                checkEnableSignUp()
            }
        }
    }

    /**
     * Waits 100 ms on the main thread and then hides the keyboard. The scope is created here and
     * is not tied to the fragment's lifecycle.
     */
    private fun endCountryPickProcess(): Job = CoroutineScope(Dispatchers.Main).launch {
        delay(100)
        this@CreateAccountSecondFragment.tryHideKeyboard()
    }

    fun resetLocaleOnResume() {
        resetLocaleOnResume = true
    }

    override fun onResume() {
        super.onResume()
        if (resetLocaleOnResume) {
            checkFindDefaultCountry()
            resetLocaleOnResume = false
        }
    }

    /**
     * The button is enabled only when canSingUpSecondStep() returns true.
     */
    fun checkEnableSignUp() {
        binding?.buttonSignUp?.isEnabled = false
        val canSingUpSecondStep = registrationViewModel.canSingUpSecondStep()
        binding?.buttonSignUp?.isEnabled = canSingUpSecondStep
    }

    private fun checkFindDefaultCountry() {
        val locale = defaultLocale()
        // Try to match country using current locale
        registrationViewModel.country = countryPicker?.getCountryByLocale(locale)
        registrationViewModel.country?.let { displayCountry(it) }
    }

    /**
     * Requires the host activity to be an AppCompatActivity, because the cast throws otherwise.
     */
    private fun showCountryPicker() = activity?.let { countryPicker?.showDialog(it as AppCompatActivity) }

    private fun showLoading() {
        // Stores the label in tag and blanks the text so that the progress view stands alone.
        // hideLoading restores the label from tag and re-enables the button without consulting
        // canSingUpSecondStep.
        binding?.buttonSignUp?.apply {
            tag = text
            setText("")
            isEnabled = false
        }
        binding?.signUpProgress?.show()
    }

    private fun hideLoading() {
        binding?.buttonSignUp?.tag?.let { binding?.buttonSignUp?.text = it.toString() }
        binding?.buttonSignUp?.isEnabled = true
        binding?.signUpProgress?.hide()
    }

    private fun setUserInfo() {
        // Sends the language code of the default locale, for example "en".
        registrationViewModel.setUserInfo(defaultLocale().language)
    }

    private fun onUserInfoError(error: Error) {
        showErrorDialog()
    }

    private fun onUserInfoSet(info: UserInfo) {
        // Does nothing if there is no activity or AuthorizationState.enterActivity is null.
        activity?.let { AuthorizationState.enterActivity?.navigateWithClear(it) }
    }

    private fun signUp() {
        activity?.hideKeyboard()
        registrationViewModel.signUp(defaultLocale().language)
    }

    private fun onSignUp(info: SubmitInfo) {
        // The extras mark the flow as sign-up and pass along the email that was entered.
        val intent = Intent(context, EmailValidationActivity::class.java)
        intent.putExtra("extra.is_signup", true)
        intent.putExtra("extra.email", registrationViewModel.email)
        activity?.startActivity(intent)
    }

    private fun onSignUpError(error: ErrorState) {
        showErrorDialog()
    }

    private fun showErrorDialog() {
        // A new dialog replaces errorDialog on each error. Retry dismisses it and clicks the
        // submit button, which reruns signUp or setUserInfo depending on changeToDone.
        errorDialog = UpdateErrorDialog.newInstance(UpdateErrorDialog.UpdateError.NETWORK, object : IUpdateErrorDialogListener {

            override fun onCancelClick() {
                errorDialog?.dismiss()
            }

            override fun onRetryClick() {
                errorDialog?.dismiss()
                binding?.buttonSignUp?.performClick()
            }
        })
        errorDialog?.showIfNotShowing(childFragmentManager, "ErrorUpdateDialog")
    }

    private fun setIsPartial() {
        changeToDone = true
        hideBackToSignIn = true
    }
}
