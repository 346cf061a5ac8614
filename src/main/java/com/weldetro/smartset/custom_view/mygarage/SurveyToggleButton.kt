/*
 * A survey option row that inflates its own layout and switches between checked and unchecked
 * styling: background, checkmark visibility and left icon. toggle and setChecked update the flag
 * and then restyle, which also refreshes the star icon from the starred flag. setIcons only stores
 * drawables, so they appear at the next restyle.
 */
package com.weldetro.smartset.custom_view.mygarage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.SurveyToggleButtonBinding

class SurveyToggleButton : ConstraintLayout {
    companion object {
        /**
         * One-element state set merged into the drawable state while checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // inflate attaches the layout to this view and returns this view, so bind finds the child
        // views inside it.
        binding = SurveyToggleButtonBinding.bind(inflate(context, R.layout.survey_toggle_button, this))
    }

    private lateinit var binding: SurveyToggleButtonBinding
    /**
     * Null until setIcons runs, and a null drawable leaves the left icon empty.
     */
    private var leftIconDrawableChecked: Drawable? = null
    private var leftIconDrawableUnchecked: Drawable? = null

    private var checked: Boolean = false
    private var starred: Boolean = false

    fun toggle() {
        checked = !checked
        setupButtonState()
    }

    fun setChecked(isChecked: Boolean) {
        checked = isChecked
        setupButtonState()
    }

    /**
     * Updates only the star image. Checked styling is untouched.
     */
    fun setStarred(isStarred: Boolean) {
        starred = isStarred
        setupStarState()
    }

    fun setStarVisible(isVisible: Boolean) {
        binding.ivStar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setOnStarClickListener(onStarClick: () -> Unit) {
        binding.ivStar.setOnClickListener { onStarClick() }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that merging state_checked fits in the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    fun setIcons(resIdIconChecked: Int, resIdIconUnchecked: Int) {
        leftIconDrawableChecked = ContextCompat.getDrawable(context, resIdIconChecked)
        leftIconDrawableUnchecked = ContextCompat.getDrawable(context, resIdIconUnchecked)
    }

    fun setupButtonState() {
        with(binding) {
            if (checked) {
                // Each branch swaps all three pieces together, so checked and unchecked styling
                // never mix.
                root.background = ContextCompat.getDrawable(context, R.drawable.bg_survey_item_checked)
                ivCheckmark.visibility = View.VISIBLE
                ivSurveyOptionIcon.setImageDrawable(leftIconDrawableChecked)
            } else {
                root.background = ContextCompat.getDrawable(context, R.drawable.bg_survey_item_unchecked)
                ivCheckmark.visibility = View.GONE
                ivSurveyOptionIcon.setImageDrawable(leftIconDrawableUnchecked)
            }
            // Redraws the star as well, so it follows the starred flag after every checked change.
            setupStarState()
        }
    }

    private fun setupStarState() {
        binding.ivStar.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (starred) R.drawable.ic_primary_activity_checked else R.drawable.ic_primary_activity_unchecked
            )
        )
    }

    fun setText(text: String) {
        binding.tvSurveyOption.text = text
    }

}
