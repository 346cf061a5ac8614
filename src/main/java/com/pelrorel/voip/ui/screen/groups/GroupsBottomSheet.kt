/*
 * Shows the groups flow in a full-screen bottom sheet: it reads the selected group id from its
 * arguments and hands itself to an injected coordinator, which fills the fragment container.
 */
package com.pelrorel.voip.ui.screen.groups

import android.os.Bundle
import com.pelrorel.voip.R
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.basic.RoundedFullScreenBottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

/**
 * The bottom sheet to display the groups.
 */
internal class GroupsBottomSheet :
    RoundedFullScreenBottomSheetDialogFragment(R.layout.voip_bottom_sheet_settings_container),
    KoinComponent by VoipFeatureComponent {

    companion object {
        const val ARG_CUR_SELECTED_GROUP_ID = "ARG_CUR_SELECTED_GROUP_ID"
    }

    private val coordinator: GroupsCoordinator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the sheet was created without this argument, so callers must always supply it.
        val currentSelectedGroupId = requireNotNull(arguments?.getString(ARG_CUR_SELECTED_GROUP_ID))
        // Passing savedInstanceState == null lets the coordinator add the first screen only on a
        // fresh creation, not on recreation.
        coordinator.attach(
            this,
            R.id.fragment_container,
            savedInstanceState == null,
            currentSelectedGroupId
        )
    }
}
