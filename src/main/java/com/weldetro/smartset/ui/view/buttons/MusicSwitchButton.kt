/*
 * Configures a switch-style button with a big icon between equal margins, taken from a dimension
 * resource and converted with dpTopx. It sets no font size and does not override onMeasure.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MusicSwitchButton : BaseButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(this.context, R.dimen.icon_size_big)
        val textSize = DimensionHelper.dpTopx(this.context, DimensionHelper.getDimension(this.context, R.dimen.margin_icon_switch_button))

        iconSize.let { size ->
            setIconSize(size, size)
        }

        // The same converted value is passed for both margin arguments.
        textSize.let { fontMargin ->
            setIconCenteredWithMargins(fontMargin, fontMargin)
        }
    }
}
