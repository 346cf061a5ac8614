/*
 * Shows the crash detection setup step of onboarding: it inflates its layout, fills the
 * important-notes list and wires the next button. The view model comes from the hosting activity,
 * so the next button's call lands in a flow that both onboarding fragments here share. The binding
 * is only valid from onCreateView until onDestroyView.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.databinding.FragmentSetupCrashDetectionOnboardingBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters.ImportantNotesAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SetupCrashDetectionOnboardingFragment : Fragment() {

    private val viewModel by activityViewModel<CrashDetectionOnboardingViewModel>()
    /**
     * Nulled in onDestroyView so the fragment does not keep a destroyed view tree.
     */
    private var binding: FragmentSetupCrashDetectionOnboardingBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetupCrashDetectionOnboardingBinding.inflate(layoutInflater, container, false)

        // Runs after binding is assigned, so setupViews can reach the inflated views.
        setupViews()
        return binding?.root
    }

    private fun setupViews() {
        binding.applyBinding {
            nextButton.setOnClickListener {
                // Moves on by asking the shared view model to show the off-road dialog.
                viewModel.showOffRoadDialog()
            }

            importantNotesRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = ImportantNotesAdapter()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
