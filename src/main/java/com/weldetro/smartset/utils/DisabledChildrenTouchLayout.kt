package com.weldetro.smartset.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * While children touch events are disabled, touches stop at this layout and never reach its
 * children.
 */
class DisabledChildrenTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var disableChildrenTouchEvents = false

    fun setDisableChildrenTouchEvents(disable: Boolean) {
        disableChildrenTouchEvents = disable
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        disableChildrenTouchEvents || super.onInterceptTouchEvent(event)
}
