/*
 * Shows the home screen's connecting state: a toolbar with settings and help actions, plus an
 * optional way to continue without a unit. The view model is shared with the host activity, so
 * taps go back to the activity as navigation requests, while the help action starts
 * SelectUnitActivity itself. Whether the continue-without-unit section is shown follows the view
 * model's deviceLessModeAvailable flow. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeConnectingBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.mvp.onboarding.connection.SelectUnitActivity
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentConnecting : BaseViewFragment() {

    /**
     * Nullable because the view hierarchy lives shorter than the fragment; every later read uses a
     * safe call.
     */
    private var binding: FragmentHomeConnectingBinding? = null

    /**
     * Scoped to the host activity through Koin, so the device-less flag and navigation requests
     * are shared with the activity.
     */
    private val viewModel: HomeViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeConnectingBinding.inflate(inflater, container, false).apply {
            // Sets the color on the activity's window, so it stays after this fragment leaves
            // until another screen changes it.
            requireActivity().window.statusBarColor = requireContext().getAttrColor(R.attr.color_surface_primary, R.color.grey_100)
        }
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clears any orientation lock the activity holds so this screen can rotate.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        handleFlows()
    }

    override fun setupViews() {
        binding.applyBinding {
            toolbarContainer.apply {
                activityHomeSettingsBtn.setOnClickListener { viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS) }
                help.setOnClickListener {
                    // The analytics event is logged before the activity starts.
                    AnalyticsUtils.addEvent("conn_clicked_how")
                    startActivity(Intent(context, SelectUnitActivity::class.java))
                }
            }
            continueWithoutUnitContainer.apply {
                continueWithoutUnit.setOnClickListener {
                    viewModel.openNotConnectedDeviceLessAnnouncement()
                }
            }
        }
    }

    private fun handleFlows() {
        onCreated {
            viewModel.deviceLessModeAvailable.collect {
                // True shows the section and false hides it as GONE, so it takes no layout space.
                binding?.continueWithoutUnitContainer?.root?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding's view hierarchy reference once the view is gone.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        const val TAG = "HomeFragmentConnecting"

        fun newInstance(): HomeFragmentConnecting {
            return HomeFragmentConnecting()
        }
    }
}
