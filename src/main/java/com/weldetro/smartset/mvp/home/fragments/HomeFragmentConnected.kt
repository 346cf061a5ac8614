/*
 * Shows the home screen for a connected device and fills it from the current device type: a title
 * built from a format string, an animated device picture and an optional custom logo. onCreateView
 * inflates the binding, sets up views and observers, asks the activity-scoped HomeViewModel
 * whether a custom logo is supported, and tints the status bar. The answer comes back through
 * isCustomLogoAvailableFlow and reaches setupCustomLogo. The binding lives from onCreateView until
 * onDestroyView clears it.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeConnectedBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentConnected : BaseViewFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every method reaches it through
     * applyBinding.
     */
    private var binding : FragmentHomeConnectedBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeConnectedBinding.inflate(inflater, container, false)

        setupViews()
        setupObservers()
        // The result is not returned here; it is delivered through isCustomLogoAvailableFlow,
        // which setupObservers collects.
        viewModel.checkCustomLogoSupported()
        // The colour comes from the theme attribute, with grey_100 as the fallback resource.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(R.attr.color_surface_secondary, R.color.grey_100)
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sets the orientation back to unspecified, so the system or user default decides it
        // again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun setupObservers() {
        onCreated {
            onCreated {
                viewModel.isCustomLogoAvailableFlow.collect {
                    // Null emissions are ignored, so only a non-null info value can show the logo.
                    it?.run { setupCustomLogo(this) }
                }
            }
        }
    }

    override fun setupViews() {
        binding.applyBinding {
            val nickName = Device.deviceConfigsService.deviceType
            // With no device type, the image, the title and delayFinishConnectedAction are all
            // skipped.
            nickName ?: return@applyBinding
            setAndAnimateDeviceImage(nickName)
            context?.apply {
                // Landscape uses a different body string; either one gets the device name put into
                // its format placeholder and is then parsed as compact HTML.
                val stringResource = if (this@HomeFragmentConnected.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    getString(R.string.homeConnectionConnectedBodyLandscape) else
                    getString(R.string.homeConnectionConnectedBody)
                title.text= HtmlCompat.fromHtml(String.format(stringResource, nickName.deviceName), HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            viewModel.delayFinishConnectedAction()
        }
    }

    private fun setAndAnimateDeviceImage(type: DeviceType) {
        binding.applyBinding {
            this.deviceImage.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(type))
            // Scales the image to full size over 700 ms from whatever scale the layout gives it.
            this.deviceImage.animate().apply {
                duration = 700L
                scaleX(1f)
                scaleY(1f)
            }.start()
        }
    }

    internal fun setupCustomLogo(isAvailableInfo: CustomLogoAvailabilityInfo) {
        binding.applyBinding {
            if (isAvailableInfo.isAvailable) {
                // The binding property is nullable, so this view exists only in some layout
                // variants. When the logo is unavailable, nothing here hides it.
                this.ivCustomLogo?.apply {
                    show()
                    DeviceTypeUtils.getCustomLogoBig(isAvailableInfo.deviceType).let {
                        this.setImageResource(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Scoped to the activity, so this fragment shares the same instance with the activity and its
     * other fragments.
     */
    internal val viewModel: HomeViewModel by activityViewModel()

    companion object{
        const val TAG = "HomeFragmentConnected"
        fun newInstance() : HomeFragmentConnected  = HomeFragmentConnected()
    }

}
