/*
 * Shows the onboarding choice between creating a new group and joining one. Each button passes the
 * fragment's context to the activity-scoped VoipOnboardingViewModel, which opens voice chat or the
 * QR code scanner. The layout is inflated in onCreateView, click listeners are attached in
 * onViewCreated once the view exists, and the binding reference is dropped in onDestroy.
 */
package com.weldetro.smartset.mvp.voip.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentCreateJoinVoipBinding
import com.weldetro.smartset.extensions.applyBinding

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * View model is shared on activity level. Always the same instance for fragments.
 */

class CreateJoinVoipFragment : BaseViewFragment() {
    private var binding: FragmentCreateJoinVoipBinding? = null
    private val viewModel by activityViewModel<VoipOnboardingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateJoinVoipBinding.inflate(inflater, container, false)
        // Turns off system-window inset handling on the root so the layout is not padded for the
        // status or navigation bars.
        binding?.root?.fitsSystemWindows = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        binding.applyBinding {
            createNewGroupBtn.setOnClickListener { viewModel.openVoip(requireContext()) }
            joinGroupBtn.setOnClickListener { viewModel.openQRCodeScanner(requireContext()) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no argument bundle.
         */
        fun newInstance(): CreateJoinVoipFragment {
            return CreateJoinVoipFragment()
        }
    }
}
