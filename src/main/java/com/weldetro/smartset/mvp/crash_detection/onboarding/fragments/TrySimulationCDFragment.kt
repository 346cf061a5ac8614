/*
 * Shows the onboarding step that offers a crash detection simulation. One button asks the
 * activity-scoped view model to open the simulation, and the other skips ahead. The binding is
 * created in onCreateView, listeners are attached in onViewCreated, and the binding is cleared in
 * onDestroyView.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentTrySimulationCrashDetectionBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TrySimulationCDFragment : Fragment() {

    private val viewModel by activityViewModel<CrashDetectionOnboardingViewModel>()
    private var binding: FragmentTrySimulationCrashDetectionBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTrySimulationCrashDetectionBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            startSimulation.setOnClickListener {
                viewModel.openCrashDetectionSimulation()
            }

            tryLater.setOnClickListener {
                // Skipping the simulation moves straight to the next screen through the same
                // shared view model.
                viewModel.openNextScreen()
            }

        }
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding views that no longer exist.
        binding = null
        super.onDestroyView()
    }

}
