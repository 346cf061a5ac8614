/*
 * Shows the onboarding screen that offers a firmware update, a language install or both for the
 * connected unit. The fragment arguments carry the chosen language and whether the skip button
 * should read as cancel. The activity-scoped OnBoardingViewModel supplies the device type, update
 * availability, firmware phase, current language and custom-logo availability, and the observers
 * turn these into texts, images and analytics screen names. Button clicks go to the hosting
 * activity when it implements OnBoardingFragmentsListener, so the activity decides where
 * navigation goes. Views and observers are wired before checkCustomLogoSupported is called, so its
 * result reaches setupCustomLogo through the flow.
 */
package com.weldetro.smartset.mvp.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentOnboardingUpdateNowBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated

class OnBoardingUpdateFWCAIP64Fragment : BaseViewFragment() {
    private lateinit var binding: FragmentOnboardingUpdateNowBinding
    /**
     * activityViewModels gives this fragment the same view model instance as the activity and its
     * other fragments, so state set during earlier onboarding steps is visible here.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Read from the arguments on every access; it is null when there are no arguments, the key is
     * missing, or the stored value is not a Language.
     */
    private val selectedLanguage: Language?
        get() = arguments?.getSerializable(ARG_SELECTED_LANGUAGE) as? Language
    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val useCancelAsDismiss: Boolean
        get() = arguments?.getBoolean(ARG_USE_CANCEL_AS_DISMISS) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingUpdateNowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupObservers()
        viewModel.checkCustomLogoSupported()
    }

    private fun setupUi() {
        binding.updateNowButton.setOnClickListener {
            // The chosen language is stored in the shared AuthorizationState before the activity
            // is told, so the step that follows can read it from there.
            AuthorizationState.selectedLanguage = selectedLanguage
            (activity as? OnBoardingFragmentsListener)?.onUpdateNowBtnClicked()
        }

        // Skip or Cancel update
        binding.skipButton.setOnClickListener {
            (activity as? OnBoardingFragmentsListener)?.onSkipBtnClicked(viewModel.isNewVersionAvailable.value ?: false)
            // The listener is told whether a new version is available, and gets false while the
            // LiveData has not emitted yet.
            AnalyticsUtils.addEvent("onboarding_skip")
        }
        binding.backButton.setOnClickListener {
            (activity as? OnBoardingFragmentsListener)?.onBackBtnClicked()
        }
        viewModel.deviceType.observe(viewLifecycleOwner) { deviceType ->
            deviceType?.let { binding.deviceTypeImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType)) }
        }

        // The texts come from a small decision table. For phase-1 firmware the blocking title and
        // text are set and skip is hidden first. Update availability and a language mismatch then
        // pick the title, description, buttons and analytics screen. Example: an update is
        // available, the languages differ and the firmware is not phase-1, so
        // "onboarding_update_both" is logged and Body2 is shown.
        viewModel.isNewVersionAvailable.observe(viewLifecycleOwner) { isNewVersionAvailable ->
            if (viewModel.isPhase1FW) {
                binding.updateNowVersionTitle.text = getString(R.string.onboardingUpdatingYourUnitTitle)
                binding.skipButton.hide()
                binding.updateNowVersionDescription.text = getString(R.string.onboardingAppBlockBodyCase2)
            }
            if (isNewVersionAvailable) { // FW update is available
                binding.updateNowVersionTitle.text = getString(R.string.onboardingUpdatingYourUnitTitle)
                binding.updateNowButton.text = getString(R.string.overTheAirUpdateYourUnitUpdateNowBtn)
                binding.skipButton.text = getString(R.string.onboardingUpdatingYourUnitMaybeLaterBtn)
                // A null selected language with a non-null current language counts as a mismatch
                // and leads to the "both" texts.
                if (selectedLanguage != viewModel.currentLanguage.value) {
                    AnalyticsUtils.addScreenView("onboarding_update_both")
                    // For phase-1 firmware, the Packtalk custom check picks the description, the
                    // background and whether the notification is shown.
                    if (viewModel.isPhase1FW) {
                        val text =
                                if (DeviceSupportUtils.isPacktalkCustom()) {
                                    getString(R.string.ppfOnboardingAppBlockDescriptionWithLang)
                                } else {
                                    getString(R.string.onboardingAppBlockBodyCase2)
                                }
                        binding.updateNowVersionDescription.text = text
                        // change background depending on this mod
                        updateRootBackground(DeviceSupportUtils.isPacktalkCustom())
                        // update notification visibility
                        updateNotificationVisibility(DeviceSupportUtils.isPacktalkCustom())
                    } else {
                        binding.updateNowVersionDescription.text = getString(R.string.onboardingUpdatingYourUnitBody2)
                    }
                } else {
                    AnalyticsUtils.addScreenView("onboarding_update")
                    if (viewModel.isPhase1FW) {
                        val text =
                                if (DeviceSupportUtils.isPacktalkCustom()) {
                                    getString(R.string.ppfOnboardingAppBlockDescription)
                                } else {
                                    getString(R.string.onboardingAppBlockBodyCase1)
                                }
                        binding.updateNowVersionDescription.text = text
                        // change background depending on this mod
                        updateRootBackground(DeviceSupportUtils.isPacktalkCustom())
                        // update notification visibility
                        updateNotificationVisibility(DeviceSupportUtils.isPacktalkCustom())
                    } else {
                        binding.updateNowVersionDescription.text = getString(R.string.onboardingUpdatingYourUnitBody)
                    }
                }
            } else {
                // Current FW version is up to date, but language need install.
                if (selectedLanguage != viewModel.currentLanguage.value) {
                    AnalyticsUtils.addScreenView("onboarding_lang")
                    binding.updateNowVersionTitle.text = getString(R.string.onboardingLanguageUpdateTitle)
                    binding.updateNowVersionDescription.text = getString(R.string.onboardingLanguageUpdateBody)
                    binding.updateNowButton.text = getString(R.string.onboardingLanguageUpdateInstallLanguageBtn)
                    // Only the label of skip changes; its click handler stays the same and still
                    // calls onSkipBtnClicked.
                    if (useCancelAsDismiss) {
                        binding.skipButton.text = getString(R.string.commonActionsCancel)
                    } else {
                        binding.skipButton.text = getString(R.string.onboardingLanguageUpdateSkippInstallationBtn)
                    }
                }
            }
        }
    }

    /**
     * With the default false the standard onboarding background is used.
     */
    private fun updateRootBackground(isPtCustom: Boolean = false) {
        val resource = if (isPtCustom) R.drawable.bg_onboarding_ppf else R.drawable.bg_onboarding
        binding.imageBackground.setImageResource(resource)
    }

    /**
     * Shows the notification only for Packtalk custom units and hides it otherwise, so each
     * emission sets it again.
     */
    private fun updateNotificationVisibility(isPtCustom: Boolean = false) {
        if (isPtCustom) {
            binding.notificationView.show()
        } else {
            binding.notificationView.hide()
        }
    }

    private fun setupObservers() {
        // Null emissions from the flow are ignored, so the logo stays as the layout defines it
        // until availability info arrives.
        onCreated {
            viewModel.isCustomLogoAvailableFlow.collect { customLogoInfo ->
                customLogoInfo?.let { setupCustomLogo(it) }
            }
        }
    }

    /**
     * The logo is only ever shown, never hidden here, so once an emission reports it as available
     * it stays visible for this view.
     */
    internal fun setupCustomLogo(isAvailableInfo: CustomLogoAvailabilityInfo) {
        binding.applyBinding {
            if (isAvailableInfo.isAvailable) {
                ivCustomLogo.show()
                ivCustomLogo.setImageResource(DeviceTypeUtils.getCustomLogoBig(isAvailableInfo.deviceType))
            }
        }
    }

    override fun setupViews() {
        // Nothing to set up here
    }

    companion object {
        /**
         * These keys are shared by newInstance and the argument getters above, so renaming one
         * side alone would make the getters return their fallbacks.
         */
        private const val ARG_SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
        private const val ARG_USE_CANCEL_AS_DISMISS = "USE_CANCEL_AS_DISMISS"

        /**
         * selectedLanguage may be null; the getter then yields null and any non-null current
         * language counts as a mismatch.
         */
        fun newInstance(selectedLanguage: Language?, useCancelAsDismiss: Boolean): OnBoardingUpdateFWCAIP64Fragment =
            OnBoardingUpdateFWCAIP64Fragment().apply {
                // Both values are kept in the arguments, so a fragment the system recreates keeps
                // them.
                arguments = bundleOf(ARG_SELECTED_LANGUAGE to selectedLanguage, ARG_USE_CANCEL_AS_DISMISS to useCancelAsDismiss)
            }
    }
}
