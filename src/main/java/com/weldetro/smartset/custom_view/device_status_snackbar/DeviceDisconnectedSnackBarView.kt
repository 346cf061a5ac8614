/*
 * A closable device-disconnected banner with a fixed layout. It inflates into itself on
 * construction. Its close button hides the view.
 */
package com.weldetro.smartset.custom_view.device_status_snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetro.smartset.databinding.ViewSnackbarDeviceDisconnectedBinding

class DeviceDisconnectedSnackBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, but first read in init, so inflation still happens during construction.
     */
    private val binding: ViewSnackbarDeviceDisconnectedBinding by lazy { ViewSnackbarDeviceDisconnectedBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Hides without detaching; the view stays in its parent.
     */
    fun dismiss() {
        visibility = View.GONE
    }
}
