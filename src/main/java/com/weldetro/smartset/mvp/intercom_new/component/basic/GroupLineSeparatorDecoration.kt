/*
 * Draws a horizontal divider under each visible row whose view type is in the given list, spanning
 * the list's width inside its padding. A null list or null drawable draws nothing.
 */
package com.weldetro.smartset.mvp.intercom_new.component.basic

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupLineSeparatorDecoration(
    private val lineAfterId: List<Int>?,
    private val divider: Drawable?,
    private val lineSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        val childCount: Int = parent.childCount
        // The last visible child is skipped, so no divider appears under it, even when its type is
        // in the list.
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)

            if (hasDivider(parent.getChildViewHolder(child).itemViewType)) {
                divider?.let {
                    // The divider starts lineSpace pixels below the row, for example bottom 200
                    // and lineSpace 8 with a 2 px drawable gives bounds 208 to 210.
                    val top: Int = child.bottom + lineSpace
                    val bottom: Int = top + it.intrinsicHeight

                    it.setBounds(left, top, right, bottom)
                    it.draw(canvas)
                }
            }
        }
    }

    private fun hasDivider(childViewId: Int): Boolean {
        lineAfterId?.let { lineAfterIds ->
            if (lineAfterIds.contains(childViewId)) {
                return true
            }
        }

        return false
    }
}
