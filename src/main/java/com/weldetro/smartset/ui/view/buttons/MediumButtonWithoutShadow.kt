/*
 * Builds a flat medium button. After sizing the icon and the small text, it strips the inner card
 * view of elevation, corner radius and margins. It also swaps the disabled background for a square
 * drawable.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MediumButtonWithoutShadow : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){

    }

    override var disabledBgRes = R.drawable.default_button_bg_square

    override fun initButton() {
        val iconSize = DimensionHelper.getDimensionInt(this.context, R.dimen.icon_size_medium)
        val fontSize = DimensionHelper.getDimensionInt(this.context, R.dimen.text_size_small).toFloat()

        iconSize.let { size ->
            setIconSize(size, size)
        }

        fontSize.let { fontSize ->
            setFontSize(fontSize)
        }
        // These margins are literal values passed without dpTopx conversion, unlike the
        // resource-based margins of the sibling buttons.
        setIconCenteredWithMargins(8, 2)
                setTextCenteredWithMargins(2)
        // Each lookup uses safe calls, so a null mainView or a missing card_view silently skips
        // the change.
        this.mainView?.findViewById<CardView>(R.id.card_view)?.elevation = 0f
        this.mainView?.findViewById<CardView>(R.id.card_view)?.radius = 0f
        this.mainView?.findViewById<CardView>(R.id.card_view)?.layoutParams?.let { params ->
            params as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
        }
    }


}
