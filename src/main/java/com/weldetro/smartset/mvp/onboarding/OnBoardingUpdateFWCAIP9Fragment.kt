/*
 * Shows the onboarding screen that tells the user to update the firmware, using device data from
 * the activity-scoped OnBoardingViewModel. When a device name arrives, the description text is
 * filled in, its update-link text is made clickable, and the device image observer is then
 * registered. Tapping the button passes the device serial number to
 * SharedPreferenceUtils.saveDeviceToSkipOnBoarding and starts HomeActivity.
 */
package com.weldetro.smartset.mvp.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentOnboardingUpdateFwCaip9Binding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.system.getAttrColor

import java.util.Locale

class OnBoardingUpdateFWCAIP9Fragment : BaseViewFragment() {

    private val viewModel: OnBoardingViewModel by activityViewModels()

    private var binding: FragmentOnboardingUpdateFwCaip9Binding? = null

    /**
     * The clicked link opens the cardo_update_url string through ChromeCustomTabsUtils. The link
     * is drawn without an underline, in the theme's primary_color with blue_600 as the fallback;
     * if the fragment has no context, the colour set by super is kept.
     */
    private val noUnderLineClickSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            ChromeCustomTabsUtils.openURL(context, getString(R.string.cardo_update_url))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            context?.let {
                ds.color = it.getAttrColor(R.attr.primary_color, R.color.blue_600)
            }
        }
    }

    // LIFECYCLE ===================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingUpdateFwCaip9Binding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btGotIt?.setOnClickListener {
            startHomeActivity()
        }

        // Null names are skipped, and each non-null name rebuilds the description.
        viewModel.deviceName.observe(viewLifecycleOwner) {
            it?.let { deviceName ->
                setUIForUpdateFirmWare(deviceName)
            }
        }
    }

    override fun setupViews() {}

    private fun setUIForUpdateFirmWare(deviceName: String) = binding.applyBinding {
        // The format string receives the device name first and the URL text second.
        tvOnboardingUpdateFwDescription.text =
            String.format(
                Locale.getDefault(),
                getString(R.string.firmwareSettingsInstructionBodyFirmware),
                deviceName,
                getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl)
            )
        // This runs after the text is set because it looks for the same URL string inside the
        // current text; the two getString calls must stay identical for the span to attach.
        PrivacyPolicyActivity.makeLinkableTextView(
            tvOnboardingUpdateFwDescription,
            getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl),
            noUnderLineClickSpan
        )
        setDeviceImage()
    }

    private fun setDeviceImage() = binding.applyBinding {
        viewModel.deviceType.observe(viewLifecycleOwner) {
            it?.let { deviceType ->
                ivOnboardingUpdateFwDevice.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
            }
        }
    }

    /**
     * The preferences are saved before the activity starts, so the save happens even if the launch
     * fails.
     */
    private fun startHomeActivity() {
        saveDeviceToPrefsToSkipOnBoarding()

        val intent = Intent(context, HomeActivity::class.java).apply {
            putExtra("home_after_onboarding_extra", true)
        }
        startActivity(intent)
    }

    /**
     * With no context nothing is saved; the serial is the LiveData's current value and may be
     * null.
     */
    private fun saveDeviceToPrefsToSkipOnBoarding() =
        context?.let {
            SharedPreferenceUtils.saveDeviceToSkipOnBoarding(
                it,
                viewModel.deviceSerialNumber.value
            )
        }
}
