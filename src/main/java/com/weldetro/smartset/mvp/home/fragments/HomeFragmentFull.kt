/*
 * Renders the home screen for the connected device: its name, icon, one or two battery levels,
 * crash-detection mode, settings badge, custom logo and shortcut buttons, with all data and
 * navigation handled by the activity-scoped HomeViewModel. onCreateView inflates the binding and
 * tints the status bar. onViewCreated then asks the view model for fresh info, fills the static
 * icons, wires the click listeners and starts one collector per flow. Each collector writes only
 * into the binding. onResume asks the view model to recheck crash-detection availability, service
 * mode and logo support, and the results come back through the flows being collected.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeFullBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.mvp.home.uidata.Battery
import com.weldetro.smartset.mvp.home.uidata.CDServiceModeStatus
import com.weldetro.smartset.mvp.home.ui_helpers.setupManualStatusMode
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentFull : BaseViewFragment() {

    /**
     * Scoped to the host activity through activityViewModel, so this fragment shares state and
     * navigation requests with the activity rather than owning them.
     */
    private val viewModel: HomeViewModel by activityViewModel()
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper by inject()
    /**
     * Starts as null and is only set in onCreateView, so every update goes through applyBinding or
     * safe calls on this reference.
     */
    private var binding: FragmentHomeFullBinding? = null

    companion object {
        val TAG: String = "HomeFragmentFull"
        fun newInstance() = HomeFragmentFull()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = FragmentHomeFullBinding.inflate(inflater, container, false)
        // Colours the status bar from the theme attribute color_surface_primary, with grey_100 as
        // the fallback resource.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(R.attr.color_surface_primary, R.color.grey_100)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        // The view model is asked for info first, then static data and listeners are set, and the
        // flow collectors are registered last.
        viewModel.updateNeededInfo()
        setupUiData()
        setupClickListeners()

        handleUiStates()
    }

    private fun setupCustomLogo(isAvailableInfo: CustomLogoAvailabilityInfo) {
        binding.applyBinding {
            // Both checks are needed, because the null check on deviceType is what lets it be
            // passed to getCustomLogoSmall.
            if (isAvailableInfo.isAvailable && isAvailableInfo.deviceType != null){
                ivCustomLogo.show()
                ivCustomLogo.setImageResource(DeviceTypeUtils.getCustomLogoSmall(isAvailableInfo.deviceType))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkCdAvailability()
        viewModel.updateCDServiceModeStatus()
        viewModel.checkCustomLogoSupported()
    }

    private fun handleUiStates() {
        binding.applyBinding {
            // A collect call suspends until its flow completes, so each collector gets its own
            // onCreated block; putting them in one block would let the first collector starve the
            // rest.
            onCreated {
                crashDetectionServiceHelper.ride.collect { ride ->
                    viewModel.updateCDServiceModeStatus()
                    setupManualStatusMode(
                        safetyModeManualContainer,
                        requireContext(),
                        ride
                    )
                }
            }

            onCreated {
                crashDetectionServiceHelper.accident.collect {
                    // The emitted value is ignored; the helper is asked whether the current
                    // accident is suspected, which shows the mask, or not, which sets it to GONE.
                    val accidentState = crashDetectionServiceHelper.isCurrentAccidentSuspected()
                    safetyModeManualContainer?.mask?.setVisibility(if (accidentState) View.VISIBLE else View.GONE)
                }
            }
            onCreated {
                // Both this flow and the crash-detection flow feed updateSettingsIcon, which
                // rereads both current values, so the badge is recomputed whichever one changes.
                viewModel.isNewFirmwareAvailableFlow.collect { avl ->
                    updateSettingsIcon()
                }
            }

            onCreated {
                viewModel.isCDAvailableFlow.collect { avl ->
                    updateSettingsIcon()
                }
            }

            onCreated {
                viewModel.deviceTypeFlow.collect { type ->
                    updateDeviceType(type)
                }
            }

            onCreated {
                viewModel.deviceNameFlow.collect { value ->
                    updateDeviceName(value)
                }
            }

            onCreated {
                // filterNotNull skips emissions until a battery reading exists, so the indicator
                // is never handed a null value.
                viewModel.deviceBatteryFlow.filterNotNull().collect { value ->
                    updateBatteryStatus(value)
                }
            }

            onCreated {
                // The secondary battery views are first made visible when a non-null reading
                // arrives, and nothing in this class hides them again.
                viewModel.deviceSecondaryBatteryFlow.filterNotNull().collect { value ->
                    updateSecondaryBatteryStatus(value)
                }
            }

            onCreated {
                viewModel.isVoiceRecordingAvailableFlow.collect { value ->
                    updateVoiceRecordingStatus(value)
                }
            }

            onCreated {
                viewModel.cdServiceModeStatus.collect { crashDetectionStatus ->
                    setCdServiceModeStatus(crashDetectionStatus)
                }
            }

            onCreated {
                // A null value is skipped, so the logo is left unchanged until availability info
                // exists.
                viewModel.isCustomLogoAvailableFlow.collect { customLogoAvailable ->
                    customLogoAvailable?.let { setupCustomLogo(it) }
                }
            }
        }
    }

    private fun setupUiData() {
        binding.applyBinding {
            // Without uiData the method returns early and the two icons keep whatever image the
            // layout gave them.
            val data = viewModel.uiData ?: return@applyBinding

            // quickAccessIcon and intercomIcon in uiData are drawable resource IDs, resolved
            // against the fragment's context.
            quickAccessIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), data.quickAccessIcon))
            intercomIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), data.intercomIcon))
        }
    }

    private fun setupClickListeners() {
        binding.applyBinding {
            activityHomeSettingsBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS)
            }
            fragmentHomeQuickAccessBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.QUICK_ACCESS)
            }
            fragmentHomePhoneBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.PHONE)
            }
            // The intercom button calls openIntercom instead of going through
            // navigateToScreenByType like the other shortcuts.
            fragmentHomeIntercomBtn.setOnClickListener {
                viewModel.openIntercom()
            }
            fragmentHomeMusicBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.MUSIC)
            }
            fragmentHomeRadioBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.RADIO)
            }

            fragmentVoiceRecordingQuickAccessBtn.setOnClickListener {
                viewModel.navigateToVoiceRecordingIfAvailable()
            }
            // This binding field is nullable, which with view binding means some layout variants
            // lack the view, so the listener is only attached where it exists.
            safetyModeManualContainer?.startRideManualButton?.setOnClickListener {
                viewModel.startStopCDRide()
            }
        }
    }

    private fun updateDeviceName(name: String) {
        binding.applyBinding {
            activityHomeDeviceName.setText(name)
        }
    }

    private fun updateDeviceType(type: DeviceType) {
        binding.applyBinding {
            // The device icon is nullable in the binding too, so the icon is only set where the
            // layout includes it.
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
            activityHomeDeviceBatteryLText.isVisible = true
            activityHomeDeviceBatteryRText.isVisible = true
            activityHomeDeviceSecondaryBatteryContainer.isVisible = true
            activityHomeDeviceBatterySecondary.setBatteryStatus(battery.isCharging, battery.percent)
        }
    }

    // The settings icon carries a badge while crash detection is unavailable or new firmware is pending
    private fun updateSettingsIcon(){
        binding.applyBinding {
            // The icon is chosen inside lifecycleScope from the current values. For example,
            // isCDNotAvailable = false and a firmware value of true make the condition false,
            // which selects ic_settings_notification.
            lifecycleScope.launch {
                val icon = if (!viewModel.isCDNotAvailable && !viewModel.isNewFirmwareAvailableFlow.value) {
                    R.drawable.ic_settings
                } else {
                    R.drawable.ic_settings_notification
                }
                homeSettingsIcon.setImageResource(icon)
            }
        }
    }

    private fun updateVoiceRecordingStatus(supported: Boolean) {
        binding.applyBinding {
            voiceRecording.isVisible = supported
        }
    }

    private fun setCdServiceModeStatus(status: CDServiceModeStatus) {
        // OFF hides both the automatic indicator and the manual container, while AUTO and MANUAL
        // each show exactly one of them. This method uses direct safe calls on binding instead of
        // applyBinding.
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
}
