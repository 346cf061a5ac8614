/*
 * A medium BaseButton that shows only an icon, switching between a pause icon in the active state
 * and a play icon in the enabled state. The typeOfButton attribute decides whether the button is
 * squared by its width or, for landscape buttons, by its height.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonMusic : BaseButton {
    private var isLandScapeButton : Boolean = false
    private var isActiveMusicState = false

    constructor(context: Context) : super(context)
    /**
     * Only the attribute constructors read typeOfButton, so a button built from code is always
     * squared by its width.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        val customView = context.obtainStyledAttributes(attrs, com.weldetro.smartset.R.styleable.MediumButtonMusic,0,0)
        isLandScapeButton = customView.getBoolean(com.weldetro.smartset.R.styleable.MediumButtonMusic_typeOfButton,false)
        customView.recycle()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val customView = context.obtainStyledAttributes(attrs, com.weldetro.smartset.R.styleable.MediumButtonMusic,0,0)
        isLandScapeButton = customView.getBoolean(com.weldetro.smartset.R.styleable.MediumButtonMusic_typeOfButton,false)
        customView.recycle()
    }

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.icon_size_big)
        val iconMargin = DimensionHelper.dpTopx(
            context, DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_music_medium_button)
        )
        setIconSize(iconSize, iconSize)
        setIconCenteredWithMargins(iconMargin, iconMargin)
    }

    /**
     * Pairs the active look with the pause icon, while pauseMusicState pairs the enabled look with
     * the play icon. Neither method checks the current state, so repeated calls just apply it
     * again.
     */
    open fun activeMusicState(){
        isActiveMusicState = true
        this.active()
        setIcon(com.weldetro.smartset.R.drawable.ic_pause)
    }

    open fun pauseMusicState(){
        isActiveMusicState = false
        this.enable()
        setIcon(com.weldetro.smartset.R.drawable.ic_play)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(!isLandScapeButton)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        else
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
