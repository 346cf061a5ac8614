/*
 * Shows the onboarding step that offers a firmware update now or a skip. It pictures the device
 * and, when supported, its custom logo. The device type arrives as LiveData from the
 * activity-scoped `OnBoardingViewModel` and sets the image. `onViewCreated` asks for the
 * custom-logo check, whose result comes back through `isCustomLogoAvailableFlow`, and that flow is
 * collected from `onCreateView`. Both buttons hand control to the host activity only if it
 * implements `OnBoardingFragmentsListener`. Otherwise a click only logs analytics or stores the
 * language.
 */
package com.weldetro.smartset.mvp.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentOnboardingUpdateSkipBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated

class OnBoardingSkipFragment : BaseViewFragment() {
    private lateinit var binding: FragmentOnboardingUpdateSkipBinding

    /**
     * Read from the arguments on every access. It yields null if no language was passed or the
     * stored value is not a `Language`.
     */
    private val selectedLanguage: Language?
        get() = arguments?.getSerializable(ARG_SELECTED_LANGUAGE) as? Language

    /**
     * Scoped to the activity, so this fragment reads the same device type and logo state as the
     * activity and its other fragments.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    companion object {
        private const val ARG_SELECTED_LANGUAGE = "SELECTED_LANGUAGE"

        fun newInstance(selectedLanguage: Language?): OnBoardingSkipFragment {
            val fragment = OnBoardingSkipFragment()
            // Keeping the language in the arguments bundle lets it survive fragment recreation.
            fragment.arguments = bundleOf(ARG_SELECTED_LANGUAGE to selectedLanguage)
            return fragment
        }

    }

    override fun setupViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.deviceType.observe(viewLifecycleOwner) {
            // Null device types are ignored, so the image keeps whatever the layout sets.
            if (it != null) {
                binding.deviceTypeImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(it))
            }
        }
        binding.skipButton.setOnClickListener {
            // The event is logged even when the activity does not implement the listener. `false`
            // is passed to `onSkipBtnClicked`.
            AnalyticsUtils.addEvent("onboarding_skip")
            (activity as? OnBoardingFragmentsListener)?.onSkipBtnClicked(false)
        }
        binding.updateNowButton.setOnClickListener {
            // The language is stored in the global `AuthorizationState` before control moves on,
            // so later steps can read it without this fragment.
            AuthorizationState.selectedLanguage = selectedLanguage
            (activity as? OnBoardingFragmentsListener)?.onUpdateNowBtnClicked()
        }

        viewModel.checkCustomLogoSupported()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingUpdateSkipBinding.inflate(inflater, container, false)
        // Observers are set up here, after `binding` is assigned, because `setupCustomLogo` writes
        // to the binding.
        setupObservers()
        return binding.root
    }

    private fun setupObservers() {
        onCreated {
            // Null emissions are skipped, so no logo is shown until an availability result
            // arrives.
            viewModel.isCustomLogoAvailableFlow.collect{ isAvailableInfo ->
                isAvailableInfo?.let { setupCustomLogo(it) }
            }
        }
    }

    private fun setupCustomLogo(isAvailableInfo: CustomLogoAvailabilityInfo) {
        binding.applyBinding {
            // When the logo is unavailable, nothing here hides `ivCustomLogo`, so it keeps its
            // layout visibility.
            if (isAvailableInfo.isAvailable) {
                ivCustomLogo.show()
                ivCustomLogo.setImageResource(isAvailableInfo.deviceType.let {
                    DeviceTypeUtils.getCustomLogoBig(
                        it
                    )
                })
            }
        }
    }
}
