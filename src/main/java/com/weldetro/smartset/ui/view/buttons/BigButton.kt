/*
 * Configures a large button with a giant icon and medium text. The BaseButton setup hook sets the
 * icon size, the font size and fixed icon and text margins.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class BigButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_giant)
        val fontSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_medium).toFloat()
        // The same two margins are passed to the icon setter and the text setter in opposite
        // order.
        val iconTextMargin = 8
        val textIconMargin = 24
        setIconSize(iconSize, iconSize)
        setIconCenteredWithMargins(textIconMargin, iconTextMargin)
        setTextCenteredWithMargins(iconTextMargin, textIconMargin)
        setFontSize(fontSize)
    }
}
