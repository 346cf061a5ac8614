/*
 * Keeps a CardView square by measuring its height under its width's constraint.
 */
package com.weldetro.smartset.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * A card as tall as it is wide.
 */
class CardViewSquare @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Width spec for both: exactly 300 px wide gives 300 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
