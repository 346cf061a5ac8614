package com.weldetro.smartset.mvp.onboarding.connection.page.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * When all items of a horizontal list fit in the list's width, the first item is pushed right so
 * the row is centred. A list wider than its view is left as it is.
 */
class CenteredItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) != 0) return
        val itemWidth = if (view.layoutParams.width > 0) view.layoutParams.width else {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.measuredWidth
        }
        val freeSpace = parent.width - parent.paddingLeft - parent.paddingRight - itemWidth * state.itemCount
        if (freeSpace > 0) outRect.left = freeSpace / 2
    }
}
