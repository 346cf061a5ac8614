/*
 * Uses a ViewDragHelper to drag only the last child horizontally, clamped between zero and minus
 * the width of the first child, which layout pins to the right edge. Releasing the child settles
 * it open or closed, and computeScroll drives that animation. When the helper goes idle, the
 * resting position decides isOpened, and onStateChanged is told of any change. open and close move
 * the same child, with or without animation, and isDragLocked stops both capture and interception.
 */
package com.weldetro.smartset.custom_view.swipe_reveal

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * A row whose front view (the last child) slides left to reveal the view behind it (the first
 * child) at the right edge. It rests either closed or fully open.
 */
class CardSwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isOpened: Boolean = false
        private set

    var isDragLocked: Boolean = false

    /**
     * Told when the row comes to rest open (true) or closed (false).
     */
    internal var onStateChanged: ((Boolean) -> Unit)? = null

    private val mainView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null
    /**
     * This is 0 with fewer than two children, so the front view cannot move.
     */
    private val revealWidth: Int get() = secondaryView?.width ?: 0
    private var downX = 0f

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            !isDragLocked && child == mainView

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-revealWidth, 0)

        override fun getViewHorizontalDragRange(child: View): Int = revealWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Any leftward fling opens and any rightward fling closes. Without velocity, the row
            // opens past half: with a revealWidth of 200, a left of -120 gives 120 > 100, so it
            // opens.
            val open = xvel < 0 || (xvel == 0f && -releasedChild.left > revealWidth / 2)
            settle(open)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // The state is decided from the resting position, so drags, settles and animated
                // open or close calls all report the same way.
                val open = (mainView?.left ?: 0) < 0
                if (open != isOpened) {
                    isOpened = open
                    onStateChanged?.invoke(open)
                }
            }
        }
    })

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        secondaryView?.let { it.layout(width - it.measuredWidth, it.top, width, it.bottom) }
        // Super's layout puts the front view back at its layout position, so it is shifted again
        // to match isOpened.
        mainView?.let { it.offsetLeftAndRight(if (isOpened) -revealWidth - it.left else -it.left) }
    }

    fun open(animation: Boolean) = moveTo(true, animation)

    fun close(animation: Boolean) = moveTo(false, animation)

    private fun moveTo(open: Boolean, animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            if (dragHelper.smoothSlideViewTo(main, if (open) -revealWidth else 0, main.top)) {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        } else {
            // Without animation, the state is set directly and onStateChanged is not called.
            main.offsetLeftAndRight((if (open) -revealWidth else 0) - main.left)
            isOpened = open
        }
    }

    private fun settle(open: Boolean) {
        if (dragHelper.settleCapturedViewAt(if (open) -revealWidth else 0, mainView?.top ?: 0)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun computeScroll() {
        // Each frame advances the settle and asks for another frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        !isDragLocked && dragHelper.shouldInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDragLocked) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        // A tap that did not swipe is the row's click.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> if (abs(event.x - downX) < dragHelper.touchSlop) performClick()
        }
        // Returning true keeps the rest of the gesture coming here, which both the drag helper and
        // the tap check need.
        return true
    }
}
