package com.weldetro.smartset.mvp.onboarding.connection.page.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds space after the last item of a horizontal list, so it can scroll clear of the edge.
 */
class EndPaddingItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.right = padding
        }
    }
}
