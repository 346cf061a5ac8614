package com.weldetro.smartset.mvp.intercom_new.component.basic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space pixels below every row. A row of separatedViewType gets four times that, so the
 * divider that GroupLineSeparatorDecoration draws twice that distance below it sits between rows.
 */
class GroupItemsSpaceDecorator(
    private val space: Int,
    private val separatedViewType: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        outRect.bottom = if (holder.itemViewType == separatedViewType) space * 4 else space
    }
}
