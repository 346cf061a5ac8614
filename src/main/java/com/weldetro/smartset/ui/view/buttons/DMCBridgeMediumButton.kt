/*
 * Builds a medium button for a DMC group that can show a member count next to its icon. A styled
 * attribute read at inflation may give the initial count, which goes through
 * showCurrentDMCGroupCapacity. That method swaps the icon and shows or hides the counter TextView.
 * updateButtonState recolours the counter to follow the button state, and initButton applies the
 * same sizing and margins as MediumButton.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setTextColorIfNotNull
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DimensionHelper

class DMCBridgeMediumButton : BaseButton {

    /**
     * Set only when the inflation attribute supplied a count. Otherwise it stays null and every
     * counter update is skipped through the safe calls.
     */
    var dmcMemberCounterText: TextView? = null
    private var dmcCounter: String? = null

    constructor(context: Context) : super(context)

    /**
     * Only the constructors that take attributes read the counter attribute; the context-only
     * constructor leaves both fields null.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes (attrs: AttributeSet?) {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.BaseButton, 0, 0)
            try {
                // The raw attribute string is kept and converted to an Int just below.
                dmcCounter = attributes.getString(6)
            } finally {
                attributes.recycle()
            }
        }
        if (dmcCounter != null) {
            dmcMemberCounterText = mainView?.findViewById(R.id.dmc_group_members_count)
            showCurrentDMCGroupCapacity(dmcCounter?.toInt())
        }
    }

    override fun updateButtonState() {
        super.updateButtonState()
        when (buttonState) {
            // SELECTED colours the counter with backgroundIntRes, not a text colour. ENABLED and
            // DISABLED use the matching text colours, and other states leave it unchanged.
            ButtonState.ENABLED -> dmcMemberCounterText?.setTextColorIfNotNull(context, defaultTextColor)
            ButtonState.SELECTED -> dmcMemberCounterText?.setTextColorIfNotNull(context, backgroundIntRes)
            ButtonState.DISABLED -> dmcMemberCounterText?.setTextColorIfNotNull(context, disabledTextColor)
            else -> {}
        }
    }

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_small).toFloat()
        setIconSize(iconSize, iconSize)
        setFontSize(fontSize)
        val iconSmallMargin = DimensionHelper.dpTopx(context, DimensionHelper.getDimension(context, R.dimen.margin_icon_small_medium_button))
        val iconBigMargin = DimensionHelper.dpTopx(context, DimensionHelper.getDimension(context, R.dimen.margin_icon_big_medium_button))
        setIconCenteredWithMargins(iconBigMargin, iconSmallMargin)
        setTextCenteredWithMargins(iconSmallMargin, iconBigMargin)
    }

    /**
     * Null input does nothing. A positive value such as 3 sets the group-of-riders icon and shows
     * "3". Zero or a negative value sets the plain group icon and hides the counter, though its
     * text is still updated.
     */
    fun showCurrentDMCGroupCapacity(currentCapacity: Int?){
        currentCapacity?.let {
            if (it > 0) {
                setIcon(R.drawable.ic_group_of_riders)
                dmcMemberCounterText?.show()
                dmcMemberCounterText?.text = it.toString()
            } else {
                setIcon(R.drawable.ic_dmc_group)
                dmcMemberCounterText?.hide()
                dmcMemberCounterText?.text = it.toString()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
