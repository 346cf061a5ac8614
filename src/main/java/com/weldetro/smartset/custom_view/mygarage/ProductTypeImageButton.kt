/*
 * A button that adds a custom not-active drawable state, so a state-list drawable can style it
 * separately. Setting isNotActive refreshes the drawable state, which calls onCreateDrawableState
 * to merge the extra state in.
 */
package com.weldetro.smartset.custom_view.mygarage

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.weldetro.smartset.R

class ProductTypeImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    companion object {
        private val STATE_NOT_ACTIVE = intArrayOf(R.attr.state_not_active)
    }

    var isNotActive: Boolean = false
        set(value) {
            if (field != value) {
                field = value
            }
            // Runs even when the value is unchanged, so every assignment re-evaluates the drawable
            // state.
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot for the custom "not active" state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isNotActive) {
            // Merging into the slot reserved above keeps the standard states such as pressed or
            // enabled alongside it.
            mergeDrawableStates(drawableState, STATE_NOT_ACTIVE)
        }
        return drawableState
    }
}
