/*
 * Shows a home screen saying the device's firmware is out of date, with a description that names
 * the device type and contains a tappable update link. newInstance stores the DeviceType in the
 * arguments, and onCreate reads it back into deviceType before any view exists. setupViews, called
 * from onViewCreated, then fills the toolbar, the description and the device image. The view
 * binding exists only between onCreateView and onDestroyView. The settings button hands navigation
 * to the HomeViewModel shared with the host activity.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeUpdateFwBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

class HomeFragmentOutOfDate : BaseViewFragment() {

    companion object {
        const val TAG = "HomeFragmentOutOfDate"
        const val deviceTypeBundleKey = "device_type_bundle_key"

        /**
         * The type goes into the arguments Bundle rather than a field, because the framework
         * restores arguments when it recreates the fragment.
         */
        fun newInstance(deviceType: DeviceType) = HomeFragmentOutOfDate().apply {
            arguments = Bundle().apply {
                putSerializable(deviceTypeBundleKey, deviceType)
            }
        }
    }

    /**
     * Nulled in onDestroyView so the fragment keeps no reference to a destroyed view hierarchy.
     */
    private var binding: FragmentHomeUpdateFwBinding? = null

    /**
     * Scoped to the host activity, so this fragment and the activity use the same HomeViewModel
     * instance.
     */
    private val viewModel: HomeViewModel by activityViewModel()

    private var deviceType: DeviceType? = null

    /**
     * Span for the update link; tapping it opens the update URL through ChromeCustomTabsUtils.
     */
    private val noUnderLineClickSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            ChromeCustomTabsUtils.openURL(context, getString(R.string.cardo_update_url))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Removes the default link underline, then applies the theme's primary_color with
            // blue_600 as the fallback; while detached, context is null and the default link color
            // stays.
            ds.isUnderlineText = false
            context?.let {
                ds.color = it.getAttrColor(R.attr.primary_color, R.color.blue_600)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, deviceType stays null.
        if (arguments != null) {
            deviceType = arguments?.getSerializable(deviceTypeBundleKey) as DeviceType?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeUpdateFwBinding.inflate(inflater, container, false)
        // Sets the status bar to the surface color of this screen, with grey_100 as the fallback.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(R.attr.color_surface_primary, R.color.grey_100)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        binding.applyBinding {
            toolbar.activityHomeSettingsBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS)
            }

            // The toolbar's device-name view holds the obsolete-firmware title here, not a device
            // name.
            toolbar.activityHomeDeviceName.text = getString(R.string.homeObsoleteFirmwareTitle)
            setUIForUpdateFirmWare()
        }
    }

    private fun setUIForUpdateFirmWare() {
        binding.applyBinding {
            // The format string takes two arguments, the device name and the URL text. That same
            // URL text is then passed with the span to makeLinkableTextView.
            ufwDescription.text = String.format(
                Locale.getDefault(), getString(R.string.firmwareSettingsInstructionBodyFirmware),
                deviceType?.deviceName, getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl)
            )
            PrivacyPolicyActivity.makeLinkableTextView(
                ufwDescription,
                getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl),
                noUnderLineClickSpan)
            setDeviceImage()
        }
    }

    private fun setDeviceImage() {
        binding.applyBinding {
            deviceIcon.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding.
        binding = null
    }
}
