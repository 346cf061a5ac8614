/*
 * Provides a medium play/pause button whose state and icon switch between playing and paused, and
 * which measures as a square. A styleable boolean, read in the attribute constructors, decides
 * whether the square follows the width constraint (the default) or the height constraint.
 * MediumButtonRadio extends this class and overrides activeMusicState, so calls to it may run the
 * subclass version.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonMusic : BaseButton {

    private var isActiveMusicState = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        // Index 0 of the MediumButtonMusic styleable is read as the landscape flag, and a missing
        // attribute gives false. The array is recycled right after the read.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumButtonMusic, 0, 0)
        isLandScapeButton = array.getBoolean(0, false)
        array.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumButtonMusic, 0, 0)
        isLandScapeButton = array.getBoolean(0, false)
        array.recycle()
    }

    /**
     * This initializer runs before the secondary constructor bodies, so the value read from the
     * attributes is not overwritten.
     */
    private var isLandScapeButton = false

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(this.context, R.dimen.icon_size_big)
        val textSize = DimensionHelper.dpTopx(this.context, DimensionHelper.getDimension(this.context, R.dimen.margin_music_medium_button))

        iconSize.let { size ->
            setIconSize(size, size)
        }

        textSize.let { fontMargin ->
            setIconCenteredWithMargins(fontMargin, fontMargin)

        }
    }


    open fun activeMusicState(){
        isActiveMusicState = true
        active()
        setIcon(R.drawable.ic_pause)
    }

    open fun pauseMusicState(){
        isActiveMusicState = false
        enable()
        setIcon(R.drawable.ic_play)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(!isLandScapeButton) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            // Landscape mode uses the height spec for both dimensions. For example, a row 80px
            // tall yields an 80px by 80px button whatever the width.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

}
