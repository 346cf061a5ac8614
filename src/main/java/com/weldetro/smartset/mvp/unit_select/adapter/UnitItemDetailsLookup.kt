/*
 * Maps a touch to the selection details of the unit row under it; touches on the footer are
 * forwarded to its button instead, and everything else yields a fixed placeholder the predicate
 * refuses.
 */
package com.weldetro.smartset.mvp.unit_select.adapter

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class UnitItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<String>? {
        recyclerView.findChildViewUnder(event.x, event.y)?.let { view ->
            when (val viewHolder = recyclerView.getChildViewHolder(view)) {
                is UnitNotListedViewHolder -> {
                    // Falls through to the placeholder after forwarding, so the tracker never
                    // selects the footer.
                    viewHolder.handleMotionEvent(event)
                }

                else -> {
                    return (viewHolder as? UnitItemViewHolder)?.getItemDetails()
                }
            }
        }

        return EmptyItemDetails
    }

    object EmptyItemDetails : ItemDetails<String>() {
        override fun getPosition(): Int = Int.MAX_VALUE

        override fun getSelectionKey(): String? = "EmptyItemDetails"
    }
}
