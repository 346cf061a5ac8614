/*
 * A closable banner that shows a device-connected title and icon. It inflates its layout into
 * itself at construction. Its close button hides the whole view.
 */
package com.weldetro.smartset.custom_view.device_status_snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetro.smartset.databinding.ViewSnackbarDeviceConnectedBinding

class DeviceConnectedSnackBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable but assigned once in init, so the safe calls below never skip after construction.
     */
    private var binding: ViewSnackbarDeviceConnectedBinding? = null

    init {
        binding = ViewSnackbarDeviceConnectedBinding.inflate(LayoutInflater.from(context), this, true)

        // A tap on close only hides this view, through dismiss.
        binding?.btnClose?.setOnClickListener {
            dismiss()
        }
    }

    fun setTitle(message: String) {
        binding?.deviceConnectedTitle?.text = message
    }

    fun setIcon(icon: Int) {
        binding?.ivUnitConnected?.setImageResource(icon)
    }

    /**
     * Sets GONE rather than removing the view from its parent, so a caller can show it again by
     * resetting visibility; nothing here does that.
     */
    fun dismiss() {
        visibility = View.GONE
    }
}
