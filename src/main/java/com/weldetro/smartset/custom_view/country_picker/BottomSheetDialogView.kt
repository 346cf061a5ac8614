/*
 * Shows the country picker as a bottom sheet fragment whose content is built by an external
 * listener. newInstance stores a theme number in the arguments, and onCreate turns that number
 * into a dialog style. onCreateView inflates the picker binding. onViewCreated then hands the
 * binding and root view to the listener, which sets up the UI, styling, search field and list.
 * Finally it stretches the sheet to the screen height and keeps it expanded. setListener must be
 * called before the view is created, or none of the listener steps run.
 */
package com.weldetro.smartset.custom_view.country_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.country_picker.listeners.BottomSheetInteractionListener
import com.weldetro.smartset.databinding.CountryPickerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Displays the country picker in the form of Bottom Sheet Dialog View.
 */
class BottomSheetDialogView : BottomSheetDialogFragment() {

    private var binding: CountryPickerBinding? = null
    private var listener: BottomSheetInteractionListener? = null

    companion object {

        private const val BUNDLE_KEY_THEME = "theme"

        fun newInstance(theme: Int): BottomSheetDialogView {
            return BottomSheetDialogView().apply {
                val args = Bundle()
                args.putInt(BUNDLE_KEY_THEME, theme)
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Theme 2 selects the material dialog style. Any other value falls back to the default
            // dialog style, including a missing key (read as 0) or missing arguments.
            if (it.getInt(BUNDLE_KEY_THEME, 0) == 2) {
                setStyle(STYLE_NORMAL, R.style.MaterialDialogStyle)
            } else {
                setStyle(STYLE_NORMAL, R.style.DialogStyle)
            }
        } ?: setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return CountryPickerBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { listener?.initiateUi(it) }

        listener?.setCustomStyle(view)

        //  Style the edit text

        listener?.setSearchEditText()

        listener?.setupRecyclerView(view)

        val metrics = resources.displayMetrics
        // The screen-height minimum works with the expanded state below so the sheet opens at full
        // height instead of partway.
        binding?.root?.minimumHeight = metrics.heightPixels

        setBottomSheetDialogAlwaysExpanded()
    }

    /**
     * This will set the bottom sheet to be always expanded.
     *
     */
    private fun setBottomSheetDialogAlwaysExpanded() = with(dialog as BottomSheetDialog) {
        with(behavior) {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    fun setListener(listener: BottomSheetInteractionListener?) {
        this.listener = listener
    }
}
