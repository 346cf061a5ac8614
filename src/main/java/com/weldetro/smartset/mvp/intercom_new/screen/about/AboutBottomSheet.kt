/*
 * Full-screen bottom sheet that shows a fixed list of four about items and a close button. The
 * binding is created in onCreateView, filled by setupViews from onViewCreated, and cleared in
 * onDestroyView. setupViews therefore runs only while a view exists.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.BottomSheetAboutBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.component.about.AboutItem
import com.weldetro.smartset.mvp.intercom_new.component.about.AboutItemAdapter
import com.weldetro.smartset.mvp.intercom_new.component.basic.FullScreenBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom_new.component.basic.VerticalSpaceItemDecoration
import com.weldetro.smartset.utils.voip.dpToPx

class AboutBottomSheet : FullScreenBottomSheetDialogFragment() {

    /**
     * Nullable because it is cleared in onDestroyView, so the fragment does not keep the old view
     * tree after its view is gone.
     */
    private var binding: BottomSheetAboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        return BottomSheetAboutBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            val itemAdapter = AboutItemAdapter()
            items.adapter = itemAdapter
            // Suppressing layout makes the RecyclerView ignore scroll calls and defer layout
            // requests, and nothing in this class turns it back off.
            items.suppressLayout(true)
            items.addItemDecoration(
                VerticalSpaceItemDecoration(
                    space = dpToPx(24, requireContext())
                )
            )
            // Each item pairs a title string, a description string and an image, in the order they
            // are shown.
            itemAdapter.submitList(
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
                    ),
                )
            )
            // Closing removes the whole sheet.
            closeButton.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
