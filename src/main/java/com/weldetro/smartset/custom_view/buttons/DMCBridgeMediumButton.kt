/*
 * A medium BaseButton that shows a group icon plus a member-count label, with the icon and text
 * laid out in initButton. When it is inflated with the dmc_group_counter attribute, initAttributes
 * binds the label and shows that count at once. After that, callers push new counts through
 * showCurrentDMCGroupCapacity. The icon pair depends on deviceType, which is read only when a
 * count is shown, so setDevice must be called before showCurrentDMCGroupCapacity for the icon to
 * match. updateButtonState recolors the label to follow the button state.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setTextColorIfNotNull
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DimensionHelper

class DMCBridgeMediumButton : BaseButton {
    var deviceType: DeviceType? = null
    private var dmcCounter: String? = null
    /**
     * Stays null unless the dmc_group_counter attribute is present or a caller assigns it. Every
     * use below is null-safe, so without it a new count changes only the icon.
     */
    var dmcMemberCounterText: TextView? = null

    /**
     * Built from code, the button reads no attributes, so the counter label stays unbound.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val styles: TypedArray =
                context.obtainStyledAttributes(it, com.weldetro.smartset.R.styleable.BaseButton, 0, 0)
            try {
                dmcCounter = styles.getString(com.weldetro.smartset.R.styleable.BaseButton_dmc_group_counter)
            } finally {
                styles.recycle()
            }
        }
        // Runs during construction while deviceType is still null, so the first icon shown is
        // always the non-packtalkORV one. A non-numeric attribute value makes toInt throw.
        dmcCounter?.let {
            dmcMemberCounterText = binding.dmcGroupMembersCount
            showCurrentDMCGroupCapacity(it.toInt())
        }
    }

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.icon_size_big)
        val fontSize = DimensionHelper.getDimensionInt(context, com.weldetro.smartset.R.dimen.text_size_small).toFloat()

        setIconSize(iconSize, iconSize)
        setFontSize(fontSize)

        val iconTopMargin = DimensionHelper.dpTopx(
            context, DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_small_medium_button)
        )
        val textTopMargin = DimensionHelper.dpTopx(
            context, DimensionHelper.getDimension(context, com.weldetro.smartset.R.dimen.margin_icon_big_medium_button)
        )
        // The two margins are passed in opposite order to the icon call and the text call.
        setIconCenteredWithMargins(textTopMargin, iconTopMargin)
        setTextCenteredWithMargins(iconTopMargin, textTopMargin)
    }

    /**
     * A null count changes nothing. A count above 0 shows the label with the number and the riders
     * icon. A count of 0 or below hides the label and uses the empty-group icon. For example, 3
     * shows "3" and 0 hides the label.
     */
    fun showCurrentDMCGroupCapacity(dmcGroupMembersCount: Int?) {
        dmcGroupMembersCount?.let {
            if (it > 0) {
                setIcon(getIconCountNotZero())
                dmcMemberCounterText?.let {
                    it.show()
                }
                dmcMemberCounterText?.text = it.toString()
            } else {
                setIcon(getIconCountZero())
                dmcMemberCounterText?.let {
                    it.hide()
                }
                dmcMemberCounterText?.text = it.toString()
            }
        }
    }

    override fun updateButtonState() {
        super.updateButtonState()
        when (buttonState) {
            ButtonState.DISABLED -> {
                dmcMemberCounterText?.let {
                    it.setTextColorIfNotNull(context, disabledTextColor)
                }
            }

            ButtonState.ENABLED -> dmcMemberCounterText?.let {
                it.setTextColorIfNotNull(context, defaultTextColor)
            }

            ButtonState.SELECTED -> dmcMemberCounterText?.let {
                // In the selected state the label takes the button's background color resource.
                it.setTextColorIfNotNull(context, backgroundIntRes)
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setDevice(deviceType: DeviceType){
        this.deviceType = deviceType
    }


    private fun getIconCountNotZero(): Int {
        return if (isPacktalkORV())
            com.weldetro.smartset.R.drawable.ic_intercome_dmc_group_orv
        else  com.weldetro.smartset.R.drawable.ic_group_of_riders
    }

    private fun getIconCountZero(): Int {
        return if (isPacktalkORV())
            com.weldetro.smartset.R.drawable.ic_dmc_group_orv
        else  com.weldetro.smartset.R.drawable.ic_dmc_group
    }

    private fun isPacktalkORV(): Boolean {
        return deviceType == DeviceType.packtalkORV
    }
}
