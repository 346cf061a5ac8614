/*
 * Final sign-up screen: it collects a country, privacy consent and the marketing opt-in. It then
 * submits either a full sign-up or, in partial mode, only the user info, through the
 * activity-shared RegistrationViewModel. Partial mode is read in onCreateView before setupView,
 * because the flags it sets decide the button label, the consent wording and whether the sign-in
 * row shows. Button taps call view model methods, and results return through the LiveData wired in
 * observeChanges. Those drive the loading state, navigation away from the screen and the error
 * dialogs. Picking a country stores it in the view model, redraws the field and re-evaluates
 * whether the button is enabled.
 */
package com.weldetro.smartset.mvp.registration

import android.app.Activity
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
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.custom_view.country_picker.CountryPicker
import com.weldetro.smartset.databinding.FragmentCreateAccountThirdBinding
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
import com.weldetro.smartset.mvp.registration.navigation.SignUpNavigation
import com.weldetro.smartset.mvp.registration.state.ErrorState
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.weldetro.smartset.R
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CreateAccountThirdFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CreateAccountThirdFragment()

        const val TAG = "CreateAccountThirdFragment"
    }

    private var binding: FragmentCreateAccountThirdBinding? = null

    private val registrationViewModel: RegistrationViewModel by sharedViewModel()

    /**
     * Built on first access and cached by lazy; if the fragment has no context at that moment the
     * cached value is null and every picker call below becomes a no-op.
     */
    private val countryPicker: CountryPicker? by lazy {
        context?.let {
            CountryPicker.Builder()
                .with(it)
                .sortBy(1)
                .style(R.style.CountryPickerStyle)
                .listener { country ->
                    registrationViewModel.country = country
                    displayCountry(country)
                    // Hides the keyboard after a 100 ms delay rather than immediately.
                    endCountryPickProcess()
                }
                .build()
        }
    }

    private var resetLocaleOnResume: Boolean = false
    /**
     * Set only by setIsPartial; when true the button reads Done and submits user info instead of
     * signing up, and the consent text uses the complete-details wording.
     */
    private var changeToDone: Boolean = false
    private var hideBackToSignIn: Boolean = false

    /**
     * Resolved once from the theme's primary_color attribute, falling back to the blue_600 color
     * when the attribute is missing.
     */
    private val linkColor by lazy { context?.getAttrColor(R.attr.primary_color, R.color.blue_600) ?: R.color.blue_500 }

    private var errorDialog: UpdateErrorDialog? = null
    private val dialogHelper = BaseActivityDialogsHelper.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCreateAccountThirdBinding.inflate(inflater, container, false)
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
        if (changeToDone) {
            binding?.buttonSignUp?.text = getString(R.string.commonActionsDone)
        }
    }

    private fun setupCountry() {
        // A country already in the view model is shown again; otherwise the locale-based country
        // is set first, so a preset countryCode, when present, overrides it.
        registrationViewModel.country?.let { displayCountry(it) } ?: checkFindDefaultCountry()
        if (registrationViewModel.countryCode.isNotEmpty()) {
            registrationViewModel.country = countryPicker?.getCountryByISO(registrationViewModel.countryCode)
            registrationViewModel.country?.let { displayCountry(it) }
            // countryCode is used once and then cleared, so a later view creation keeps the
            // country already in the view model.
            registrationViewModel.countryCode = ""
        }
        binding?.run {
            editCountry.setOnClickListener { showCountryPicker() }
            // Returning true consumes every touch, so the field never handles it as text input;
            // the picker opens on ACTION_DOWN instead.
            editCountry.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding?.editCountry?.requestFocus()
                    showCountryPicker()
                }
                true
            }
        }
    }

    private fun setupButtons() {
        binding?.buttonSignIn?.setOnClickListener { registrationViewModel.setSignUpNavigation(SignUpNavigation.OPEN_SIGN_IN) }
        binding?.buttonSignUp?.setOnClickListener {
            if (changeToDone) {
                // The isEnabled check also guards the programmatic performClick from the retry
                // dialog, which invokes this listener even when the button is disabled.
                if (binding?.buttonSignUp?.isEnabled == true) setUserInfo()
            } else {
                if (binding?.buttonSignUp?.isEnabled == true) signUp()
            }
        }
    }

    private fun setupPrivacy(isChangedToDone: Boolean) {
        val stringPrivacyPolicy = getString(R.string.signUpSecondStepPrivacyPolicy)
        val stringTermsOfUse = getString(R.string.signUpSecondStepTermsOfUse)
        if (isChangedToDone) {
            // Both link phrases are substituted into the consent sentence, and the two
            // setTextClick calls below make those substrings clickable in linkColor.
            binding?.textPrivacy?.text = String.format(getString(R.string.signInCompleteDetailsConsentDescription), stringPrivacyPolicy, stringTermsOfUse)
        } else {
            binding?.textPrivacy?.text = String.format(getString(R.string.signUpSecondStepConsentDescription), stringPrivacyPolicy, stringTermsOfUse)
        }
        binding?.textPrivacy?.setTextClick(stringPrivacyPolicy, linkColor) {
            context?.let { ChromeCustomTabsUtils.openURL(it, getString(R.string.privacy_policy_web)) }
        }
        binding?.textPrivacy?.setTextClick(stringTermsOfUse, linkColor) {
            context?.let { PrivacyPolicyActivity.openTermsAndConditionUrl(it) }
        }
    }

    private fun setupMarketing() {
        binding?.checkboxMarketing?.run {
            // Starts from the view model's stored choice and writes every toggle back, so the
            // choice survives view recreation.
            isChecked = registrationViewModel.marketingEmails
            setOnCheckedChangeListener { _, isChecked -> registrationViewModel.marketingEmails = isChecked }
        }
    }

    private fun observeChanges() {
        registrationViewModel.run {
            progress.observe(viewLifecycleOwner) { showProgress(it) }
            signUpResponse.observe(viewLifecycleOwner) { onSignUp(it) }
            signUpError.observe(viewLifecycleOwner) { onSignUpError(it) }
            userInfoResponse.observe(viewLifecycleOwner) { onUserInfoSet(it) }
            userInfoError.observe(viewLifecycleOwner) { onUserInfoError(it) }
        }
    }

    fun showProgress(show: Boolean) {
        if (show) showLoading() else hideLoading()
    }

    private fun displayCountry(country: Country) {
        // The name is first inserted at the start of the current text; if the flag drawable can't
        // be loaded, that text stays and the button is not re-evaluated.
        binding?.editCountry?.text?.insert(0, country.name)
        context?.let {
            ContextCompat.getDrawable(it, country.flag)?.apply {
                setBounds(0, 0, 64, 64)
                val imageSpan = ImageSpan(this)
                // Three leading spaces, and the image span covers only index 0 to 1, so the first
                // space becomes the 64×64 px flag, followed by two spaces and the name.
                val countryName = SpannableStringBuilder("   ${country.name}")
                countryName.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding?.editCountry?.setText(countryName)
                checkEnableSignUp()
            }
        }
    }

    private fun endCountryPickProcess(): Job = CoroutineScope(Dispatchers.Main).launch {
        delay(100)
        tryHideKeyboard()
    }

    /**
     * Only sets a flag; the locale-based country is applied on the next onResume.
     */
    fun resetLocaleOnResume() {
        resetLocaleOnResume = true
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after one use, so each request re-derives the country once.
        if (resetLocaleOnResume) {
            checkFindDefaultCountry()
            resetLocaleOnResume = false
        }
    }

    fun checkEnableSignUp() {
        // The button ends up enabled exactly when canSingUpSecondStep returns true.
        binding?.buttonSignUp?.isEnabled = false
        val canSingUpSecondStep = registrationViewModel.canSingUpSecondStep()
        binding?.buttonSignUp?.isEnabled = canSingUpSecondStep
    }

    private fun checkFindDefaultCountry() {
        // If the lookup gives null, the view model's country becomes null and the field is left as
        // it was.
        registrationViewModel.country = countryPicker?.getCountryByLocale(defaultLocale())
        registrationViewModel.country?.let { displayCountry(it) }
    }

    private fun showCountryPicker() {
        // Assumes the hosting activity is an AppCompatActivity; any other activity type makes this
        // cast throw.
        activity?.run { countryPicker?.showDialog(this as AppCompatActivity) }
    }

    private fun showLoading() {
        binding?.buttonSignUp?.let {
            // The label is parked in the tag so hideLoading can restore it, e.g. "Done" goes to ""
            // while loading and back to "Done" afterwards.
            it.tag = it.text
            it.text = ""
            it.isEnabled = false
        }
        binding?.signUpProgress?.show()
    }

    private fun hideLoading() {
        binding?.buttonSignUp?.let {
            it.tag?.let { tag -> it.text = tag.toString() }
            // Re-enabled unconditionally, without consulting canSingUpSecondStep.
            it.isEnabled = true
        }
        binding?.signUpProgress?.hide()
    }

    private fun setUserInfo() {
        registrationViewModel.setUserInfo()
    }

    fun onUserInfoError(error: Error) {
        showErrorDialog()
    }

    fun onUserInfoSet(info: UserInfo) {
        // Recorded before any navigation starts.
        SharedPreferenceUtils.setPrivacyPolicyAccessing(requireContext(), true)
        lifecycleScope.launch(Dispatchers.IO) {
            // When the activity opens onboarding and reports true, this activity finishes;
            // otherwise enterActivity, if set, navigates with a cleared stack.
            if ((activity as? BaseViewActivity)?.openMyGarageOnBoarding() == true) {
                requireActivity().finish()
                return@launch
            }
            AuthorizationState.enterActivity?.navigateWithClear(requireActivity())
        }
    }

    private fun signUp() {
        activity?.hideKeyboard()
        registrationViewModel.signUp()
    }

    fun onSignUp(info: SubmitInfo) {
        // Sent back as the result for the calling activity, carrying the sign-up marker and the
        // entered email, with flags that start a new task and clear the old one.
        val emailValidationIntent = Intent(context, EmailValidationActivity::class.java).apply {
            putExtra("extra.is_signup", true)
            putExtra("extra.email", registrationViewModel.email)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        requireActivity().apply {
            setResult(Activity.RESULT_OK, emailValidationIntent)
            finish()
        }
    }

    fun onSignUpError(state: ErrorState) {
        // Network failures get the retry dialog; any other error gets the generic dialog, using
        // the state's tryAgain value.
        if (state.error is Error.NetworkError) {
            showErrorDialog()
        } else {
            dialogHelper.showSomethingWentWrongDialog(state.tryAgain)
        }
    }

    private fun showErrorDialog() {
        errorDialog = UpdateErrorDialog.newInstance(UpdateErrorDialog.UpdateError.NETWORK, object : IUpdateErrorDialogListener {
            override fun onCancelClick() {
                errorDialog?.dismiss()
            }

            // Retry re-runs whichever action the button performs in the current mode, signUp or
            // setUserInfo.
            override fun onRetryClick() {
                errorDialog?.dismiss()
                binding?.buttonSignUp?.performClick()
            }
        })
        // A new dialog is created on each call; showIfNotShowing with this tag is called for it.
        errorDialog?.showIfNotShowing(childFragmentManager, "ErrorUpdateDialog")
    }

    private fun setIsPartial() {
        // Nothing in this class clears these flags again, so the fragment stays in partial mode
        // once it is set.
        hideBackToSignIn = true
        changeToDone = true
    }
}
