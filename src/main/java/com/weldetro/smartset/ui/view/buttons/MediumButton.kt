/*
 * Sets up a medium button with a big icon and small text. Icon and text margins come from dp
 * dimensions converted to pixels. onMeasure makes the button square from its width unless a
 * subclass overrides discardMeasure to keep the normal height spec.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButton : BaseButton {

    // When false the button is measured as a square using the width spec
    protected open val discardMeasure = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_small).toFloat()
        setIconSize(iconSize, iconSize)
        setFontSize(fontSize)
        val iconSmallMargin = DimensionHelper.dpTopx(context, DimensionHelper.getDimension(context, R.dimen.margin_icon_small_medium_button))
        val iconBigMargin = DimensionHelper.dpTopx(context, DimensionHelper.getDimension(context, R.dimen.margin_icon_big_medium_button))
        // The small and big margins are given to the icon and text setters in opposite order.
        setIconCenteredWithMargins(iconBigMargin, iconSmallMargin)
        setTextCenteredWithMargins(iconSmallMargin, iconBigMargin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(discardMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Using the width spec as the height spec gives the button the same measured height
            // constraint as its width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
