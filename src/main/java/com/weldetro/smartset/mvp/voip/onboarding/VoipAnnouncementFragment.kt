/*
 * Shows a VoIP announcement screen whose Next button tells the activity-shared
 * VoipOnboardingViewModel to move to the next onboarding screen. Its listener is attached inside
 * onCreateView right after inflation, before the root view is returned.
 */
package com.weldetro.smartset.mvp.voip.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentVoipAnnouncementBinding
import com.weldetro.smartset.extensions.applyBinding

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * View model is shared on activity level. Always the same instance for fragments.
 */

class VoipAnnouncementFragment : BaseViewFragment() {
    private var binding: FragmentVoipAnnouncementBinding? = null
    private val viewModel by activityViewModel<VoipOnboardingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVoipAnnouncementBinding.inflate(inflater, container, false)
        // Must come after inflate, because setupViews reads binding and would find it null before
        // this point.
        setupViews()
        return binding?.root
    }

    override fun setupViews() {
        binding.applyBinding {
            nextButton.setOnClickListener { viewModel.openNextFragmentScreen() }
        }
    }

    override fun onDestroy() {
        // Drops the layout reference so the fragment no longer holds the inflated views.
        binding = null
        super.onDestroy()
    }
}
