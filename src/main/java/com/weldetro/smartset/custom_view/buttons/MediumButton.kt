/*
 * A square medium BaseButton. initButton sizes the icon and text, centers them with two margins
 * and starts the button enabled. onMeasure makes the height follow the width unless a subclass
 * sets discardMeasure. Each measure pass also publishes this button's width spec for
 * MediumButtonIntercom.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButton : BaseButton {

    /**
     * @param discardMeasure false: should be measured as squared, true should not perform changes in onMeasure method.
     */
    protected open val discardMeasure = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.text_size).toFloat()
        setIconSize(iconSize, iconSize)
        setFontSize(fontSize)

        val iconMargin = DimensionHelper.dpTopx(
            context, DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_small_medium_button)
        )
        val textMargin = DimensionHelper.dpTopx(
            context, DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_big_medium_button)
        )
        setIconCenteredWithMargins(textMargin, iconMargin)
        setTextCenteredWithMargins(iconMargin,textMargin)
        buttonState = ButtonState.ENABLED
        updateButtonState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Written before the discardMeasure check, so every measure updates the shared value that
        // non-square MediumButtonIntercom instances use as their height spec. They pick up
        // whatever MediumButton measured last.
        MediumButtonIntercom.heightForNotSquare = widthMeasureSpec
        if(discardMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Passing the width spec for both axes makes the height equal the width, so a 120px-wide
        // slot yields 120x120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
