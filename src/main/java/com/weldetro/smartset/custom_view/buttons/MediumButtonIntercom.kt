/*
 * A medium BaseButton for intercom screens, with the icon centered and the text laid out
 * horizontally. By default it measures as a square sized by its width. After disableSquareness it
 * takes its height spec from heightForNotSquare, the value MediumButton writes during its own
 * measure. isGrayouted switches between the disabled and enabled states and redraws the button.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonIntercom : BaseButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        // Shared by all instances. Until a MediumButton has been measured it stays 0, which as a
        // MeasureSpec means UNSPECIFIED with size 0.
        var heightForNotSquare = 0 // take original height and apply to seperated buttons no squared
    }
    private var measureAsSquare = true

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.text_size_small).toFloat()
        setIconSize(iconSize, iconSize)
        setFontSize(fontSize)

        val iconCenterWithMarginSmallMedium = DimensionHelper.dpTopx(
            context,
            DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_small_medium_intercom_button)
        )
        val iconCenterWithMarginBigMedium = DimensionHelper.dpTopx(
            context,
            DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_big_medium_intercom_button)
        )
        val textMarginStart = DimensionHelper.dpTopx(
            context,
            DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_the_smallest)
        )
        // The big margin goes first for the icon but second for the text.
        setIconCenteredWithMargins(iconCenterWithMarginBigMedium, iconCenterWithMarginSmallMedium)
        setTextCenteredWithMarginsHorizontal(
            iconCenterWithMarginSmallMedium,
            iconCenterWithMarginBigMedium,
            textMarginStart
        )
        buttonState = ButtonState.ENABLED
        updateButtonState()
    }

    /**
     * Neither toggle requests a layout, so the new mode applies on the next measure pass.
     */
    fun disableSquareness() {
        measureAsSquare = false
    }

     fun enableSquareness() {
        measureAsSquare = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(measureAsSquare)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        else
            super.onMeasure(widthMeasureSpec, heightForNotSquare)
    }

    var isGrayouted: Boolean = false
        set(value) {
            field = value
            // Setting false always returns to ENABLED, which replaces a SELECTED state.
            buttonState = if(field){
                ButtonState.DISABLED
            }else{
                ButtonState.ENABLED
            }
            updateButtonState()
        }
}
