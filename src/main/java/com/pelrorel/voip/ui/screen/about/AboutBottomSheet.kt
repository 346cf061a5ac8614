/*
 * Shows a full-screen bottom sheet with a close button and a list of four fixed info entries,
 * spaced 24 dp apart. Each entry is built from two string resources and a drawable, and the
 * entries appear in the order they are listed. The list is filled once in onViewCreated, and
 * dependencies come from the feature's own Koin component.
 */
package com.pelrorel.voip.ui.screen.about

import android.view.View
import android.os.Bundle

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipBottomSheetAboutBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.about.AboutItem
import com.pelrorel.voip.ui.component.about.AboutItemAdapter
import com.pelrorel.voip.ui.component.basic.RoundedFullScreenBottomSheetDialogFragment
import com.pelrorel.voip.ui.component.basic.VerticalSpaceItemDecoration
import com.pelrorel.voip.ui.utils.dpToPx

import org.koin.core.component.KoinComponent

/**
 * Bottom sheet providing additional information about the feature
 */
internal class AboutBottomSheet : RoundedFullScreenBottomSheetDialogFragment(R.layout.voip_bottom_sheet_about),
    KoinComponent by VoipFeatureComponent {

    /**
     * The binding is tied to the fragment's view, so it is only used once the view exists.
     */
    private val viewBinding by viewBinding(VoipBottomSheetAboutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // super still refers to the fragment inside the with block, so the receiver change
            // does not affect this call.
            super.onViewCreated(view, savedInstanceState)
            val adapter = AboutItemAdapter()
            this.items.adapter = adapter
            // While layout is suppressed, layout requests are deferred and touch and scroll input
            // on the list is ignored.
            items.suppressLayout(true)
            // The spacing is given in dp and converted to pixels by dpToPx, using the current
            // context.
            items.addItemDecoration(VerticalSpaceItemDecoration(24.dpToPx(requireContext())))
            // The list is built in code and submitted once, so changing the entries or their order
            // means editing this call.
            adapter.submitList(
                listOf(
                    AboutItem(
                        R.string.voIPAboutCellularPagePhoneDataTitle,
                        R.string.voIPOnboardingBeforeStartPageFirstNote,
                        R.drawable.voip_about_phone_data
                    ),
                    AboutItem(
                        R.string.crashDetAboutScreenInternetTitle,
                        R.string.voIPOnboardingBeforeStartPageSecondNote,
                        R.drawable.voip_about_wifi
                    ),
                    AboutItem(
                        R.string.crashDetAboutScreenBatteryTitle,
                        R.string.voIPOnboardingBeforeStartPageThirdNote,
                        R.drawable.voip_about_battery_usage
                    ),
                    AboutItem(
                        R.string.crashDetAboutScreenUnitConnectionTitle,
                        R.string.voIPOnboardingBeforeStartPageFourthNote,
                        R.drawable.voip_about_bt
                    )
                )
            )
            // Tapping the close button dismisses the sheet, just like the back icon in the QR
            // dialog.
            closeButton.setOnClickListener { dismiss() }
        }
    }
}
