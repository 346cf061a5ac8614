/*
 * Shows a confirmation screen at the end of group creation. It inflates its binding, disables back
 * navigation, and after a fixed pause asks the shared view model to open the group.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.setup_completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope

import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentIntercomGroupSetupCompletedBinding
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SetupCompletedFragment : BaseViewFragment() {

    /**
     * Scoped to the activity, so this fragment gets the same CreateGroupViewModel instance as
     * other fragments in that activity.
     */
    private val viewModel: CreateGroupViewModel by activityViewModel()

    /**
     * Nullable because the binding is valid only between onCreateView and onDestroyView.
     */
    private var binding: FragmentIntercomGroupSetupCompletedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentIntercomGroupSetupCompletedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun setupViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swallow back presses while this screen is shown
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }

        // Show the completion screen briefly, then open the group
        viewLifecycleOwner.lifecycleScope.launch {
            // The delay is 4000 ms. The coroutine runs in the view lifecycle scope, so leaving the
            // screen sooner cancels it and goToGroup is not called.
            delay(4000)
            viewModel.goToGroup()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so dropping the binding releases the destroyed view
        // hierarchy.
        binding = null
    }
}
