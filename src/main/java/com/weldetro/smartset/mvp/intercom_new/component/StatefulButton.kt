/*
 * Compound view whose icon and progress spinner are driven by a three-valued state. Each
 * assignment to state redraws the views, showing a play or stop icon, or hiding the icon and
 * showing the spinner.
 */
package com.weldetro.smartset.mvp.intercom_new.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.weldetro.smartset.R

/**
 * Connect / disconnect button that shows a progress indicator while loading.
 */
internal class StatefulButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var state: ButtonState = ButtonState.CONNECT
        set(value) {
            field = value
            // This runs on every assignment, even when the value is unchanged.
            updateButtonState()
        }

    private val iconView: ImageView
    private val progressIndicator: ProgressBar

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.voip_view_stateful_button, this, true)

        iconView = view.findViewById(R.id.view_stateful_button_icon)
        progressIndicator = view.findViewById(R.id.view_stateful_button_progress)

        // The initial CONNECT value does not go through the setter, so the first render is
        // triggered here, after both views are found; calling it earlier would touch views that
        // are not yet assigned.
        updateButtonState()
    }

    private fun updateButtonState() {
        when (state) {
            ButtonState.CONNECT -> {
                iconView.setImageResource(R.drawable.voip_play_button)
                progressIndicator.visibility = View.GONE
            }
            ButtonState.DISCONNECT -> {
                iconView.setImageResource(R.drawable.voip_stop_button)
                progressIndicator.visibility = View.GONE
            }
            ButtonState.LOADING -> {
                // Clearing the drawable leaves only the spinner visible while loading.
                iconView.setImageDrawable(null)
                progressIndicator.visibility = View.VISIBLE
            }
        }
    }

    enum class ButtonState {
        CONNECT,
        DISCONNECT,
        LOADING
    }
}
