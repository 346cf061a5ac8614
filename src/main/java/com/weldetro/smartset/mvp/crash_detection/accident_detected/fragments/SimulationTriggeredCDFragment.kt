/*
 * Shows the screen for a simulated crash-detection trigger, whose only action is the done button;
 * the fragment shares its AccidentDetectedViewModel with the host activity, so the button's
 * request is handled at activity level.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentSimulationTriggeredCdBinding
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SimulationTriggeredCDFragment : Fragment() {

    private val viewModel by activityViewModel<AccidentDetectedViewModel>()
    private var binding: FragmentSimulationTriggeredCdBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSimulationTriggeredCdBinding.inflate(inflater, container, false)
        binding?.apply {
            // Going back is left entirely to the shared view model; the fragment does no
            // navigation of its own.
            doneButton.setOnClickListener { viewModel.openPreviousScreen() }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared here so the fragment keeps no reference to a destroyed view hierarchy between
        // onDestroyView and the next onCreateView.
        binding = null
        super.onDestroyView()
    }
}
