/*
 * Shows the home screen's disconnected state: a description naming the last known device type,
 * plus settings, help, retry and "continue without unit" controls that report to the
 * activity-scoped HomeViewModel. The layout is inflated in onCreateView. onViewCreated then wires
 * the click handlers through setupViews before handleFlows starts collecting
 * deviceLessModeAvailable to show or hide the device-less option. Retrying asks for Bluetooth
 * permission, and only a grant moves on to the connecting screen and device initialisation. The
 * binding is cleared when the view is destroyed, so code that runs late reaches it through
 * null-safe calls.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeDisconnectedBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.askPermission
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentNotConnected : BaseViewFragment() {

    companion object {
        const val TAG: String = "HomeFragmentNotConnected"

        fun newInstance() = HomeFragmentNotConnected()
    }

    /**
     * Scoped to the host activity, so navigation requests here act on the same model the activity
     * and sibling fragments observe.
     */
    private val viewModel: HomeViewModel by activityViewModel()
    internal var binding: FragmentHomeDisconnectedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentHomeDisconnectedBinding.inflate(inflater, container, false)
        // Recolours the activity's status bar each time this view is created, using the theme
        // attribute color_surface_primary with grey_100 passed alongside it.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(
            R.attr.color_surface_primary,
            R.color.grey_100,
        )
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clears any orientation lock on the host activity as soon as this fragment attaches.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun setupViews() {
        binding.applyBinding {
            description.apply {
                // The string resource is a format template whose argument is the last device
                // type's name, and its markup is rendered in compact HTML mode; when
                // getLastDeviceType() returns null, the argument passed is null.
                text =
                    HtmlCompat.fromHtml(
                        String.format(
                            getString(R.string.homeConnectionDisconnectedDescription),
                            viewModel.currentDeviceDataHolder.getLastDeviceType()?.deviceName,
                        ), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
            }
            toolbarContainer.activityHomeSettingsBtn.setOnClickListener { viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS) }
            toolbarContainer.help.setOnClickListener {
                AnalyticsUtils.addEvent("conn_clicked_how")
                // Opens the unit-selection activity directly, without going through the view
                // model.
                startActivity(Intent(context, SelectUnitActivity::class.java))
            }
            tryAgainButton.setOnClickListener {
                // Nothing happens on tap until Bluetooth permission is granted.
                askPermission(
                    PermissionType.BLUETOOTH,
                    object : PermissionsResultAction() {
                        override fun onGranted() {
                            // Switches the UI to the connecting screen first, then starts device
                            // initialisation with the current context.
                            viewModel.openConnectingFragment()
                            Device.initDevice(requireContext())
                        }

                        // A denial leaves the screen as it is, so the user can tap retry again.
                        override fun onDenied(permission: String?) {
                        }
                    },
                )
            }
            continueWithoutUnitContainer.continueWithoutUnit.setOnClickListener {
                viewModel.openNotConnectedDeviceLessFragment()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews relies on the binding created in onCreateView, so it must run after that and
        // before the flow starts updating views.
        setupViews()
        handleFlows()
    }

    private fun handleFlows() {
        // Show the "continue without unit" option only while device-less mode is available
        onCreated {
            // Each emission toggles the container between VISIBLE and GONE; the null-safe chain
            // skips the update if the binding has already been released.
            viewModel.deviceLessModeAvailable.collect { show ->
                binding?.continueWithoutUnitContainer?.root?.visibility =
                    if (show) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding once the view tree is gone, even if the fragment stays.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
