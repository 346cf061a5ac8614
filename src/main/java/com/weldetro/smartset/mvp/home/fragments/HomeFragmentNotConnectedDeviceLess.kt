/*
 * Home fragment for the not-connected, device-less state, with buttons for settings, the website
 * and the intercom. It locks its activity to portrait from attach until its view is destroyed,
 * then hands orientation to the sensor. Its binding lives from onCreateView to onDestroyView.
 * Settings and intercom taps go to the HomeViewModel scoped to the activity, and the website link
 * opens in a Chrome custom tab.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeDisconnectedDeviceLessBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentNotConnectedDeviceLess : BaseViewFragment() {

    private val viewModel: HomeViewModel by activityViewModel()

    /**
     * Null outside the view's lifetime. It is cleared in onDestroyView so the fragment does not
     * hold a destroyed view hierarchy.
     */
    private var binding: FragmentHomeDisconnectedDeviceLessBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeDisconnectedDeviceLessBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sets SENSOR rather than the orientation used before attach, so an earlier fixed
        // orientation is not restored.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        binding = null
    }

    override fun setupViews() {
        binding.applyBinding {
            activityHomeSettingsBtn.setOnClickListener {
                viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS)
            }
            exploreMoreTv.setOnClickListener {
                ChromeCustomTabsUtils.openURL(
                    context, getString(R.string.website_url)
                )
            }
            intercomBtn.setOnClickListener { viewModel.openVoip() }
        }
    }

    companion object {
        const val TAG = "HomeFragmentNotConnectedDeviceLess"

        /**
         * Takes no arguments, so the fragment has nothing to restore from a bundle.
         */
        fun newInstance() = HomeFragmentNotConnectedDeviceLess()
    }
}
