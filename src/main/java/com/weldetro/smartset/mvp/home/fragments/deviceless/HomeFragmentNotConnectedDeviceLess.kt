/*
 * Shows the home screen for when no unit is connected. It forces the activity into portrait on
 * attach, inflates its binding and tints the status bar. It then collects the selected device-less
 * device to fill in the device image and name, and wires the buttons. Both view models are
 * activity-scoped, so the selected device and navigation requests are shared with the host
 * activity and its other fragments. Except for the website link, clicks only forward to
 * HomeViewModel.
 */
package com.weldetro.smartset.mvp.home.fragments.deviceless

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeDisconnectedDeviceLessBinding
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.DeviceTypeUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment that represents the state of the application when no unit is connected.
 */
class HomeFragmentNotConnectedDeviceLess : BaseViewFragment() {

    companion object {
        const val TAG = "HomeFragmentNotConnectedDeviceLess"

        fun newInstance(): HomeFragmentNotConnectedDeviceLess = HomeFragmentNotConnectedDeviceLess()
    }

    private var binding: FragmentHomeDisconnectedDeviceLessBinding? = null

    private val homeViewModel: HomeViewModel by activityViewModel()
    private val viewModel: NoConnectedDeviceLessViewModel by activityViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Portrait is forced every time this fragment attaches, and nothing in this class restores
        // the previous orientation when it leaves.
        @Suppress("SourceLockedOrientationActivity")
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeDisconnectedDeviceLessBinding.inflate(inflater, container, false)
        // This changes the status bar colour of the whole activity window, so the colour stays
        // after this fragment's view is destroyed.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(R.attr.color_surface_primary, R.color.grey_100)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleSelectedDevice()
        setupViews()
    }

    private fun handleSelectedDevice() = onCreated {
        // Because the source is a StateFlow, its current value arrives as soon as collection
        // starts, so the stored device is shown at once; collectLatest drops an unfinished update
        // when a newer value arrives.
        viewModel.currentDeviceLessState.collectLatest { deviceInfo ->
            updateCurrentDevice(deviceInfo)
        }
    }

    private fun updateCurrentDevice(deviceInfo: DeviceInfo?) = binding.applyBinding {
        // A null device leaves the previous image and name on screen rather than clearing them.
        if (deviceInfo != null) {
            ivSelectedDevice.setImageResource(
                DeviceTypeUtils.getDeviceDrawableResource(deviceInfo.deviceType)
            )
            tvSelectedDevice.text = deviceInfo.bluetoothName
        }
    }

    override fun setupViews() = binding.applyBinding {
        activityHomeSettingsBtn.setOnClickListener { homeViewModel.navigateToScreenByType(ChangeActivityType.SETTINGS) }
        visitWebToDiscover.setOnClickListener {
            // The URL comes from the website_url string resource and is handed to
            // ChromeCustomTabsUtils.
            ChromeCustomTabsUtils.openURL(context, getString(R.string.website_url))
        }

        btConnectUnit.setOnClickListener {
            homeViewModel.openConnectingFragment()
        }

        intercomBtn.setOnClickListener {
            homeViewModel.openIntercom()
        }

        btnSelectedDevice.setOnClickListener {
            homeViewModel.openDeviceLessSelection()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held by the fragment; later
        // updates receive a null binding.
        binding = null
    }

}
