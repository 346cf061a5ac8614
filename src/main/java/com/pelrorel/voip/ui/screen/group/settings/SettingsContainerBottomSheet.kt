/*
 * Hosts the group settings screens in a rounded bottom sheet and hands all navigation to a
 * coordinator resolved from the Koin scope. onCreate attaches that coordinator with the group id
 * argument, this sheet and the child container view id. The initial screen is added only when
 * there is no saved state. Whenever the dialog is shown, its sheet is forced to the expanded
 * state.
 */
package com.pelrorel.voip.ui.screen.group.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.pelrorel.voip.R
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.basic.RoundedBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent

/**
 * This class represents the bottom sheet dialog used to display the settings container.
 */
internal class SettingsContainerBottomSheet : RoundedBottomSheetDialogFragment(R.layout.voip_bottom_sheet_settings_container),
    KoinComponent by VoipFeatureComponent {

    companion object {
        const val ARG_GROUP_ID = "groupId"
    }

    /**
     * Resolved on first access, which is the attach call in onCreate.
     */
    private val coordinator: SettingsContainerCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws if the group id argument is missing. isFirstLaunch is false after
        // recreation, so the coordinator does not add a second root screen on top of the restored
        // child fragments.
        coordinator.attach(
            groupId = requireNotNull(arguments?.getString(ARG_GROUP_ID)),
            subject = this,
            containerId = R.id.fragment_container,
            isFirstLaunch = savedInstanceState == null,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs each time the dialog is shown. It looks up the Material sheet container view so its
        // behavior can be set to expanded rather than left at peek height.
        dialog.setOnShowListener { di ->
            val bottomSheet =
                (di as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet,
                )
            // If the container view is not found, the sheet keeps its default state.
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun getTheme() = R.style.voip_BottomSheetDialog_Rounded_White
}
