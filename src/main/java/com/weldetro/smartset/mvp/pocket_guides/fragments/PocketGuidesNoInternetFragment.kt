/*
 * Shows a bottom sheet that offers "try again" and "skip" when the pocket guides cannot be loaded,
 * and passes both choices to a view model shared with the host activity. The binding is inflated
 * in onCreateView, and the button listeners are wired right away. The binding stays alive until
 * onDestroy clears it. The sheet is forced open and non-collapsible in onViewCreated, because that
 * is when the dialog exists.
 */
package com.weldetro.smartset.mvp.pocket_guides.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.weldetro.smartset.databinding.FragmentPocketGuideNoInternetBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.pocket_guides.PocketGuidesViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PocketGuidesNoInternetFragment : BottomSheetDialogFragment() {
    /**
     * activityViewModels returns the activity's instance, so retry and skip act on the same state
     * as the rest of the pocket guide screens.
     */
    private val viewModel: PocketGuidesViewModel by activityViewModels()
    /**
     * Nullable because the binding exists only from onCreateView until onDestroy.
     */
    private var binding: FragmentPocketGuideNoInternetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentPocketGuideNoInternetBinding.inflate(inflater, container, false)
        // Must follow the inflate call, because the listeners are attached through the binding set
        // on the line above.
        setupViews()
        return binding?.root
    }

    private fun setupViews() = binding.applyBinding {
        tryAgainButton.setOnClickListener {
            viewModel.downloadQuickGuides()
        }
        skipButton.setOnClickListener {
            viewModel.openNextScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        (dialog as? BottomSheetDialog)?.apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down hides the sheet instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }
}
