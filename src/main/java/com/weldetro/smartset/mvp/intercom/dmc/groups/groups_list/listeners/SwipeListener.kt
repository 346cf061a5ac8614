/*
 * Tracks whether a SwipeRevealLayout is being dragged: each slide event sets the flag, and
 * settling open or closed clears it.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners

import com.chauthai.swipereveallayout.SwipeRevealLayout

class SwipeListener: SwipeRevealLayout.SimpleSwipeListener() {
    /**
     * Starts false and stays true from the first onSlide until the layout settles.
     */
    var swiping = false

    override fun onClosed(view: SwipeRevealLayout?) {
        super.onClosed(view)
        swiping = false
    }

    override fun onOpened(view: SwipeRevealLayout?) {
        super.onOpened(view)
        swiping = false
    }

    override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {
        super.onSlide(view, slideOffset)
        swiping = true
    }
}
