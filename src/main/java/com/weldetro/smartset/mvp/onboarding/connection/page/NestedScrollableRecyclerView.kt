/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may take over the touch
 * stream. On down it records the start point and blocks the parent. On each move it hands the
 * gesture back when the drag is mostly vertical, or when it pushes past the list's horizontal
 * edge.
 */
package com.weldetro.smartset.mvp.onboarding.connection.page

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class NestedScrollableRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY

                if (abs(dx) > abs(dy)) {
                    // A positive dx is a drag to the right, which scrolls toward the start, so it
                    // is checked with direction -1. For example, dx = 30 while the first item is
                    // showing releases the parent.
                    if ((dx > 0 && !canScrollHorizontally(-1)) || (dx < 0 && !canScrollHorizontally(
                            1
                        ))
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
