/*
 * Shows a confirmation screen after group setup, ignores back presses, then moves to the group
 * named by its groupId argument after a fixed pause.
 */
package com.pelrorel.voip.ui.screen.group.create.setup_completed

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.pelrorel.voip.R
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

internal class SetupCompletedScreen :
    Fragment(R.layout.voip_screen_setup_completed),
    KoinComponent by VoipFeatureComponent {
    companion object {
        const val ARG_GROUP_ID = "groupId"
    }

    private val coordinator: VoipFeatureCoordinator by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses are ignored while this screen is shown
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {}

        // Tied to the view's lifecycle, so if the view is destroyed within the four seconds the
        // coroutine is cancelled and no navigation happens.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(4_000)
            // The argument is read only after the delay, so a missing groupId throws
            // IllegalArgumentException four seconds in, not when the screen opens.
            val groupId = requireNotNull(arguments?.getString(ARG_GROUP_ID))
            coordinator.goToGroup(groupId)
        }
    }
}
