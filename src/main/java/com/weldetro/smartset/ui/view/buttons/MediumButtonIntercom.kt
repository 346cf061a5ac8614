/*
 * Defines a medium intercom button that sizes its big icon and small text from dimension resources
 * and, by default, measures itself as a square whose height follows the width constraint.
 * disableSquareness and enableSquareness flip that flag at any time. The flag is read only in
 * onMeasure, so a change shows on the next measure pass, and the toggles do not request one
 * themselves.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonIntercom : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){

    }

    /**
     * Defaults to true, so a new button is square until disableSquareness is called.
     */
    private var measureAsSquare = true


    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(this.context, R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(this.context, R.dimen.text_size_small).toFloat()

        iconSize.let { size ->
            setIconSize(size, size)
        }

        fontSize.let { fontSize ->
            setFontSize(fontSize)
        }

        DimensionHelper.dpTopx(this.context, DimensionHelper.getDimension(this.context, R.dimen.margin_icon_small_medium_button)).let { topMargin ->
            DimensionHelper.dpTopx(this.context, DimensionHelper.getDimension(this.context, R.dimen.margin_icon_big_medium_button)).let { bottomMargin ->
                setIconCenteredWithMargins(bottomMargin, topMargin)
                setTextCenteredWithMargins(topMargin, bottomMargin)
            }

        }
    }

    fun disableSquareness() {
        measureAsSquare = false
    }

    fun enableSquareness() {
        measureAsSquare = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measureAsSquare) {
            // Passing the width spec twice makes the height obey the width constraint: EXACTLY
            // 96px wide gives a height spec of EXACTLY 96px.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


}
