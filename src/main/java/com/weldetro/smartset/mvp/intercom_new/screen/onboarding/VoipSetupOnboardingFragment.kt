/*
 * Shows a VoIP setup step with four important notes, each an icon and a text, and a next button.
 * onCreateView inflates the binding and then calls setupViews, which wires the button and fills
 * the list. Navigation is handed to the IntercomOnboardingViewModel taken from the host activity's
 * scope. The binding is released in onDestroy.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentVoipSetupOnboardingBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters.ImportantNotesAdapter
import com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters.Note
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VoipSetupOnboardingFragment : BaseViewFragment() {

    private var binding: FragmentVoipSetupOnboardingBinding? = null

    /**
     * Scoped to the host activity, so every fragment in that activity that asks for this type gets
     * the same instance.
     */
    private val viewModel: IntercomOnboardingViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setupViews works on this field, so it has to run after this assignment.
        binding = FragmentVoipSetupOnboardingBinding.inflate(layoutInflater, container, false)
        setupViews()
        return binding?.root
    }

    override fun setupViews() = binding.applyBinding {
        nextButton.setOnClickListener { viewModel.openNextFragmentScreen() }
        importantNotesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        importantNotesRecyclerView.adapter = ImportantNotesAdapter(getNotesList())
    }

    /**
     * Builds a new four-item list on each call, pairing a drawable resource id with a string
     * resource id.
     */
    private fun getNotesList() = mutableListOf(
        Note(R.drawable.ic_data_usage_32dp, R.string.voIPOnboardingBeforeStartPageFirstNote),
        Note(R.drawable.ic_wifi_32dp, R.string.voIPOnboardingBeforeStartPageSecondNote),
        Note(R.drawable.ic_battery_32dp, R.string.dmcBoostAboutPageBatteryNote),
        Note(R.drawable.ic_bluetooth_32dp, R.string.voIPOnboardingBeforeStartPageFourthNote)
    )

    override fun onDestroy() {
        // Drops the binding reference so the inflated views are not kept alive once the fragment
        // is gone.
        binding = null
        super.onDestroy()
    }

}
