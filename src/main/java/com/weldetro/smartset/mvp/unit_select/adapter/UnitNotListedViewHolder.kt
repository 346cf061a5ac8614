/*
 * Holds the footer row whose button returns to connection; the selection lookup passes footer
 * touches to handleMotionEvent, which clicks the button when the touch falls inside it.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.LayoutUnitNotListenedBinding

class UnitNotListedViewHolder(
    private val binding: LayoutUnitNotListenedBinding,
    onBackToConnectionListener: View.OnClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun handleMotionEvent(event: MotionEvent) {
        if (binding.btnBackToConnection.isInside(event)) {
            binding.btnBackToConnection.performClick()
        }
    }

    init {
        binding.btnBackToConnection.setOnClickListener(onBackToConnectionListener)
    }

    private fun View.isInside(event: MotionEvent): Boolean {
        val position = IntArray(2)
        getLocationOnScreen(position)
        // Bounds are inclusive screen coordinates: a 100-pixel-wide view at x 40 covers 40 to 139,
        // compared against the event's raw screen position.
        val endX = position[0] + width - 1
        val endY = position[1] + height - 1
        val startX = position[0]
        val startY = position[1]

        return event.rawX <= endX && event.rawX >= startX && event.rawY <= endY && event.rawY >= startY
    }
}
