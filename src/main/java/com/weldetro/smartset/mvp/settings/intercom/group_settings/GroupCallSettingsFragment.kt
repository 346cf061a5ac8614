/*
 * Lets the user choose whether the selected intercom group call starts automatically or manually,
 * using a view model scoped to the activity. Button clicks only send true or false to the view
 * model, and the observer redraws the check marks, description and title from the current group
 * type state. The on-screen choice changes only when that state is emitted. A back press pops this
 * fragment and then resets the edited setting to null.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentGroupCallSettingsBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.settings.intercom.group_settings.models.IntercomSettingsType
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GroupCallSettingsFragment : Fragment() {

    companion object {
        const val TAG = "GroupCallSettingsFragmentTag"
        fun newInstance() = GroupCallSettingsFragment()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Scoped to the activity, so every fragment in the activity sees the same state instance.
     */
    private val viewModel: SettingsIntercomGroupsViewModel by activityViewModel()
    var binding: FragmentGroupCallSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGroupCallSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        setupOnBackPressedCallback()
    }

    private fun setupOnBackPressedCallback() {
        // Enabled from the start, so it takes every back press in the activity while it is
        // registered.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Leaving the screen clears the group setting being edited
                parentFragmentManager.popBackStackImmediate()
                viewModel.setGroupCallSetting(null)
            }
        }
        // Registered without a lifecycle owner, so it stays active until onDestroy removes it.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun setupObservers() {
        onCreated {
            viewModel.currentGroupTypeSettingState.collect { model ->
                binding.applyBinding {
                    // A null model hides both checks, because null equals neither false nor true.
                    // The description then falls back to the manual text.
                    manuallyStartCheck.isVisible = model?.normallyOpened == false
                    autoStartCheck.isVisible = model?.normallyOpened == true
                    optionDescription.setText(
                        if (model?.normallyOpened == true) R.string.groupSettingsOptionsAutoDescr
                        else R.string.groupSettingsOptionsManuallyDescr
                    )
                    title.setText(
                        when (model?.type) {
                            IntercomSettingsType.PUBLIC_MESH -> R.string.groupSettingsPublicMeshDescription
                            // A null type gets the same title as DMC.
                            IntercomSettingsType.DMC, null -> R.string.groupSettingsDMCDescription
                        }
                    )
                }
            }
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            manuallyStartButton.setOnClickListener {
               // The check marks are not changed here; they update when the observer receives the
               // new state.
               viewModel.setNormallyOpenedClosed(false)
            }
            autoStartButton.setOnClickListener {
                viewModel.setNormallyOpenedClosed(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the callback would keep catching back presses after the fragment is gone.
        onBackPressedCallback.remove()
    }
}
