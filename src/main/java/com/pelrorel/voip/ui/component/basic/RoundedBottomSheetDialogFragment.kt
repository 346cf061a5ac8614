/*
 * Bottom sheet fragment base with a rounded white theme that also replaces the sheet container's
 * background with a rounded-corner drawable.
 */
package com.pelrorel.voip.ui.component.basic

import android.view.View
import androidx.core.content.ContextCompat
import com.pelrorel.voip.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class RoundedBottomSheetDialogFragment(contentLayoutId: Int) : BottomSheetDialogFragment(contentLayoutId) {

    override fun getTheme(): Int = R.style.voip_BottomSheetDialog_Rounded_White

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog and its views exist; if the container isn't found,
        // the null checks skip the change.
        dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.voip_rounded_corner_background)
    }
}
