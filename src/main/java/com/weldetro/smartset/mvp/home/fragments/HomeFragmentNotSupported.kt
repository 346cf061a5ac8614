/*
 * Shows the home screen for an unsupported headset. It displays a fixed obsolete-headset title, a
 * settings button routed through the activity-scoped HomeViewModel, and a link that launches
 * another application by package name. The binding is inflated in onCreateView, wired in
 * setupViews from onViewCreated, and released in onDestroyView.
 */
package com.weldetro.smartset.mvp.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentHomeNotSupportedBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragmentNotSupported : BaseViewFragment() {

    companion object {
        const val TAG = "HomeFragmentNotSupported"

        fun newInstance() = HomeFragmentNotSupported()
    }

    private val viewModel: HomeViewModel by activityViewModel()
    private var binding: FragmentHomeNotSupportedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentHomeNotSupportedBinding.inflate(inflater, container, false)
        // Applies the same status bar colour as the disconnected home screen.
        requireActivity().window.statusBarColor = requireContext().getAttrColor(
            R.attr.color_surface_primary,
            R.color.grey_100,
        )
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        binding.applyBinding {
            activityHomeSettingsBtn.setOnClickListener { viewModel.navigateToScreenByType(ChangeActivityType.SETTINGS) }
            // Uses a fixed string resource rather than any device name.
            activityHomeDeviceName.text = getString(R.string.homeObsoleteHeadsetTitle)
            openAppTitle.setOnClickListener {
                // Hands the context and a hard-coded package id to ThirdPartyApplicationHelper,
                // which decides how to start that app.
                ThirdPartyApplicationHelper.startThirdPartyApplication(
                    requireContext(),
                    "com.cardoapps.smartset",
                )
            }
        }
    }
}
