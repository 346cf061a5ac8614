/*
 * A flat, square variant of the base button. It sizes the icon and text from the medium icon and
 * small text dimensions and centers both with small fixed margins. It also removes the card's
 * elevation, corner radius and outer margins, so no shadow or rounded edge shows.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MediumButtonWithoutShadow : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The square background matches the zero corner radius set in initButton.
     */
    override var disabledBgRes: Int = R.drawable.default_button_bg_square

    override fun initButton() {
        val txtIconSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_medium)
        val txtSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_small).toFloat()

        this.setIconSize(txtIconSize, txtIconSize)

        this.setFontSize(txtSize)

        this.setIconCenteredWithMargins(8, 2)

        this.setTextCenteredWithMargins(2)

        binding.cardView.elevation = 0f
        binding.cardView.radius = 0f

        // A single line stops a long label from making the flat button taller.
        binding.buttonText.maxLines = 1

        (binding.cardView.layoutParams as ViewGroup.MarginLayoutParams?)?.setMargins(0, 0, 0, 0)
    }
}
