/*
 * Draws a home screen with the connected device's name, icon, battery levels and custom logo. It
 * also shows tiles for phone, music, intercom, FM, quick access and voice recording, plus
 * crash-detection safety panels. The view binding is inflated in onCreateView, and onViewCreated
 * then runs setupViews. setupViews asks the activity-scoped view model to refresh, applies the
 * static capability layout from uiData, wires click handlers to view-model calls, and registers
 * one collector per view-model or helper flow through onCreated. onResume re-requests
 * crash-detection availability, service-mode status and custom-logo support on every return to the
 * foreground.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeNotFullBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.mvp.home.ui_helpers.setupManualStatusMode
import com.weldetro.smartset.mvp.home.uidata.Battery
import com.weldetro.smartset.mvp.home.uidata.CDServiceModeStatus
import com.weldetro.smartset.mvp.home.uidata.UIData
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentNotFull : BaseViewFragment() {

    companion object {
        val TAG: String = "HomeFragmentNotFull"

        fun newInstance(): HomeFragmentNotFull {
            return HomeFragmentNotFull()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through this nullable
     * reference, mostly via applyBinding.
     */
    private var binding: FragmentHomeNotFullBinding? = null
    /**
     * Scoped to the host activity, so this fragment shares one HomeViewModel instance with
     * anything else in that activity that uses activityViewModel.
     */
    private val viewModel: HomeViewModel by activityViewModel()

    private val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentHomeNotFullBinding.inflate(
            layoutInflater,
            container,
            false
        )
        // Writes to the activity's shared window; nothing in this class restores the previous
        // status bar colour afterwards.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(
            com.weldetro.smartset.R.attr.color_surface_primary,
            com.weldetro.smartset.R.color.grey_100
        )
        return binding?.root
    }

    override fun setupViews() {
        // The order is: refresh request, static layout from uiData, click handlers, then flow
        // collectors.
        viewModel.updateNeededInfo()
        setupUiData()
        setupClickListeners()
        handleUiStates()
    }

    override fun onResume() {
        super.onResume()
        // Unlike setupViews, which runs once per created view, these three requests repeat on
        // every resume.
        viewModel.checkCdAvailability()
        viewModel.updateCDServiceModeStatus()
        viewModel.checkCustomLogoSupported()
    }

    /**
     * When isAvailable is false this method changes nothing, so the logo keeps whatever visibility
     * it already has.
     */
    private fun setupCustomLogo(isAvailableInfo: CustomLogoAvailabilityInfo) {
        binding.applyBinding {
            if (isAvailableInfo.isAvailable) {
                ivCustomLogo.show()
                ivCustomLogo.setImageResource(DeviceTypeUtils.getCustomLogoSmall(isAvailableInfo.deviceType))
            }
        }
    }

    private fun handleUiStates() {
        binding.applyBinding {
            onCreated {
                // Each ride emission first requests a fresh service-mode status and then redraws
                // the manual safety panel with the emitted ride value.
                crashDetectionServiceHelper.ride.collect {
                    viewModel.updateCDServiceModeStatus()
                    setupManualStatusMode(
                        safetyModeManualContainer,
                        requireContext(),
                        it
                    )
                }
            }
            onCreated {
                // The emitted accident value is not used; the mask visibility comes from asking
                // the helper whether the current accident is suspected.
                crashDetectionServiceHelper.accident.collect {
                    val isCurrentAccidentSuspected =
                        crashDetectionServiceHelper.isCurrentAccidentSuspected()

                    safetyModeManualContainer?.mask?.isVisible =
                        isCurrentAccidentSuspected
                }
            }
            onCreated {
                // Both this and the next collector call updateSettingsIcon, which reads both
                // current states, so the icon reflects whichever changed last.
                viewModel.isNewFirmwareAvailableFlow.collect {
                    updateSettingsIcon()
                }
            }
            onCreated {
                viewModel.isCDAvailableFlow.collect {
                    updateSettingsIcon()
                }
            }
            onCreated {
                viewModel.deviceTypeFlow.collect {
                    updateDeviceType(it)
                }
            }
            onCreated {
                viewModel.deviceNameFlow.collect {
                    updateDeviceName(it)
                }
            }
            onCreated {
                // Null battery values are skipped, so the last drawn status stays on screen.
                viewModel.deviceBatteryFlow.filterNotNull().collect {
                    updateBatteryStatus(it)
                }
            }
            onCreated {
                // The secondary battery views become visible only when the first non-null
                // secondary value arrives; setupUiData hides them at start.
                viewModel.deviceSecondaryBatteryFlow.filterNotNull().collect {
                    updateSecondaryBatteryStatus(it)
                }
            }
            onCreated {
                viewModel.isVoiceRecordingAvailableFlow.collect {
                    updateVoiceRecordingStatus(it)
                }
            }
            onCreated {
                viewModel.cdServiceModeStatus.collect {
                    setCdServiceModeStatus(it)
                }
            }
            onCreated {
                viewModel.isCustomLogoAvailableFlow.collect {
                    // A null availability value is ignored.
                    it?.run {
                        setupCustomLogo(it)
                    }
                }
            }
        }
    }

    private fun setupUiData() {
        binding.applyBinding {
            // If uiData is null, the whole block is skipped, including hiding the secondary
            // battery views below.
            val uiStaff = viewModel.uiData ?: return@applyBinding
            setupContainers(uiStaff)
            quickAccesIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), uiStaff.quickAccessIcon))
            intercomIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), uiStaff.intercomIcon))

            // Only the L label and the secondary container start hidden; the R label keeps its
            // layout-defined visibility until a secondary value arrives.
            activityHomeDeviceBatteryLText.setVisibility(View.GONE)
            activityHomeDeviceSecondaryBatteryContainer.setVisibility(View.GONE)
        }
    }

    private fun setupContainers(uiStaff: UIData) {
        binding.applyBinding {

            if (!uiStaff.isICEnable) {
                cvIntercomContainer.hide()
            }
            if (!uiStaff.isFmEnable) {
                cvFmContainer.hide()
            }

            // ivMusic and ivPhoneCall are nullable binding fields, so they are resized only in
            // layouts that contain them and only when the params are ConstraintLayout params.
            ivMusic?.layoutParams?.let {
                if (it is ConstraintLayout.LayoutParams) {
                    it.dimensionRatio = setupDimensRatioDependsOnCapabilities(uiStaff)
                }
            }
            ivPhoneCall?.layoutParams?.let {
                if (it is ConstraintLayout.LayoutParams) {
                    it.dimensionRatio = setupDimensRatioDependsOnCapabilities(uiStaff)
                }
            }
        }
    }

    // Music and phone tiles get a taller ratio when neither intercom nor FM is shown
    private fun setupDimensRatioDependsOnCapabilities(uiStaff: UIData): String {
        // For example, FM disabled and intercom enabled gives "1:1"; only when both are disabled
        // does it give "1:2".
        return if (!uiStaff.isFmEnable && !uiStaff.isICEnable) {
            "1:2"
        } else "1:1"
    }

    private fun setupClickListeners() {
        binding.applyBinding {
            activityHomeSettingsBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS)
            }
            fragmentHomeQuickAccessBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.QUICK_ACCESS)
            }

            fragmentPhoneBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.PHONE)
            }

            fragmentMusicBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.MUSIC)
            }

            fragmentIntercomBtn.setOnClickListener {
                // The intercom tile goes through openIntercom rather than navigateToScreenByType
                // with a ChangeActivityType.
                viewModel.openIntercom()
            }

            fragmentHomeFmBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.RADIO)
            }

            fragmentVoiceRecordingQuickAccessBtn.setOnClickListener {
                viewModel.navigateToVoiceRecordingIfAvailable()
            }

            // Safe calls skip the listener when the layout has no manual safety container.
            safetyModeManualContainer?.startRideManualButton?.setOnClickListener {
                viewModel.startStopCDRide()
            }
        }
    }

    private fun updateDeviceName(name: String) {
        binding.applyBinding {
            activityHomeDeviceName.text = name
        }
    }

    private fun updateDeviceType(type: DeviceType) {
        binding.applyBinding {
            fragmentHomeDeviceIcon?.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
        }
    }

    private fun updateBatteryStatus(battery: Battery) {
        binding.applyBinding {
            activityHomeDeviceBattery.setBatteryStatus(battery.isCharging, battery.percent)
        }
    }

    private fun updateSecondaryBatteryStatus(battery: Battery) {
        binding.applyBinding {
            activityHomeDeviceBatteryLText.setVisibility(View.VISIBLE)
            activityHomeDeviceBatteryRText.setVisibility(View.VISIBLE)
            activityHomeDeviceSecondaryBatteryContainer.setVisibility(View.VISIBLE)
            activityHomeDeviceBatterySecondary.setBatteryStatus(battery.isCharging, battery.percent)
        }
    }

    private fun updateSettingsIcon() {
        binding.applyBinding {
            // Launched in the fragment's lifecycleScope rather than the view's. homeSettingsIcon
            // is still reached through the binding captured when this runs.
            lifecycleScope.launch {
                // Example: CD available and no new firmware gives ic_settings. CD unavailable, or
                // a pending firmware update, gives ic_settings_notification.
                val set =
                    if (!viewModel.isCDNotAvailable && viewModel.isNewFirmwareAvailableFlow.value.not()) {
                        R.drawable.ic_settings
                    } else {
                        R.drawable.ic_settings_notification
                    }
                homeSettingsIcon.setImageResource(set)
            }
        }
    }

    private fun updateVoiceRecordingStatus(supported: Boolean) {
        binding.applyBinding {
            voiceRecording.isVisible = supported
        }
    }

    private fun setCdServiceModeStatus(status: CDServiceModeStatus) {
        // Exactly one safety view is visible per status: none for OFF, the automatic indicator for
        // AUTO, and the manual panel for MANUAL.
        when (status) {
            CDServiceModeStatus.OFF -> {
                binding?.safetyContainer?.safetyMode?.hide()
                binding?.safetyModeManualContainer?.root?.hide()
            }

            CDServiceModeStatus.AUTO -> {
                binding?.safetyContainer?.safetyMode?.show()
                binding?.safetyModeManualContainer?.root?.hide()
            }

            CDServiceModeStatus.MANUAL -> {
                binding?.safetyContainer?.safetyMode?.hide()
                binding?.safetyModeManualContainer?.root?.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed view hierarchy; later calls then find a
        // null binding.
        binding = null
    }
}
