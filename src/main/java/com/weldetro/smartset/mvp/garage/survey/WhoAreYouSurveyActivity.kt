/*
 * Runs a survey screen where the user checks options and may star one, then routes onward once the
 * survey is submitted. Intent extras seed the SurveyViewModel, and the activity collects the view
 * model's flows to render the list, subtitle, submit button and navigation bar colour. Submission
 * results arrive as UiState values; success is routed by SurveyCompleteNavigation together with
 * the garageNavigation target resolved at creation. The adapter must be built before the observers
 * start, since the UI-state collector uses it.
 */
package com.weldetro.smartset.mvp.garage.survey

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityWhoAreYouSurveyBinding
import com.weldetro.smartset.extensions.changeNavigationBarColor
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.mvp.garage.adapters.SurveyOptionsAdapter
import com.weldetro.smartset.mvp.garage.onboarding.GarageOnboardingActivity
import com.weldetro.smartset.mvp.garage.state.GarageOnboardingNavigation
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.garage.survey.state.SurveyCompleteNavigation
import com.weldetro.smartset.mvp.garage.survey.state.SurveyUiState
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity.CRASH_DETECTION
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity.CRASH_DETECTION_ON_BOARDING
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity.DIALOG_UPDATE
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity.SETTINGS_REGISTRATION
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity.SETTINGS_UPDATE
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.Sdk
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.system.getAttrColorRes
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhoAreYouSurveyActivity : BaseViewActivity() {
    /**
     * Read from the BACK_BUTTON extra; chooses the close icon and whether a back press finishes
     * the screen.
     */
    enum class BackButton {
        ARROW,
        CROSS,
        NONE;

        /**
         * NONE, and a null value at the call site, both count as back not available.
         */
        fun isBackPressAvailable(): Boolean {
            return this == ARROW || this == CROSS
        }
    }

    /**
     * ACTIVITIES and MAIN_ACTIVITY are read on entry and written back into the result intent in
     * the MyProfile case; GARAGE_NAVIGATION_FLOW is both read here and forwarded to
     * GarageOnboardingActivity.
     */
    companion object {
        const val IS_ONBOARDING = "Is_onboarding"
        const val ACTIVITIES = "Activities"
        const val MAIN_ACTIVITY = "Main_activity"
        const val GARAGE_NAVIGATION_FLOW = "Garage_navigation_flow"
        const val BACK_BUTTON = "Back_button"
    }

    private var isOnboarding: Boolean = false
    /**
     * Created lazily on first need and reused; dismissed and cleared in onDestroy so the reference
     * does not outlive the activity.
     */
    private var primaryActivityRequiredDialog: Dialog? = null

    /**
     * Lateinit and assigned in setupRecyclerView; reading it before that call throws, which is why
     * setupRecyclerView runs before setupObservers.
     */
    @VisibleForTesting
    lateinit var surveyOptionsAdapter: SurveyOptionsAdapter

    @VisibleForTesting
    internal val binding by lazy { ActivityWhoAreYouSurveyBinding.inflate(layoutInflater) }

    private val viewModel by viewModel<SurveyViewModel>()
    internal var dialogHelper: BaseActivityDialogsHelper = BaseActivityDialogsHelper.getInstance()
    /**
     * The NONE default is overwritten in setupBackButton, and becomes null when the extra is
     * absent.
     */
    private var backButton: BackButton? = BackButton.NONE
    /**
     * The NAVIGATE_HOME default is replaced in setupGarageNavigation, either from the intent or
     * from the entry point fallback.
     */
    internal var garageNavigation: GarageOnboardingNavigation = GarageOnboardingNavigation.NAVIGATE_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces dark mode for this screen; onDestroy resets it only when the activity is really
        // finishing.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        // Decides the submit button label and is passed to the view model on submit.
        isOnboarding = intent.getBooleanExtra(IS_ONBOARDING, false)

        // Read where to navigate once the survey is done.
        setupGarageNavigation()

        // Preselect the options passed in the intent.
        val activities = intent.getStringArrayListExtra(ACTIVITIES)
        // Either extra may be null here; initOptionsList receives them as they are.
        val mainActivity = intent.getStringExtra(MAIN_ACTIVITY)
        viewModel.initOptionsList(activities, mainActivity)
        viewModel.checkIfSurveyValid()

        // Must precede setupObservers, which calls surveyOptionsAdapter inside the surveyUiState
        // collector.
        setupRecyclerView()
        setupBackButton()
        viewModel.checkIfSurveyValid()
        setupSaveButton()
        setupObservers()
        setupUi()
    }

    private fun setupGarageNavigation() {
        // API 33+ uses the typed lookup; older versions use the deprecated untyped call with a
        // safe cast, so a value of the wrong type becomes null instead of throwing.
        val navFromIntent = intent?.let { intent ->
            if (Sdk.ATLEAST_TIRAMISU) {
                intent.getSerializableExtra(GARAGE_NAVIGATION_FLOW, GarageOnboardingNavigation::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(GARAGE_NAVIGATION_FLOW) as? GarageOnboardingNavigation
            }
        }

        // An explicit extra wins; otherwise the entry point decides. Example: no extra and
        // enterActivity DIALOG_UPDATE gives NAVIGATE_OTA_UPDATE, while an unlisted entry point
        // gives NAVIGATE_HOME.
        garageNavigation = navFromIntent ?: when (AuthorizationState.enterActivity) {
            SETTINGS_REGISTRATION -> GarageOnboardingNavigation.NAVIGATE_SETTINGS

            CRASH_DETECTION -> GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION

            CRASH_DETECTION_ON_BOARDING -> GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION_ONBOARDING

            SETTINGS_UPDATE,
            DIALOG_UPDATE,
            -> GarageOnboardingNavigation.NAVIGATE_OTA_UPDATE

            else -> GarageOnboardingNavigation.NAVIGATE_HOME
        }
    }

    private fun setupBackButton() {
        val intent = getIntent()
        // With no BACK_BUTTON extra this yields null, which the when below treats like NONE.
        backButton = intent?.let { intent ->
            if (Sdk.ATLEAST_TIRAMISU) {
                intent.getSerializableExtra(BACK_BUTTON, BackButton::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(BACK_BUTTON) as? BackButton
            }
        }

        when (backButton) {
            BackButton.ARROW -> {
                binding.closeBtn.show()
                binding.closeImg.setImageResource(R.drawable.ic_back)
            }
            BackButton.CROSS -> {
                binding.closeBtn.show()
                binding.closeImg.setImageResource(R.drawable.ic_close)
            }
            else -> {
                // Hides the button for NONE and for a missing value.
                binding.closeBtn.invisible()
            }
        }

        binding.closeBtn.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * super is never called, so with NONE or null the system back gesture does nothing; ARROW and
     * CROSS simply finish without a result.
     */
    override fun onBackPressed() {
        if (backButton?.isBackPressAvailable() == true) {
            finish()
        }
    }

    private fun setupUi() {
        // Onboarding shows "Next", otherwise "Save"; the same flag goes to
        // validateSurveyDataAndSend.
        binding.completeSurveyBtn.setText(if (isOnboarding) R.string.commonActionsNext else R.string.commonActionsSave)
        binding.completeSurveyBtn.setOnClickListener { viewModel.validateSurveyDataAndSend(isOnboarding = isOnboarding) }
    }

    private fun setupSaveButton() {
        onCreated {
            // Every validity emission from the view model enables or disables the submit button.
            viewModel.areSurveyOptionsCheckedStateFlow.collect { isValid ->
                binding.completeSurveyBtn.isEnabled = isValid
            }
        }
    }

    private fun setupObservers() {
        // Handle navigation events.
        onCreated {
            viewModel.surveyCompleteStateFlow.collect { state ->
                when (state) {
                    UiState.Loading -> binding.progressLoading.show()
                    is UiState.Error -> {
                        binding.progressLoading.hide()
                        // Hides progress first, then lets the helper pick the dialog by network or
                        // other error, passing the retry action through.
                        dialogHelper.showErrorDialogBasedOnErrorType(
                            isNetworkError = state.isNetworkError(),
                            tryAgain = state.tryAgain,
                        )
                    }
                    is UiState.Success -> {
                        binding.progressLoading.hide()
                        when (state.data) {
                            // Hands the resolved navigation target on to garage onboarding and
                            // removes this screen.
                            SurveyCompleteNavigation.GarageEnabled -> {
                                val intent = Intent(this, GarageOnboardingActivity::class.java)
                                intent.putExtra(GARAGE_NAVIGATION_FLOW, garageNavigation)
                                startActivity(intent)
                                finish()
                            }

                            // Without the garage step, the resolved target is opened directly from
                            // here.
                            SurveyCompleteNavigation.GarageDisabled -> {
                                when (garageNavigation) {
                                    GarageOnboardingNavigation.NAVIGATE_HOME -> {
                                        navigateToHomeActivity()
                                    }

                                    GarageOnboardingNavigation.NAVIGATE_USER_PROFILE -> {
                                        navigateToProfileActivity()
                                    }

                                    GarageOnboardingNavigation.NAVIGATE_OTA_UPDATE -> {
                                        navigateToOtaUpdateActivity()
                                    }

                                    GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION -> {
                                        navigateToCrashDetectionActivity()
                                    }

                                    GarageOnboardingNavigation.NAVIGATE_CRASH_DETECTION_ONBOARDING -> {
                                        navigateToCrashDetectionOnboardingActivity()
                                    }

                                    GarageOnboardingNavigation.NAVIGATE_SETTINGS -> {
                                        navigateToSettingsActivity()
                                    }
                                }
                            }

                            // The screen stays open; the user must choose a main activity before
                            // the survey can complete.
                            SurveyCompleteNavigation.NoMainActivitySelected -> {
                                showMainActivityRequiredDialog()
                            }

                            is SurveyCompleteNavigation.MyProfile -> {
                                // Returns the selection to the caller with RESULT_OK; a null
                                // activities list is put as a null extra.
                                val resultIntent = Intent()
                                resultIntent.putStringArrayListExtra(
                                    ACTIVITIES,
                                    state.data.activities?.toCollection(ArrayList()),
                                )
                                resultIntent.putExtra(MAIN_ACTIVITY, state.data.mainActivity)
                                setResult(RESULT_OK, resultIntent)
                                finish()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        onCreated {
            viewModel.surveyUiState.collect { uiState ->
                surveyOptionsAdapter.updateShowStars(uiState.showStars)
                surveyOptionsAdapter.submitList(uiState.options)

                binding.primaryActivitySubtitle.text = getStyledSubtitle(uiState)

                // Drives both the button container and the nav bar colour. Example: all options
                // unchecked gives a GONE container and the color_surface_primary colour; one
                // checked shows it with the elevated colour.
                val anyChecked = uiState.options.any { it.isChecked }
                binding.buttonContainer.visibility = if (anyChecked) View.VISIBLE else View.GONE

                val navColor = if (anyChecked) {
                    getAttrColor(R.attr.color_surface_elevated_primary, R.color.dark_grey_200)
                } else {
                    getAttrColor(R.attr.color_surface_primary, R.color.dark_grey_100)
                }
                window.changeNavigationBarColor(navColor)
            }
        }
    }

    @VisibleForTesting
    internal fun getStyledSubtitle(uiState: SurveyUiState): CharSequence {
        val subtitle = getString(uiState.subtitleRes)
        if (!uiState.showStars) return subtitle

        val starIndex = subtitle.indexOf('★')
        if (starIndex == -1) return subtitle

        return SpannableString(subtitle).apply {
            setSpan(
                ForegroundColorSpan(getAttrColor(R.attr.color_icon_brand, R.color.blue_600)),
                starIndex,
                starIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    @VisibleForTesting
    internal fun showMainActivityRequiredDialog() {
        // Only the first call builds the dialog; its positive action just dismisses it, and later
        // calls re-show the same instance.
        if (primaryActivityRequiredDialog == null) {
            primaryActivityRequiredDialog = DialogFactory.createPopupPositiveDialog(
                this,
                titleRes = R.string.myProfileMyGarageSurveyPopUpTitle,
                contentRes = R.string.myProfileMyGarageSurveyPopUpDesc,
                contentColor = getAttrColorRes(R.attr.color_text_primary, R.color.grey_900),
                {
                    primaryActivityRequiredDialog?.dismiss()
                },
            )
        }
        primaryActivityRequiredDialog?.show()
    }

    private fun setupRecyclerView() {
        // Both callbacks pass the option name straight to the view model, which emits the updated
        // list back through surveyUiState.
        surveyOptionsAdapter = SurveyOptionsAdapter(
            onOptionChecked = ::onOptionChecked,
            onOptionStarred = ::onOptionStarred,
        )
        binding.optionsRecyclerView.apply {
            adapter = surveyOptionsAdapter
            layoutManager = LinearLayoutManager(this@WhoAreYouSurveyActivity)
        }
    }

    @VisibleForTesting
    internal fun onOptionChecked(optionName: String) {
        viewModel.onOptionClicked(optionName)
    }

    @VisibleForTesting
    internal fun onOptionStarred(optionName: String) {
        viewModel.onStarClicked(optionName)
    }

    /**
     * Finishes after the base navigation so the survey does not stay beneath the home screen.
     */
    override fun navigateToHomeActivity() {
        super.navigateToHomeActivity()
        finish()
    }

    override fun onDeviceConnected() {
        showDeviceConnectedSnackBar()
    }

    override fun onDeviceDisconnected() {
        showDeviceDisconnectedSnackBar()
    }

    /**
     * A device that turns off shows the same snackbar as a disconnect.
     */
    override fun onDeviceTurnedOff() {
        showDeviceDisconnectedSnackBar()
    }

    /**
     * Bluetooth state changes are ignored on this screen.
     */
    override fun bluetoothState(isTurnedOn: Boolean) = Unit

    override fun onDestroy() {
        // Skipping the reset on configuration changes keeps the recreated activity in dark mode.
        if (isFinishing) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        }
        primaryActivityRequiredDialog?.dismiss()
        primaryActivityRequiredDialog = null
        super.onDestroy()
    }
}
