/*
 * Sets up a small square button with a big icon and equal margins. The margins are read directly
 * as integer pixels without dpTopx. Its measure pass always makes the height follow the width
 * constraint, and unlike MediumButtonIntercom, this squareness cannot be switched off.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

open class SmallButton : BaseButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){

    }

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(this.context, R.dimen.icon_size_big)
        iconSize.let { size ->
            setIconSize(size, size)
        }
        DimensionHelper.getDimensionInt(this.context, R.dimen.margin_icon_small_medium_button).let { fontMargin ->
            setIconCenteredWithMargins(fontMargin, fontMargin)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so EXACTLY 64px wide gives a button 64px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
