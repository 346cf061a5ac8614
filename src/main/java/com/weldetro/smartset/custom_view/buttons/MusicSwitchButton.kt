/*
 * An icon-only switch button. initButton sizes a square icon from the big icon dimension and
 * centers it with equal margins, read from a dimension resource and converted by dpTopx. No text
 * size or label is set here.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MusicSwitchButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val txtIconSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)

        val margin = DimensionHelper.getDimension(context, R.dimen.margin_icon_switch_button)
        val txtMargin = DimensionHelper.dpTopx(context, margin)

        this.setIconSize(txtIconSize, txtIconSize)

        // Using the same margin on both sides keeps the icon centered in the button.
        this.setIconCenteredWithMargins(txtMargin, txtMargin)
    }
}
