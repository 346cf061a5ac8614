/*
 * Shows an announcement screen and a next button. The image, title and description come from
 * announcementVO in the IntercomOnboardingViewModel scoped to the host activity. The same view
 * model advances the flow when next is tapped. onCreateView sets the binding before setupViews
 * fills it.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentIntercomAnnouncementBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class IntercomAnnouncementFragment : BaseViewFragment() {
    private var binding: FragmentIntercomAnnouncementBinding? = null
    private val viewModel by activityViewModel<IntercomOnboardingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIntercomAnnouncementBinding.inflate(inflater, container, false)
        setupViews()
        return binding?.root
    }

    override fun setupViews() {
        binding.applyBinding {
            // announcementVO holds resource ids rather than content, so the image is set by id and
            // both texts are looked up with getString.
            ivAnnouncementBg.setImageResource(viewModel.announcementVO.announcementHeaderBg)
            title.text = getString(viewModel.announcementVO.title)
            description.text = getString(viewModel.announcementVO.description)
            nextButton.setOnClickListener { viewModel.openNextFragmentScreen() }
        }
    }

    override fun onDestroy() {
        // Clears the binding so the fragment holds no inflated views after it is destroyed.
        binding = null
        super.onDestroy()
    }
}
