/*
 * A medium button for recording controls. initButton sizes a square icon from the device-height
 * dimension and sets the regular text size. It centers the icon and text using the smallest
 * margin. The two state methods then switch the style and change the icon and label together.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.utils.DimensionHelper

class MediumRecordingButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val txtIconSize = DimensionHelper.getDimensionInt(context, R.dimen.home_device_height)
        val txtSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size).toFloat()

        this.setIconSize(txtIconSize, txtIconSize)

        this.setFontSize(txtSize)

        val margin = DimensionHelper.getDimension(context, R.dimen.margin_the_smallest)
        // The margin dimension passes through dpTopx before it is used as the icon and text
        // margins.
        val txtMargin = DimensionHelper.dpTopx(context, margin)

        this.setIconCenteredWithMargins(txtMargin, 0)

        this.setTextCenteredWithMargins(txtMargin, txtMargin)
    }

    /**
     * Each state method sets the style, icon and label in one call. Use these methods instead of
     * setting the three separately, so they stay consistent.
     */
    fun activeRecordingState() {
        this.active()

        this.setIcon(R.drawable.ic_resume)

        this.setText("Resume")
    }

    fun pauseRecordingState() {
        this.enable()

        this.setIcon(R.drawable.ic_pause)

        this.setText("Pause")
    }
}
